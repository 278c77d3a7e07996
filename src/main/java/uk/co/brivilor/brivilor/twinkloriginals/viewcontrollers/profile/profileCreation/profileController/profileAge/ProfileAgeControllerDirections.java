/*
 * Builds the navigation actions that lead away from the profile-age screen. Each of the two nested
 * action classes keeps its arguments in a map keyed by argument name, lets callers chain setters
 * on it, and turns the map into a Bundle in getArguments, filling in defaults for keys that were
 * never set. Its action id comes from a fixed R.id constant. The static factories either create
 * one of these local actions or forward to NavGraphDirections for the global actions the nav graph
 * shares with other screens. Only the background-colour action needs an argument at creation;
 * every other argument is optional.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileAge;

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

/**
 * Holds only static factories and nested action types; callers get actions through the factory
 * methods rather than building them directly.
 */
public class ProfileAgeControllerDirections {
  /**
   * Private so the holder is never instantiated.
   */
  private ProfileAgeControllerDirections() {
  }

  /**
   * The child user is required here. A null value passes the annotation but is rejected by the
   * constructor with an IllegalArgumentException.
   */
  @NonNull
  public static ActionProfileAgeControllerToBackgroundColorSchemeSelector actionProfileAgeControllerToBackgroundColorSchemeSelector(
      @NonNull ChildUserParceable childUserParceable) {
    return new ActionProfileAgeControllerToBackgroundColorSchemeSelector(childUserParceable);
  }

  /**
   * Takes no arguments because all seven of the target's arguments are optional. Callers chain
   * setters on the result, and any argument left unset is defaulted in getArguments.
   */
  @NonNull
  public static ActionProfileAgeControllerToProfileListingController actionProfileAgeControllerToProfileListingController(
      ) {
    return new ActionProfileAgeControllerToProfileListingController();
  }

  /**
   * Forwards to NavGraphDirections, so the returned object and its action id are defined there and
   * not in this file.
   */
  @NonNull
  public static NavDirections actionGlobalParentalGateController() {
    return NavGraphDirections.actionGlobalParentalGateController();
  }

  /**
   * @param childUserParceable Argument
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalChildLibraryController actionGlobalChildLibraryController(
      @NonNull ChildUserParceable childUserParceable) {
    // Passes the argument through unchanged; any null check happens inside NavGraphDirections.
    return NavGraphDirections.actionGlobalChildLibraryController(childUserParceable);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalLoginFragment actionGlobalLoginFragment() {
    return NavGraphDirections.actionGlobalLoginFragment();
  }

  /**
   * @param fromLibraryBook Argument
   * @param childUserParceable Argument
   * @param bookParser Argument
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalAudioBookController actionGlobalAudioBookController(
      @NonNull String fromLibraryBook, @NonNull ChildUserParceable childUserParceable,
      @NonNull OriginalsBookParser bookParser) {
    // Forwards all three arguments in the same order the shared factory takes them.
    return NavGraphDirections.actionGlobalAudioBookController(fromLibraryBook, childUserParceable, bookParser);
  }

  /**
   * Optional-argument action. A key is in the map only after its setter has run, and that key
   * presence is what separates an explicitly passed null from an unset argument.
   */
  public static class ActionProfileAgeControllerToProfileListingController implements NavDirections {
    /**
     * Raw map from argument name to value. Both getArguments and equals test containsKey on it,
     * not just the value.
     */
    private final HashMap arguments = new HashMap();

    private ActionProfileAgeControllerToProfileListingController() {
    }

