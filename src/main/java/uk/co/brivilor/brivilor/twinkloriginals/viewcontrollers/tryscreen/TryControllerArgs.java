/*
 * Holds the try screen's single string argument, parentalGateDestination, in a private map, reads
 * it from a Bundle or SavedStateHandle and writes it back to either. Both readers fall back to
 * "tryMode" when the key is absent and throw when it is present but null. The Builder edits a copy
 * of the same map and passes it to the private map constructor, which adds no default. So an
 * instance built without setting the destination returns null from the getter, while toBundle and
 * toSavedStateHandle still write "tryMode". equals, hashCode and toString all read through
 * getParentalGateDestination.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.tryscreen;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TryControllerArgs implements NavArgs {
  /**
   * Maps argument name to value. The only key used is "parentalGateDestination", and whether it is
   * present decides the defaults in the writers and the first check in equals.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by the two static readers, which fill the map themselves.
   */
  private TryControllerArgs() {
  }

  @SuppressWarnings("unchecked")
  private TryControllerArgs(@NonNull HashMap argumentsMap) {
    // Copies the builder's map, so later builder edits leave this instance unchanged. No default
    // is applied here.
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TryControllerArgs fromBundle(@NonNull Bundle bundle) {
    TryControllerArgs __result = new TryControllerArgs();
    // Sets the class loader before any value is read, so the bundle can resolve app classes when
    // it unparcels.
    bundle.setClassLoader(TryControllerArgs.class.getClassLoader());
    if (bundle.containsKey("parentalGateDestination")) {
      String parentalGateDestination;
      parentalGateDestination = bundle.getString("parentalGateDestination");
      // A key that is present but null is an error; it does not fall back to the default.
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("parentalGateDestination", parentalGateDestination);
    } else {
      // Absent key takes the same "tryMode" default that every writer in this file uses.
      __result.arguments.put("parentalGateDestination", "tryMode");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static TryControllerArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    TryControllerArgs __result = new TryControllerArgs();
    if (savedStateHandle.contains("parentalGateDestination")) {
      String parentalGateDestination;
      // get is generic, so a non-String stored under this key fails with ClassCastException at
      // this assignment.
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

  @NonNull
  @SuppressWarnings("unchecked")
  public String getParentalGateDestination() {
    // Null only for an instance built from a Builder on which the destination was never set.
    return (String) arguments.get("parentalGateDestination");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Without the key, the default is written, so toBundle followed by fromBundle yields
    // "tryMode".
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

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    TryControllerArgs that = (TryControllerArgs) object;
    // Equal only when both instances have or both lack the key and the values match by
    // String.equals.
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
    // With no destination this gives 31*1+0 = 31. Otherwise it is 31 plus the string's hash.
    result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TryControllerArgs{"
        + "parentalGateDestination=" + getParentalGateDestination()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(TryControllerArgs original) {
      // Copies the original's map, so edits through this builder leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TryControllerArgs build() {
      // Each build copies the map as it stands, so build can be called again after further setter
      // calls.
      TryControllerArgs result = new TryControllerArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setParentalGateDestination(@NonNull String parentalGateDestination) {
      // The check runs at runtime because the @NonNull annotation is not enforced by itself.
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getParentalGateDestination() {
      // Null until the destination is set or copied from an original.
      return (String) arguments.get("parentalGateDestination");
    }
  }
}
