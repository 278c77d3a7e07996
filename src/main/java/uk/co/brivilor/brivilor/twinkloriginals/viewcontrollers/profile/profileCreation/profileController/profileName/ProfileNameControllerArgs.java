/*
 * Carries the one required navigation argument into the profile name screen: a ChildUserParceable
 * stored under the key "childUserParceable". The static readers fromBundle and
 * fromSavedStateHandle throw when the key is absent or its value is null, so every instance they
 * return holds a child. Builder offers the other route: it requires a child, and build copies its
 * map into a new instance. toBundle and toSavedStateHandle write the value back under the same
 * key, and equals, hashCode and toString all go through getChildUserParceable.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileName;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;

public class ProfileNameControllerArgs implements NavArgs {
  /**
   * Argument name to value, with at most the single key "childUserParceable". Every path that
   * fills it stores a non-null child.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Empty instance that fromBundle and fromSavedStateHandle fill before returning.
   */
  private ProfileNameControllerArgs() {
  }

  /**
   * Copies the Builder's entries into a map owned by this instance, so Builder calls made after
   * build do not reach it. The child object itself is not copied.
   */
  @SuppressWarnings("unchecked")
  private ProfileNameControllerArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ProfileNameControllerArgs fromBundle(@NonNull Bundle bundle) {
    ProfileNameControllerArgs __result = new ProfileNameControllerArgs();
    // Hands the Bundle this class's loader so that unparcelling the value can find the app's
    // ChildUserParceable class.
    bundle.setClassLoader(ProfileNameControllerArgs.class.getClassLoader());
    if (bundle.containsKey("childUserParceable")) {
      // The check depends only on ChildUserParceable's declared interfaces, so it gives the same
      // answer on every call.
      if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
        ChildUserParceable childUserParceable = (ChildUserParceable) bundle.get("childUserParceable");
        // A present key mapped to null fails just as a missing key does, but with the non-null
        // message.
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
  public static ProfileNameControllerArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ProfileNameControllerArgs __result = new ProfileNameControllerArgs();
    // The SavedStateHandle returns the stored object directly, so no class loader is set and the
    // cast alone checks the type.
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
      // A null value would go to putParcelable, since Class.cast returns null for null.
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
    ProfileNameControllerArgs that = (ProfileNameControllerArgs) object;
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
    return "ProfileNameControllerArgs{"
        + "childUserParceable=" + getChildUserParceable()
        + "}";
  }

  /**
   * Collects the child in its own map. Each build copies that map, so the Builder can be reused
   * without affecting instances it already built.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies original's map, not its ChildUserParceable, so later setters here leave original as
     * it was.
     */
    public Builder(ProfileNameControllerArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Requires the child at construction, so build never yields an instance without one.
     */
    public Builder(@NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
    }

    @NonNull
    public ProfileNameControllerArgs build() {
      ProfileNameControllerArgs result = new ProfileNameControllerArgs(arguments);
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
