/*
 * Carries the one required argument for the profile age screen: a ChildUserParceable under the key
 * "childUserParceable". fromBundle and fromSavedStateHandle read it from incoming state and throw
 * unless it is present and non-null. toBundle and toSavedStateHandle write it back under the same
 * key. Builder lets callers assemble or copy the argument before creating an instance. All reads
 * go through a raw HashMap whose values are cast back on access.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileAge;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;

public class ProfileAgeControllerArgs implements NavArgs {
  /**
   * Raw map from argument name to value; "childUserParceable" is its only key.
   */
  private final HashMap arguments = new HashMap();

  private ProfileAgeControllerArgs() {
  }

  /**
   * Used only by Builder.build. Copying the entries keeps this map separate from the builder's,
   * while the ChildUserParceable object itself is shared.
   */
  private ProfileAgeControllerArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Succeeds only when the Bundle maps the key to a non-null value. A missing key throws
   * IllegalArgumentException naming the absent default; a null value throws one naming the
   * non-null rule.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static ProfileAgeControllerArgs fromBundle(@NonNull Bundle bundle) {
    ProfileAgeControllerArgs __result = new ProfileAgeControllerArgs();
    // Without the app class loader, the Bundle may fail to unparcel the app's own
    // ChildUserParceable class when get is called.
    bundle.setClassLoader(ProfileAgeControllerArgs.class.getClassLoader());
    if (bundle.containsKey("childUserParceable")) {
      // Checked on the class rather than the value, so for a given build of the app this test
      // always takes the same branch.
      if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
        // The cast throws ClassCastException if the Bundle holds a different type under this key.
        ChildUserParceable childUserParceable = (ChildUserParceable) bundle.get("childUserParceable");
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

  /**
   * Same checks as fromBundle except the class-loader and interface tests; SavedStateHandle.get
   * returns the stored object directly. Requires API level O or later.
   */
  @NonNull
  @RequiresApi(
      api = Build.VERSION_CODES.O
  )
  @SuppressWarnings("unchecked")
  public static ProfileAgeControllerArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ProfileAgeControllerArgs __result = new ProfileAgeControllerArgs();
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
  @NonNull
  public ChildUserParceable getChildUserParceable() {
    // Returns the stored non-null value for instances created by the factories or Builder, since
    // each of those puts the key or throws.
    return (ChildUserParceable) arguments.get("childUserParceable");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // An absent key leaves the returned Bundle empty. A present value is written with
    // putParcelable if ChildUserParceable is Parcelable or the value is null, and with
    // putSerializable otherwise.
    Bundle __result = new Bundle();
    if (arguments.containsKey("childUserParceable")) {
      ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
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

  @RequiresApi(
      api = Build.VERSION_CODES.O
  )
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, setting the value on a new SavedStateHandle so fromSavedStateHandle can
    // read it back.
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

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ProfileAgeControllerArgs that = (ProfileAgeControllerArgs) object;
    // Checking key presence first separates a missing key from a null value, which the value
    // comparison below would treat alike.
    if (arguments.containsKey("childUserParceable") != that.arguments.containsKey("childUserParceable")) {
      return false;
    }
    // Equal when both values are null or the first value's equals accepts the second.
    if (getChildUserParceable() != null ? !getChildUserParceable().equals(that.getChildUserParceable()) : that.getChildUserParceable() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // One-field hash: 31 when the value is null, otherwise 31 plus the value's hash, wrapping on
    // int overflow.
    int result = 1;
    result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProfileAgeControllerArgs{"
        + "childUserParceable=" + getChildUserParceable()
        + "}";
  }

  /**
   * Separate map from any built instance. Setting a new value here after build does not alter
   * instances already returned.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
    }

    /**
     * Starts from a copy of the original's entries, so changes here do not reach the original.
     */
    public Builder(@NonNull ProfileAgeControllerArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public ProfileAgeControllerArgs build() {
      // Each call creates a new instance from the builder's current map.
      ProfileAgeControllerArgs result = new ProfileAgeControllerArgs(arguments);
      return result;
    }

    /**
     * Rejects null so the builder's map never holds a null child, then returns this for chaining.
     */
    @NonNull
    public Builder setChildUserParceable(@NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ChildUserParceable getChildUserParceable() {
      return (ChildUserParceable) arguments.get("childUserParceable");
    }
  }
}
