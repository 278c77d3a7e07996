/*
 * Holds the login screen's one navigation argument, parentalGateDestination, and converts it
 * between a Bundle, a SavedStateHandle and this object. Both readers store "tryMode" when the key
 * is absent and reject a key whose value is null. Both writers emit the stored value or "tryMode".
 * Builder fills a map and build copies it into a new instance. equals, hashCode and toString
 * depend only on this one argument.
 */
package uk.co.brivilor.brivilor.twinkloriginals.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class LoginFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. Instances from fromBundle or fromSavedStateHandle always
   * contain the key; one built by a Builder without a setter call does not.
   */
  private final HashMap arguments = new HashMap();

  private LoginFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private LoginFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static LoginFragmentArgs fromBundle(@NonNull Bundle bundle) {
    LoginFragmentArgs __result = new LoginFragmentArgs();
    // Sets the class loader before any read so the bundle can unmarshal its contents with the
    // app's classes.
    bundle.setClassLoader(LoginFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("parentalGateDestination")) {
      String parentalGateDestination;
      parentalGateDestination = bundle.getString("parentalGateDestination");
      // A key that is present but null is rejected; only a missing key falls back to "tryMode".
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("parentalGateDestination", parentalGateDestination);
    } else {
      __result.arguments.put("parentalGateDestination", "tryMode");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static LoginFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    LoginFragmentArgs __result = new LoginFragmentArgs();
    if (savedStateHandle.contains("parentalGateDestination")) {
      String parentalGateDestination;
      parentalGateDestination = savedStateHandle.get("parentalGateDestination");
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("parentalGateDestination", parentalGateDestination);
    } else {
      __result.arguments.put("parentalGateDestination", "tryMode");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getParentalGateDestination() {
    // Yields null when the map lacks the key, as for an instance built from an empty Builder.
    return (String) arguments.get("parentalGateDestination");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // A missing key is written as "tryMode", so reading this bundle back gives the same value the
    // readers default to.
    if (arguments.containsKey("parentalGateDestination")) {
      String parentalGateDestination = (String) arguments.get("parentalGateDestination");
      __result.putString("parentalGateDestination", parentalGateDestination);
    } else {
      __result.putString("parentalGateDestination", "tryMode");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("parentalGateDestination")) {
      String parentalGateDestination = (String) arguments.get("parentalGateDestination");
      __result.set("parentalGateDestination", parentalGateDestination);
    } else {
      __result.set("parentalGateDestination", "tryMode");
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    LoginFragmentArgs that = (LoginFragmentArgs) object;
    // Key presence is compared first, so an instance holding "tryMode" is not equal to one with no
    // key, even though both write "tryMode" in toBundle.
    if (arguments.containsKey("parentalGateDestination") != that.arguments.containsKey("parentalGateDestination")) {
      return false;
    }
    if (getParentalGateDestination() != null ? !getParentalGateDestination().equals(that.getParentalGateDestination()) : that.getParentalGateDestination() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With no stored value the hash is 31 × 1 + 0 = 31.
    result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LoginFragmentArgs{"
        + "parentalGateDestination=" + getParentalGateDestination()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(LoginFragmentArgs original) {
      // Copies the original's entries, so later setter calls on this builder leave the original
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public LoginFragmentArgs build() {
      // The private constructor copies the map, so setter calls made after build do not alter the
      // returned instance.
      LoginFragmentArgs result = new LoginFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setParentalGateDestination(@NonNull String parentalGateDestination) {
      // The @NonNull annotation does not stop a null at run time, so the setter checks explicitly
      // and throws.
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getParentalGateDestination() {
      return (String) arguments.get("parentalGateDestination");
    }
  }
}
