/*
 * Holds the single string navigation argument "parentalGateDestination" for the subscription
 * screen, moving it between a Bundle, a SavedStateHandle and an in-memory map. Both read paths
 * reject a key that is present with a null value and use "tryMode" when the key is missing. Both
 * write paths emit the stored value, or "tryMode" if none was stored. Builder collects values in a
 * separate map that build copies into a new instance.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.subscriptions;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SubscriptionControllerArgs implements NavArgs {
  /**
   * Raw map whose only key in this class is "parentalGateDestination".
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private SubscriptionControllerArgs() {
  }

  @SuppressWarnings("unchecked")
  private SubscriptionControllerArgs(HashMap argumentsMap) {
    // Copies entries so the new instance has its own map, independent of the Builder that produced
    // it.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static SubscriptionControllerArgs fromBundle(@NonNull Bundle bundle) {
    SubscriptionControllerArgs __result = new SubscriptionControllerArgs();
    // Class loader is set before containsKey, which may unparcel the bundle's contents.
    bundle.setClassLoader(SubscriptionControllerArgs.class.getClassLoader());
    if (bundle.containsKey("parentalGateDestination")) {
      String parentalGateDestination;
      parentalGateDestination = bundle.getString("parentalGateDestination");
      // Missing key and null value are handled differently: missing becomes "tryMode", null throws
      // IllegalArgumentException.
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
  public static SubscriptionControllerArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SubscriptionControllerArgs __result = new SubscriptionControllerArgs();
    if (savedStateHandle.contains("parentalGateDestination")) {
      String parentalGateDestination;
      // The generic get is cast to String by this assignment; a non-String stored value raises
      // ClassCastException here.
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
    return (String) arguments.get("parentalGateDestination");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("parentalGateDestination")) {
      String parentalGateDestination = (String) arguments.get("parentalGateDestination");
      __result.putString("parentalGateDestination", parentalGateDestination);
    } else {
      // Applies the default on write so a Builder-made instance with no value still round-trips
      // through fromBundle as "tryMode".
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
      // Same fallback as toBundle, keeping both output forms consistent.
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
    SubscriptionControllerArgs that = (SubscriptionControllerArgs) object;
    // Comparing key presence separates a Builder-made instance with no value from one read from a
    // bundle, which always holds the key.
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
    // Hash over the one value; an instance with no value hashes to 31 * 1 + 0 = 31.
    result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "SubscriptionControllerArgs{"
        + "parentalGateDestination=" + getParentalGateDestination()
        + "}";
  }

  /**
   * Staging area for a new args instance; the no-arg form starts empty with no default, the copy
   * form starts from an existing instance's entries.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(SubscriptionControllerArgs original) {
      // Copies the original's entries, so changes made through this Builder leave the original
      // untouched.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public SubscriptionControllerArgs build() {
      SubscriptionControllerArgs result = new SubscriptionControllerArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setParentalGateDestination(@NonNull String parentalGateDestination) {
      // Runtime null check, since the annotation does not enforce non-null.
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      // Returns the same Builder so setter calls can be chained before build.
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getParentalGateDestination() {
      // Returns null until a value has been set or copied into this Builder.
      return (String) arguments.get("parentalGateDestination");
    }
  }
}
