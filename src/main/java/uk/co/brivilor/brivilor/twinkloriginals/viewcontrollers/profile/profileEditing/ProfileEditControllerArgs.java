/*
 * Carries three screen arguments for the profile edit view in one private map keyed by their
 * string names: an optional child user object, a required listing-function string and an optional
 * string of selected IDs. Instances come from fromBundle, fromSavedStateHandle or the nested
 * Builder, and go back out through toBundle or toSavedStateHandle using the same keys, so a round
 * trip keeps every value. Both readers fill all three keys, putting null or
 * "prepareForManageBooks" in place of an absent one. The getters, equals, hashCode and toString
 * all read that same map.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileEditing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;

/**
 * Implementing NavArgs lets the Navigation library treat this class as the argument holder for a
 * destination.
 */
public class ProfileEditControllerArgs implements NavArgs {
  /**
   * Raw map from argument name to value. Its keys must match the ones the readers and writers use,
   * because each getter casts the stored value back by that same key.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by the two static readers, which then fill the map themselves.
   */
  private ProfileEditControllerArgs() {
  }

  /**
   * Copies the Builder's entries into this instance's own map, so later Builder calls do not
   * change what the built instance holds.
   */
  @SuppressWarnings("unchecked")
  private ProfileEditControllerArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads each argument from a Bundle. A missing key gets a default: null for the child user and
   * the IDs, and "prepareForManageBooks" for the listing function. A listing-function key that is
   * present but holds null is rejected with IllegalArgumentException rather than defaulted.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static ProfileEditControllerArgs fromBundle(@NonNull Bundle bundle) {
    ProfileEditControllerArgs __result = new ProfileEditControllerArgs();
    // Setting the class loader lets the Bundle unmarshal ChildUserParceable, an app class, when it
    // is read back.
    bundle.setClassLoader(ProfileEditControllerArgs.class.getClassLoader());
    if (bundle.containsKey("childUserParceable")) {
      // This type check runs only when the key is present. If the class is neither Parcelable nor
      // Serializable, reading stops with UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
        ChildUserParceable childUserParceable = (ChildUserParceable) bundle.get("childUserParceable");
        __result.arguments.put("childUserParceable", childUserParceable);
      } else {
        throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key still gets an explicit null entry, so containsKey is true afterwards and
      // equals treats it the same as a passed null.
      __result.arguments.put("childUserParceable", null);
    }
    if (bundle.containsKey("profileListingFunction")) {
      String profileListingFunction;
      profileListingFunction = bundle.getString("profileListingFunction");
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("profileListingFunction", profileListingFunction);
    } else {
      __result.arguments.put("profileListingFunction", "prepareForManageBooks");
    }
    if (bundle.containsKey("selectUserManagedObjectIDs")) {
      String selectUserManagedObjectIDs;
      selectUserManagedObjectIDs = bundle.getString("selectUserManagedObjectIDs");
      // Unlike the listing function, a present key holding null is accepted and stored as null.
      __result.arguments.put("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
    } else {
      __result.arguments.put("selectUserManagedObjectIDs", null);
    }
    return __result;
  }

  /**
   * Mirrors fromBundle for a SavedStateHandle, with the same defaults and the same null rejection
   * for the listing function. No class loader is set on this path.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static ProfileEditControllerArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ProfileEditControllerArgs __result = new ProfileEditControllerArgs();
    if (savedStateHandle.contains("childUserParceable")) {
      ChildUserParceable childUserParceable = savedStateHandle.get("childUserParceable");
      __result.arguments.put("childUserParceable", childUserParceable);
    } else {
      __result.arguments.put("childUserParceable", null);
    }
    if (savedStateHandle.contains("profileListingFunction")) {
      String profileListingFunction;
      profileListingFunction = savedStateHandle.get("profileListingFunction");
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("profileListingFunction", profileListingFunction);
    } else {
      __result.arguments.put("profileListingFunction", "prepareForManageBooks");
    }
    if (savedStateHandle.contains("selectUserManagedObjectIDs")) {
      String selectUserManagedObjectIDs;
      selectUserManagedObjectIDs = savedStateHandle.get("selectUserManagedObjectIDs");
      __result.arguments.put("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
    } else {
      __result.arguments.put("selectUserManagedObjectIDs", null);
    }
    return __result;
  }

  /**
   * Returns null both when the key was absent and when null was stored.
   */
  @SuppressWarnings("unchecked")
  @Nullable
  public ChildUserParceable getChildUserParceable() {
    return (ChildUserParceable) arguments.get("childUserParceable");
  }

  /**
   * Instances from the two readers always hold either a passed value or the default here.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public String getProfileListingFunction() {
    return (String) arguments.get("profileListingFunction");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getSelectUserManagedObjectIDs() {
    return (String) arguments.get("selectUserManagedObjectIDs");
  }

  /**
   * Writes every argument back out. A key missing from the map, which can happen for a
   * Builder-made instance, is written as null or as "prepareForManageBooks", matching what
   * fromBundle would fill in.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("childUserParceable")) {
      ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
      // A null child user also takes this branch because casting null succeeds, so null is stored
      // with putParcelable.
      if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
        __result.putParcelable("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
      } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
        __result.putSerializable("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
      } else {
        throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Makes sure the key exists in the Bundle even when unset, so fromBundle sees it as present
      // and reads null.
      __result.putSerializable("childUserParceable", null);
    }
    if (arguments.containsKey("profileListingFunction")) {
      String profileListingFunction = (String) arguments.get("profileListingFunction");
      __result.putString("profileListingFunction", profileListingFunction);
    } else {
      __result.putString("profileListingFunction", "prepareForManageBooks");
    }
    if (arguments.containsKey("selectUserManagedObjectIDs")) {
      String selectUserManagedObjectIDs = (String) arguments.get("selectUserManagedObjectIDs");
      __result.putString("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
    } else {
      __result.putString("selectUserManagedObjectIDs", null);
    }
    return __result;
  }

  /**
   * Same shape as toBundle, but writes into a fresh SavedStateHandle with set, using the same
   * defaults for missing keys.
   */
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
    } else {
      __result.set("childUserParceable", null);
    }
    if (arguments.containsKey("profileListingFunction")) {
      String profileListingFunction = (String) arguments.get("profileListingFunction");
      __result.set("profileListingFunction", profileListingFunction);
    } else {
      __result.set("profileListingFunction", "prepareForManageBooks");
    }
    if (arguments.containsKey("selectUserManagedObjectIDs")) {
      String selectUserManagedObjectIDs = (String) arguments.get("selectUserManagedObjectIDs");
      __result.set("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
    } else {
      __result.set("selectUserManagedObjectIDs", null);
    }
    return __result;
  }

