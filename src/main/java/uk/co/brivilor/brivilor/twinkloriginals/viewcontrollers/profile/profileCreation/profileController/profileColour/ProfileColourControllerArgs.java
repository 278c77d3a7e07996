/*
 * Carries the one required navigation argument into the profile colour screen: a
 * ChildUserParceable stored under the key "childUserParceable". A destination reads it with
 * fromBundle or fromSavedStateHandle, and both reject a missing key or a null value. Callers that
 * build arguments by hand use Builder, whose build copies its map into a new instance. toBundle
 * and toSavedStateHandle write the value back under the same key, so a round trip through either
 * keeps the argument. All state lives in one private HashMap keyed by argument name, and equals,
 * hashCode and toString read it through getChildUserParceable.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileColour;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;

public class ProfileColourControllerArgs implements NavArgs {
  /**
   * Maps argument name to value and holds at most the single key "childUserParceable". Only the
   * static factories and the Builder-based constructor write to it, and each of them stores a
   * non-null value.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Empty instance used by the factories, which fill the map before returning it.
   */
  private ProfileColourControllerArgs() {
  }

  /**
   * Copies the Builder's entries into this instance's own map. Later Builder setters therefore do
   * not change an args object that was already built, though the ChildUserParceable object itself
   * is shared.
   */
  @SuppressWarnings("unchecked")
  private ProfileColourControllerArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ProfileColourControllerArgs fromBundle(@NonNull Bundle bundle) {
    ProfileColourControllerArgs __result = new ProfileColourControllerArgs();
    // Gives the Bundle this class's loader so it can rebuild the app's ChildUserParceable class
    // when it unparcels the stored value.
    bundle.setClassLoader(ProfileColourControllerArgs.class.getClassLoader());
    if (bundle.containsKey("childUserParceable")) {
      // Both sides of this check are fixed by ChildUserParceable's declared type, so the
      // UnsupportedOperationException branch is reached only if that class implements neither
      // Parcelable nor Serializable.
      if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
        ChildUserParceable childUserParceable = (ChildUserParceable) bundle.get("childUserParceable");
        // A key that is present but mapped to null is rejected just like a missing key, with a
        // different message.
        if (childUserParceable == null) {
          throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("childUserParceable", childUserParceable);
      } else {
        throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"childUserParceable\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ProfileColourControllerArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ProfileColourControllerArgs __result = new ProfileColourControllerArgs();
    // No class loader or interface check is done here: the handle returns the stored object as is,
    // and the cast alone checks its type, throwing ClassCastException on a mismatch.
    if (savedStateHandle.contains("childUserParceable")) {
      ChildUserParceable childUserParceable = (ChildUserParceable) savedStateHandle.get("childUserParceable");
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("childUserParceable", childUserParceable);
    } else {
      throw new IllegalArgumentException("Required argument \"childUserParceable\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public ChildUserParceable getChildUserParceable() {
    return (ChildUserParceable) arguments.get("childUserParceable");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("childUserParceable")) {
      ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
      // Class.cast passes null through unchanged, so a null value would also be stored with
      // putParcelable.
      if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
        __result.putParcelable("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
      } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
        __result.putSerializable("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
      } else {
        throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("childUserParceable")) {
      ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
      if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
        __result.set("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
      } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
        __result.set("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
      } else {
        throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ProfileColourControllerArgs that = (ProfileColourControllerArgs) object;
    if (arguments.containsKey("childUserParceable") != that.arguments.containsKey("childUserParceable")) {
      return false;
    }
    if (getChildUserParceable() != null ? !getChildUserParceable().equals(that.getChildUserParceable()) : that.getChildUserParceable() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProfileColourControllerArgs{"
        + "childUserParceable=" + getChildUserParceable()
        + "}";
  }

  /**
   * Collects arguments in its own map until build. Each build copies that map, so one Builder can
   * produce several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance's map, so edits made through this Builder leave
     * original unchanged.
     */
    public Builder(ProfileColourControllerArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Requires the child up front, so every instance built from this Builder holds a non-null
     * value.
     */
    public Builder(@NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
    }

    @NonNull
    public ProfileColourControllerArgs build() {
      ProfileColourControllerArgs result = new ProfileColourControllerArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setChildUserParceable(@NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ChildUserParceable getChildUserParceable() {
      return (ChildUserParceable) arguments.get("childUserParceable");
    }
  }
}
