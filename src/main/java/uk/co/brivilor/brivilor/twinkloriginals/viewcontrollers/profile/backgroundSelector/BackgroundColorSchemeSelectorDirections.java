/*
 * Provides the navigation actions reachable from the background colour scheme selector: one local
 * action to the profile listing screen, plus four global ones forwarded to NavGraphDirections. The
 * local action is a NavDirections object whose setters fill a private map. Its getArguments turns
 * that map into a Bundle, writing all seven keys and substituting a default for any key never set.
 * Its action ID is a fixed resource identifier, and equals, hashCode and toString all include it
 * alongside the arguments.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.backgroundSelector;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections;
import uk.co.brivilor.brivilor.twinkloriginals.R;
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser;
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;

public class BackgroundColorSchemeSelectorDirections {
  private BackgroundColorSchemeSelectorDirections() {
  }

  /**
   * Returns an action with nothing set; every argument is optional here because getArguments
   * supplies a value for each missing key.
   */
  @NonNull
  public static ActionBackgroundColorSchemeSelectorToProfileListingController actionBackgroundColorSchemeSelectorToProfileListingController(
      ) {
    return new ActionBackgroundColorSchemeSelectorToProfileListingController();
  }

  /**
   * Forwards to NavGraphDirections with no arguments and returns that result unchanged.
   */
  @NonNull
  public static NavDirections actionGlobalParentalGateController() {
    return NavGraphDirections.actionGlobalParentalGateController();
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalChildLibraryController actionGlobalChildLibraryController(
      @NonNull ChildUserParceable childUserParceable) {
    return NavGraphDirections.actionGlobalChildLibraryController(childUserParceable);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalLoginFragment actionGlobalLoginFragment() {
    return NavGraphDirections.actionGlobalLoginFragment();
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalAudioBookController actionGlobalAudioBookController(
      @NonNull String childManagedObjectID, @NonNull ChildUserParceable childUserParceable,
      @NonNull OriginalsBookParser bookParser) {
    return NavGraphDirections.actionGlobalAudioBookController(childManagedObjectID, childUserParceable, bookParser);
  }

  /**
   * The map holds only what a caller explicitly set, never the defaults. Getters for unset keys
   * therefore return null, even where getArguments would write a default.
   */
  public static class ActionBackgroundColorSchemeSelectorToProfileListingController implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionBackgroundColorSchemeSelectorToProfileListingController() {
    }

    /**
     * Accepts null. Storing null here makes the key present, which equals treats differently from
     * never setting it, though both end up as a null entry in the bundle.
     */
    @NonNull
    public ActionBackgroundColorSchemeSelectorToProfileListingController setChildUserParceable(
        @Nullable ChildUserParceable childUserParceable) {
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    /**
     * Rejects null with IllegalArgumentException before storing. When this setter is never called,
     * the bundle falls back to "users".
     */
    @NonNull
    public ActionBackgroundColorSchemeSelectorToProfileListingController setProfileListingFunction(
        @NonNull String profileListingFunction) {
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", profileListingFunction);
      return this;
    }

    /**
     * Rejects null before storing. When this setter is never called, the bundle falls back to
     * "tryMode".
     */
    @NonNull
    public ActionBackgroundColorSchemeSelectorToProfileListingController setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    /**
     * Nullable, so the value, null included, is stored without a check.
     */
    @NonNull
    public ActionBackgroundColorSchemeSelectorToProfileListingController setSelectUserManagedObjectIDs(
        @Nullable String selectUserManagedObjectIDs) {
      this.arguments.put("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
      return this;
    }

    @NonNull
    public ActionBackgroundColorSchemeSelectorToProfileListingController setTempChangedAvatar(
        @Nullable String tempChangedAvatar) {
      this.arguments.put("tempChangedAvatar", tempChangedAvatar);
      return this;
    }

    @NonNull
    public ActionBackgroundColorSchemeSelectorToProfileListingController setTempChangedColour(
        @Nullable String tempChangedColour) {
      this.arguments.put("tempChangedColour", tempChangedColour);
      return this;
    }

    @NonNull
    public ActionBackgroundColorSchemeSelectorToProfileListingController setTempChangedRegion(
        @Nullable String tempChangedRegion) {
      this.arguments.put("tempChangedRegion", tempChangedRegion);
      return this;
    }

    /**
     * Builds a fresh Bundle on each call and always writes all seven keys, so the receiving screen
     * finds every key present. For example, if only setParentalGateDestination("x") was called,
     * the bundle gets parentalGateDestination "x", profileListingFunction "users", and null for
     * the other five keys.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        // Picks the storage form from the declared class, not the instance: Parcelable if
        // ChildUserParceable implements it or the value is null, otherwise Serializable, otherwise
        // UnsupportedOperationException. Any non-null value therefore always takes the same
        // branch.
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          __result.putParcelable("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          __result.putSerializable("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
        } else {
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset key still gets a null entry, so the key is present in the bundle.
        __result.putSerializable("childUserParceable", null);
      }
      if (arguments.containsKey("profileListingFunction")) {
        String profileListingFunction = (String) arguments.get("profileListingFunction");
        __result.putString("profileListingFunction", profileListingFunction);
      } else {
        // This default exists only in the bundle; the map stays unchanged, and
        // getProfileListingFunction still returns null when the setter was never called.
        __result.putString("profileListingFunction", "users");
      }
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        __result.putString("parentalGateDestination", parentalGateDestination);
      } else {
        __result.putString("parentalGateDestination", "tryMode");
      }
      // The four nullable string keys follow one rule: the stored value if the key was set (which
      // may be null), otherwise null.
      if (arguments.containsKey("selectUserManagedObjectIDs")) {
        String selectUserManagedObjectIDs = (String) arguments.get("selectUserManagedObjectIDs");
        __result.putString("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
      } else {
        __result.putString("selectUserManagedObjectIDs", null);
      }
      if (arguments.containsKey("tempChangedAvatar")) {
        String tempChangedAvatar = (String) arguments.get("tempChangedAvatar");
        __result.putString("tempChangedAvatar", tempChangedAvatar);
      } else {
        __result.putString("tempChangedAvatar", null);
      }
      if (arguments.containsKey("tempChangedColour")) {
        String tempChangedColour = (String) arguments.get("tempChangedColour");
        __result.putString("tempChangedColour", tempChangedColour);
      } else {
        __result.putString("tempChangedColour", null);
      }
      if (arguments.containsKey("tempChangedRegion")) {
        String tempChangedRegion = (String) arguments.get("tempChangedRegion");
        __result.putString("tempChangedRegion", tempChangedRegion);
      } else {
        __result.putString("tempChangedRegion", null);
      }
      return __result;
    }

    /**
     * Returns only what was set, so an unset key and a key set to null both give null here.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public ChildUserParceable getChildUserParceable() {
      return (ChildUserParceable) arguments.get("childUserParceable");
    }

    /**
     * Reads the map directly and does not apply the "users" default from getArguments, so the
     * result is null when the setter was never called.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getProfileListingFunction() {
      return (String) arguments.get("profileListingFunction");
    }

    /**
     * Like getProfileListingFunction, this gives null rather than "tryMode" when the setter was
     * never called.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getParentalGateDestination() {
      return (String) arguments.get("parentalGateDestination");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSelectUserManagedObjectIDs() {
      return (String) arguments.get("selectUserManagedObjectIDs");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTempChangedAvatar() {
      return (String) arguments.get("tempChangedAvatar");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTempChangedColour() {
      return (String) arguments.get("tempChangedColour");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTempChangedRegion() {
      return (String) arguments.get("tempChangedRegion");
    }

    /**
     * Equal only if each key is set in both actions or in neither, the values match with
     * null-aware equality, and the action IDs match. So an action with profileListingFunction
     * unset does not equal one explicitly set to "users", even though both produce the same
     * bundle.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionBackgroundColorSchemeSelectorToProfileListingController that = (ActionBackgroundColorSchemeSelectorToProfileListingController) object;
      if (arguments.containsKey("childUserParceable") != that.arguments.containsKey("childUserParceable")) {
        return false;
      }
      if (getChildUserParceable() != null ? !getChildUserParceable().equals(that.getChildUserParceable()) : that.getChildUserParceable() != null) {
        return false;
      }
      if (arguments.containsKey("profileListingFunction") != that.arguments.containsKey("profileListingFunction")) {
        return false;
      }
      if (getProfileListingFunction() != null ? !getProfileListingFunction().equals(that.getProfileListingFunction()) : that.getProfileListingFunction() != null) {
        return false;
      }
      if (arguments.containsKey("parentalGateDestination") != that.arguments.containsKey("parentalGateDestination")) {
        return false;
      }
      if (getParentalGateDestination() != null ? !getParentalGateDestination().equals(that.getParentalGateDestination()) : that.getParentalGateDestination() != null) {
        return false;
      }
      if (arguments.containsKey("selectUserManagedObjectIDs") != that.arguments.containsKey("selectUserManagedObjectIDs")) {
        return false;
      }
      if (getSelectUserManagedObjectIDs() != null ? !getSelectUserManagedObjectIDs().equals(that.getSelectUserManagedObjectIDs()) : that.getSelectUserManagedObjectIDs() != null) {
        return false;
      }
      if (arguments.containsKey("tempChangedAvatar") != that.arguments.containsKey("tempChangedAvatar")) {
        return false;
      }
      if (getTempChangedAvatar() != null ? !getTempChangedAvatar().equals(that.getTempChangedAvatar()) : that.getTempChangedAvatar() != null) {
        return false;
      }
      if (arguments.containsKey("tempChangedColour") != that.arguments.containsKey("tempChangedColour")) {
        return false;
      }
      if (getTempChangedColour() != null ? !getTempChangedColour().equals(that.getTempChangedColour()) : that.getTempChangedColour() != null) {
        return false;
      }
      if (arguments.containsKey("tempChangedRegion") != that.arguments.containsKey("tempChangedRegion")) {
        return false;
      }
      if (getTempChangedRegion() != null ? !getTempChangedRegion().equals(that.getTempChangedRegion()) : that.getTempChangedRegion() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Unset keys and null values both contribute 0, so an action with setChildUserParceable(null)
     * and one with it unset share a hash while being unequal, which the hashCode contract allows.
     * The action ID is folded in last.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
      result = 31 * result + (getProfileListingFunction() != null ? getProfileListingFunction().hashCode() : 0);
      result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
      result = 31 * result + (getSelectUserManagedObjectIDs() != null ? getSelectUserManagedObjectIDs().hashCode() : 0);
      result = 31 * result + (getTempChangedAvatar() != null ? getTempChangedAvatar().hashCode() : 0);
      result = 31 * result + (getTempChangedColour() != null ? getTempChangedColour().hashCode() : 0);
      result = 31 * result + (getTempChangedRegion() != null ? getTempChangedRegion().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Prints the getter values, so unset keys show as null rather than the defaults getArguments
     * would write.
     */
    @Override
    public String toString() {
      return "ActionBackgroundColorSchemeSelectorToProfileListingController(actionId=" + getActionId() + "){"
          + "childUserParceable=" + getChildUserParceable()
          + ", profileListingFunction=" + getProfileListingFunction()
          + ", parentalGateDestination=" + getParentalGateDestination()
          + ", selectUserManagedObjectIDs=" + getSelectUserManagedObjectIDs()
          + ", tempChangedAvatar=" + getTempChangedAvatar()
          + ", tempChangedColour=" + getTempChangedColour()
          + ", tempChangedRegion=" + getTempChangedRegion()
          + "}";
    }

    /**
     * Returns the same resource identifier for every instance of this class, so it never
     * distinguishes two instances of it in equals or hashCode.
     */
    @Override
    public int getActionId() {
      return R.id.action_backgroundColorSchemeSelector_to_profileListingController;
    }
  }
}
