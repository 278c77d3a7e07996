/*
 * Carries the single required navigation argument into the avatar selection screen: a
 * ChildUserParceable stored under the key "childUserParceable". Values live in a raw HashMap.
 * fromBundle and fromSavedStateHandle fill that map from an incoming container and throw if the
 * key is missing or its value is null. toBundle and toSavedStateHandle write the value back out
 * under the same key. Builder keeps its own map and copies it into a new instance on build, so
 * later builder calls do not change instances already built.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.avatar;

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

public class AvatarSelectionControllerArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. The only key used here is "childUserParceable", so every read
   * casts the value back to ChildUserParceable.
   */
  private final HashMap arguments = new HashMap();

  private AvatarSelectionControllerArgs() {
  }

  /**
   * putAll gives the new instance its own map, separate from the builder's map; the
   * ChildUserParceable values are the same references.
   */
  private AvatarSelectionControllerArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * A returned instance always holds a non-null value. A missing key and a key mapped to null both
   * end in IllegalArgumentException instead of an empty or partial result.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static AvatarSelectionControllerArgs fromBundle(@NonNull Bundle bundle) {
    AvatarSelectionControllerArgs __result = new AvatarSelectionControllerArgs();
    // The Bundle needs the app's class loader to rebuild a parcelled ChildUserParceable on read.
    bundle.setClassLoader(AvatarSelectionControllerArgs.class.getClassLoader());
    if (bundle.containsKey("childUserParceable")) {
      // The check tests the class, not the value, so it gives the same answer on every call. The
      // UnsupportedOperationException branch runs only if ChildUserParceable implements neither
      // interface.
      if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
        // Bundle.get returns Object; the cast throws ClassCastException if some other type was
        // stored under this key.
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
   * Applies the same missing-key and null rules as fromBundle, but skips the class-loader and
   * interface checks. The annotation limits callers to API level O and above.
   */
  @NonNull
  @RequiresApi(
      api = Build.VERSION_CODES.O
  )
  @SuppressWarnings("unchecked")
  public static AvatarSelectionControllerArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AvatarSelectionControllerArgs __result = new AvatarSelectionControllerArgs();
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
    // Every instance made through fromBundle, fromSavedStateHandle or a Builder holds this key
    // with a non-null value, so the cast result is that stored object.
    return (ChildUserParceable) arguments.get("childUserParceable");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Returns an empty Bundle if the map lacks the key. Otherwise the value goes in with
    // putParcelable when ChildUserParceable is Parcelable, falling back to putSerializable. A null
    // value also takes the Parcelable path, since casting null succeeds.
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
    // Same branch order as toBundle, but each value is set on a fresh SavedStateHandle under the
    // same key.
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
    AvatarSelectionControllerArgs that = (AvatarSelectionControllerArgs) object;
    // Key presence is compared before the values. An instance that lacks the key therefore differs
    // from one that maps it to null, even though the value check alone would treat the two as
    // equal.
    if (arguments.containsKey("childUserParceable") != that.arguments.containsKey("childUserParceable")) {
      return false;
    }
    // Null-safe comparison: two null values are equal; otherwise the value's own equals decides.
    if (getChildUserParceable() != null ? !getChildUserParceable().equals(that.getChildUserParceable()) : that.getChildUserParceable() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and mixes in the value hash with multiplier 31. A null value gives 31*1+0 = 31;
    // a value hashing to 5 gives 36. Int overflow wraps silently.
    int result = 1;
    result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AvatarSelectionControllerArgs{"
        + "childUserParceable=" + getChildUserParceable()
        + "}";
  }

  /**
   * Collects the argument before an instance exists. Each build call makes a new instance from the
   * current map, so one builder can produce several independent instances.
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
     * Copies the original's entries, so setters on this builder leave the original unchanged.
     */
    public Builder(@NonNull AvatarSelectionControllerArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public AvatarSelectionControllerArgs build() {
      AvatarSelectionControllerArgs result = new AvatarSelectionControllerArgs(arguments);
      return result;
    }

    /**
     * Replaces the stored value and returns this for chaining. Null is rejected here, so build
     * never yields a null value through this path.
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