    @NonNull
    public ActionProfileAgeControllerToProfileListingController setChildUserParceable(
        @Nullable ChildUserParceable childUserParceable) {
      // Null is accepted and stored as a real entry, so getArguments takes its "present" branch
      // and writes a null Parcelable.
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    @NonNull
    public ActionProfileAgeControllerToProfileListingController setProfileListingFunction(
        @NonNull String profileListingFunction) {
      // The annotation does not stop a null at runtime, so this check enforces it. A null throws
      // before the map changes, which keeps any earlier value.
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", profileListingFunction);
      return this;
    }

    @NonNull
    public ActionProfileAgeControllerToProfileListingController setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    @NonNull
    public ActionProfileAgeControllerToProfileListingController setSelectUserManagedObjectIDs(
        @Nullable String selectUserManagedObjectIDs) {
      // Stores null as an explicit entry too; the Bundle result matches the unset case, but equals
      // treats the two differently.
      this.arguments.put("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
      return this;
    }

    @NonNull
    public ActionProfileAgeControllerToProfileListingController setTempChangedAvatar(
        @Nullable String tempChangedAvatar) {
      this.arguments.put("tempChangedAvatar", tempChangedAvatar);
      return this;
    }

    @NonNull
    public ActionProfileAgeControllerToProfileListingController setTempChangedColour(
        @Nullable String tempChangedColour) {
      this.arguments.put("tempChangedColour", tempChangedColour);
      return this;
    }

    @NonNull
    public ActionProfileAgeControllerToProfileListingController setTempChangedRegion(
        @Nullable String tempChangedRegion) {
      this.arguments.put("tempChangedRegion", tempChangedRegion);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      // Writes all seven keys in a fixed order, so the destination always finds every key. Unset
      // ones get a default: childUserParceable and the four trailing strings become null,
      // profileListingFunction becomes "users", and parentalGateDestination becomes "tryMode".
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        // The isAssignableFrom test looks only at the declared class and never at the runtime
        // object. If ChildUserParceable implements Parcelable this branch is always taken. A null
        // value also goes here, since casting null succeeds.
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          __outBundle.putParcelable("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          __outBundle.putSerializable("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
        } else {
          // Reached only when the class is neither Parcelable nor Serializable and the value is
          // non-null.
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // Still writes the key with a null value, so the destination can read it without a
        // missing-key case.
        __outBundle.putSerializable("childUserParceable", null);
      }
      if (arguments.containsKey("profileListingFunction")) {
        String profileListingFunction = (String) arguments.get("profileListingFunction");
        __outBundle.putString("profileListingFunction", profileListingFunction);
      } else {
        // For example, setting only parentalGateDestination to "x" gives a Bundle with
        // profileListingFunction "users", parentalGateDestination "x", and null for the rest.
        __outBundle.putString("profileListingFunction", "users");
      }
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        __outBundle.putString("parentalGateDestination", parentalGateDestination);
      } else {
        // This default is set only here; the getter does not apply it.
        __outBundle.putString("parentalGateDestination", "tryMode");
      }
      if (arguments.containsKey("selectUserManagedObjectIDs")) {
        String selectUserManagedObjectIDs = (String) arguments.get("selectUserManagedObjectIDs");
        __outBundle.putString("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
      } else {
        __outBundle.putString("selectUserManagedObjectIDs", null);
      }
      if (arguments.containsKey("tempChangedAvatar")) {
        String tempChangedAvatar = (String) arguments.get("tempChangedAvatar");
        __outBundle.putString("tempChangedAvatar", tempChangedAvatar);
      } else {
        __outBundle.putString("tempChangedAvatar", null);
      }
      if (arguments.containsKey("tempChangedColour")) {
        String tempChangedColour = (String) arguments.get("tempChangedColour");
        __outBundle.putString("tempChangedColour", tempChangedColour);
      } else {
        __outBundle.putString("tempChangedColour", null);
      }
      if (arguments.containsKey("tempChangedRegion")) {
        String tempChangedRegion = (String) arguments.get("tempChangedRegion");
        __outBundle.putString("tempChangedRegion", tempChangedRegion);
      } else {
        __outBundle.putString("tempChangedRegion", null);
      }
      return __outBundle;
    }

    /**
     * Every getter reads the map directly, so for an unset key it returns null rather than the
     * default getArguments would write.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public ChildUserParceable getChildUserParceable() {
      return (ChildUserParceable) arguments.get("childUserParceable");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getProfileListingFunction() {
      // Returns null until setProfileListingFunction is called, even though getArguments would
      // write "users" for that key.
      return (String) arguments.get("profileListingFunction");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getParentalGateDestination() {
      return (String) arguments.get("parentalGateDestination");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getSelectUserManagedObjectIDs() {
      return (String) arguments.get("selectUserManagedObjectIDs");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getTempChangedAvatar() {
      return (String) arguments.get("tempChangedAvatar");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getTempChangedColour() {
      return (String) arguments.get("tempChangedColour");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getTempChangedRegion() {
      return (String) arguments.get("tempChangedRegion");
    }

    /**
     * For each argument in turn, this compares key presence first and then the values. A builder
     * on which setTempChangedAvatar(null) was called is therefore not equal to one that never
     * called it, although both produce the same Bundle.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }

      ActionProfileAgeControllerToProfileListingController that = (ActionProfileAgeControllerToProfileListingController) object;

      if (arguments.containsKey("childUserParceable") != that.arguments.containsKey("childUserParceable")) {
        return false;
      }
      // A null-safe value comparison: two nulls match, and a null against a non-null does not.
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
      // The action id is a constant per class, and the getClass check above already ensures both
      // sides share it, so this test only guards against a change to getActionId.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Uses values only, not key presence, so the explicit-null and unset cases hash alike. That
      // stays consistent with equals, because equal objects still get equal hashes.
      int result = 1;
      // The usual 31-multiplier polynomial, with null counting as 0. Argument order affects the
      // result, so reordering these lines changes every hash.
      result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
      result = 31 * result + (getProfileListingFunction() != null ? getProfileListingFunction().hashCode() : 0);
      result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
      result = 31 * result + (getSelectUserManagedObjectIDs() != null ? getSelectUserManagedObjectIDs().hashCode() : 0);
      result = 31 * result + (getTempChangedAvatar() != null ? getTempChangedAvatar().hashCode() : 0);
      result = 31 * result + (getTempChangedColour() != null ? getTempChangedColour().hashCode() : 0);
      result = 31 * result + (getTempChangedRegion() != null ? getTempChangedRegion().hashCode() : 0);
      // The constant action id is folded in last, the same way as the arguments.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints values from the getters, so unset arguments appear as null rather than as their
      // Bundle defaults.
      return "ActionProfileAgeControllerToProfileListingController(actionId=" + getActionId() + "){"
          + "childUserParceable=" + getChildUserParceable()
          + ", profileListingFunction=" + getProfileListingFunction()
          + ", parentalGateDestination=" + getParentalGateDestination()
          + ", selectUserManagedObjectIDs=" + getSelectUserManagedObjectIDs()
          + ", tempChangedAvatar=" + getTempChangedAvatar()
          + ", tempChangedColour=" + getTempChangedColour()
          + ", tempChangedRegion=" + getTempChangedRegion()
          + "}";
    }

    @Override
    public int getActionId() {
      // The navigation resource id that tells the graph which destination to open.
      return R.id.action_profileAgeController_to_profileListingController;
    }
  }

  /**
   * Action whose child user is fixed at construction and can only be replaced by another non-null
   * value. Only one other argument is optional.
   */
  public static class ActionProfileAgeControllerToBackgroundColorSchemeSelector implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private, so the static factory is the only entry point, and the child user key is present
     * from the first moment.
     */
    private ActionProfileAgeControllerToBackgroundColorSchemeSelector(
        @NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
    }

    @NonNull
    public ActionProfileAgeControllerToBackgroundColorSchemeSelector setChildUserParceable(
        @NonNull ChildUserParceable childUserParceable) {
      // Same rule as the constructor, so the map never holds a null child user.
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    @NonNull
    public ActionProfileAgeControllerToBackgroundColorSchemeSelector setProfileListingFunction(
        @NonNull String profileListingFunction) {
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", profileListingFunction);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Always true, because both the constructor and the setter store a non-null value. This is
      // why there is no branch that writes a null, unlike the other action.
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          __outBundle.putParcelable("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          __outBundle.putSerializable("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
        } else {
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Same default as the other action: "users" is written when the setter was never called.
      if (arguments.containsKey("profileListingFunction")) {
        String profileListingFunction = (String) arguments.get("profileListingFunction");
        __outBundle.putString("profileListingFunction", profileListingFunction);
      } else {
        __outBundle.putString("profileListingFunction", "users");
      }
      return __outBundle;
    }

    /**
     * Never returns null, because both writers reject null.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ChildUserParceable getChildUserParceable() {
      return (ChildUserParceable) arguments.get("childUserParceable");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getProfileListingFunction() {
      // Null until the setter runs, while the Bundle still gets "users".
      return (String) arguments.get("profileListingFunction");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }

      ActionProfileAgeControllerToBackgroundColorSchemeSelector that = (ActionProfileAgeControllerToBackgroundColorSchemeSelector) object;

      // Key presence always matches for this argument because the constructor sets it, so the
      // value check below decides the result.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Same hashing scheme as the other action, over two arguments plus the action id.
      result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
      result = 31 * result + (getProfileListingFunction() != null ? getProfileListingFunction().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileAgeControllerToBackgroundColorSchemeSelector(actionId=" + getActionId() + "){"
          + "childUserParceable=" + getChildUserParceable()
          + ", profileListingFunction=" + getProfileListingFunction()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the graph action that opens the background colour scheme selector.
      return R.id.action_profileAgeController_to_backgroundColorSchemeSelector;
    }
  }
}
