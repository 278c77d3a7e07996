/*
 * Holds the single string navigation argument "parentalGateDestination" for the reading screen and
 * moves it between a Bundle, a SavedStateHandle and an in-memory map. fromBundle and
 * fromSavedStateHandle read the key, reject an explicit null and fall back to "tryMode" when the
 * key is absent. toBundle and toSavedStateHandle write the map back out with the same fallback.
 * Builder stages values in its own map and build copies them into a new instance, so a built
 * instance does not track later Builder calls.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ReadingControllerArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; "parentalGateDestination" is the only key any method here
   * stores.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private ReadingControllerArgs() {
  }

  @SuppressWarnings("unchecked")
  private ReadingControllerArgs(HashMap argumentsMap) {
    // Copies the Builder's entries into this instance's own map, so setter calls made on the
    // Builder after build do not reach this instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ReadingControllerArgs fromBundle(@NonNull Bundle bundle) {
    ReadingControllerArgs __result = new ReadingControllerArgs();
    // Sets the class loader before any read so unparcelling resolves classes through the app's
    // loader.
    bundle.setClassLoader(ReadingControllerArgs.class.getClassLoader());
    if (bundle.containsKey("parentalGateDestination")) {
      String parentalGateDestination;
      parentalGateDestination = bundle.getString("parentalGateDestination");
      // Only a missing key gets the default; a key that is present but mapped to null throws. For
      // example, an empty bundle yields "tryMode", while a bundle holding the key with a null
      // value raises IllegalArgumentException.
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
  public static ReadingControllerArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ReadingControllerArgs __result = new ReadingControllerArgs();
    if (savedStateHandle.contains("parentalGateDestination")) {
      String parentalGateDestination;
      // SavedStateHandle.get is generic, so the value is cast to String by this assignment; a
      // stored value of another type fails here with ClassCastException.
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
      // The else branch writes the default so that an instance built without the setter still
      // produces a bundle that fromBundle reads back as "tryMode".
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
      // Mirrors toBundle, so fromSavedStateHandle on the result restores the same value.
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
    ReadingControllerArgs that = (ReadingControllerArgs) object;
    // Key presence is compared before the value, so an instance built with no value set differs
    // from one read from a bundle, whose map always holds the key.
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
    // Hash over the one value with the 31 multiplier; with no value this gives 31 * 1 + 0 = 31.
    // Equal instances share a hash because equals compares the same value.
    result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "ReadingControllerArgs{"
        + "parentalGateDestination=" + getParentalGateDestination()
        + "}";
  }

  /**
   * Mutable staging area for a new args instance; the copy constructor starts from an existing
   * instance's entries, the no-arg constructor from an empty map with no default applied.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(ReadingControllerArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public ReadingControllerArgs build() {
      ReadingControllerArgs result = new ReadingControllerArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setParentalGateDestination(@NonNull String parentalGateDestination) {
      // The annotation does not stop a null at runtime, so the check throws before the map is
      // touched.
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getParentalGateDestination() {
      // Reads the staged map directly, so it returns null until a value is set or copied in.
      return (String) arguments.get("parentalGateDestination");
    }
  }
}