  /**
   * Two instances are equal only when each key is present in both or absent in both, and the
   * values match. A Builder-made instance missing a key therefore differs from a read one that
   * holds null for it.
   */
  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ProfileEditControllerArgs that = (ProfileEditControllerArgs) object;
    if (arguments.containsKey("childUserParceable") != that.arguments.containsKey("childUserParceable")) {
      return false;
    }
    // Null-safe comparison: two nulls count as equal, but one null does not.
    if (getChildUserParceable() != null ? !getChildUserParceable().equals(that.getChildUserParceable()) : that.getChildUserParceable() != null) {
      return false;
    }
    if (arguments.containsKey("profileListingFunction") != that.arguments.containsKey("profileListingFunction")) {
      return false;
    }
    if (getProfileListingFunction() != null ? !getProfileListingFunction().equals(that.getProfileListingFunction()) : that.getProfileListingFunction() != null) {
      return false;
    }
    if (arguments.containsKey("selectUserManagedObjectIDs") != that.arguments.containsKey("selectUserManagedObjectIDs")) {
      return false;
    }
    if (getSelectUserManagedObjectIDs() != null ? !getSelectUserManagedObjectIDs().equals(that.getSelectUserManagedObjectIDs()) : that.getSelectUserManagedObjectIDs() != null) {
      return false;
    }
    return true;
  }

  /**
   * Combines the three values with the multiply-by-31 scheme, using 0 for null. With all three
   * null: 31*1 = 31, 31*31 = 961, 961*31 = 29791. Key presence is ignored, so objects that equals
   * accepts still get equal hashes.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
    result = 31 * result + (getProfileListingFunction() != null ? getProfileListingFunction().hashCode() : 0);
    result = 31 * result + (getSelectUserManagedObjectIDs() != null ? getSelectUserManagedObjectIDs().hashCode() : 0);
    return result;
  }

  /**
   * Prints values through the getters, so absent keys and stored nulls both show as null.
   */
  @Override
  public String toString() {
    return "ProfileEditControllerArgs{"
        + "childUserParceable=" + getChildUserParceable()
        + ", profileListingFunction=" + getProfileListingFunction()
        + ", selectUserManagedObjectIDs=" + getSelectUserManagedObjectIDs()
        + "}";
  }

  /**
   * Mutable builder. A fresh one starts with an empty map, so nothing is defaulted until the built
   * instance is written out by toBundle or toSavedStateHandle.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    /**
     * Copies the original's entries, letting callers change one argument and keep the rest.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull ProfileEditControllerArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Hands the map to the private constructor, which copies it, so the builder can keep being
     * changed and reused after build.
     */
    @NonNull
    public ProfileEditControllerArgs build() {
      ProfileEditControllerArgs result = new ProfileEditControllerArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setChildUserParceable(@Nullable ChildUserParceable childUserParceable) {
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setProfileListingFunction(@NonNull String profileListingFunction) {
      // Rejects null at runtime because the annotation alone does not stop a caller passing it,
      // and this argument must hold a value once set.
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", profileListingFunction);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setSelectUserManagedObjectIDs(@Nullable String selectUserManagedObjectIDs) {
      this.arguments.put("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
      return this;
    }

    /**
     * These getters read the builder's own map, returning what the setters or the copying
     * constructor stored, or null for a key never set.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public ChildUserParceable getChildUserParceable() {
      return (ChildUserParceable) arguments.get("childUserParceable");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProfileListingFunction() {
      return (String) arguments.get("profileListingFunction");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSelectUserManagedObjectIDs() {
      return (String) arguments.get("selectUserManagedObjectIDs");
    }
  }
}
