/*
 * Supplies the navigation directions that leave the try screen. It has three action classes tied
 * to ids in R, plus static factories that either create them or pass through to NavGraphDirections
 * for global actions. Each action keeps its arguments in a private HashMap filled by chained
 * setters. getArguments turns that map into a Bundle, writing a fixed default for each absent key.
 * The profile listing action has seven optional arguments and the parental gate action has one.
 * The avatar selection action needs a ChildUserParceable when it is created. equals and hashCode
 * cover every argument plus getActionId.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.tryscreen;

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

public class TryControllerDirections {
  /**
   * Not instantiable; callers use only the static factories.
   */
  private TryControllerDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalParentalGateController() {
    // Passes through to the graph-level action. The NavDirections return type hides the concrete
    // class.
    return NavGraphDirections.actionGlobalParentalGateController();
  }

  @NonNull
  public static ActionTryControllerToAvatarSelectionController actionTryControllerToAvatarSelectionController(
      @NonNull ChildUserParceable childUserParceable) {
    // A null user throws IllegalArgumentException from the action's constructor.
    return new ActionTryControllerToAvatarSelectionController(childUserParceable);
  }

  @NonNull
  public static ActionTryControllerToParentalGateController actionTryControllerToParentalGateController(
      ) {
    // Starts with an empty map, so "tryMode" is sent as the destination until
    // setParentalGateDestination is called.
    return new ActionTryControllerToParentalGateController();
  }

  @NonNull
  public static ActionTryControllerToProfileListingController actionTryControllerToProfileListingController(
      ) {
    // Starts empty, so every argument takes the default that getArguments writes for a missing
    // key.
    return new ActionTryControllerToProfileListingController();
  }

  /**
   * @return {@link NavGraphDirections.ActionGlobalChildLibraryController}
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalChildLibraryController actionGlobalChildLibraryController(
      @NonNull ChildUserParceable childUserParceable) {
    // Passes the user straight to NavGraphDirections. Any null check happens there.
    return NavGraphDirections.actionGlobalChildLibraryController(childUserParceable);
  }

  /**
   * @return {@link NavGraphDirections.ActionGlobalLoginFragment}
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalLoginFragment actionGlobalLoginFragment() {
    return NavGraphDirections.actionGlobalLoginFragment();
  }

  /**
   * @return {@link NavGraphDirections.ActionGlobalAudioBookController}
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalAudioBookController actionGlobalAudioBookController(
      @NonNull String uuid, @NonNull ChildUserParceable childUserParceable, @NonNull OriginalsBookParser originalsBookParser) {
    // Passes all three arguments through in the same order.
    return NavGraphDirections.actionGlobalAudioBookController(uuid, childUserParceable, originalsBookParser);
  }

  /**
   * Action to the profile listing screen. Each argument is optional and replaces its default only
   * after its setter has been called.
   */
  public static class ActionTryControllerToProfileListingController implements NavDirections {
    /**
     * A key's presence marks an argument as set. A nullable setter called with null still adds the
     * key, holding a null value.
     */
    private final HashMap arguments = new HashMap();

    private ActionTryControllerToProfileListingController() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionTryControllerToProfileListingController setProfileListingFunction(
        @NonNull String profileListingFunction) {
      // The two required-string setters throw on null. The nullable setters below store null as
      // given.
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", profileListingFunction);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionTryControllerToProfileListingController setChildUserParceable(
        @Nullable ChildUserParceable childUserParceable) {
      // Storing null still adds the key, and getArguments then writes it through the Parcelable
      // branch as null.
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionTryControllerToProfileListingController setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionTryControllerToProfileListingController setSelectUserManagedObjectIDs(
        @Nullable String selectUserManagedObjectIDs) {
      this.arguments.put("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionTryControllerToProfileListingController setTempChangedAvatar(
        @Nullable String tempChangedAvatar) {
      this.arguments.put("tempChangedAvatar", tempChangedAvatar);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionTryControllerToProfileListingController setTempChangedColour(
        @Nullable String tempChangedColour) {
      this.arguments.put("tempChangedColour", tempChangedColour);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionTryControllerToProfileListingController setTempChangedRegion(
        @Nullable String tempChangedRegion) {
      this.arguments.put("tempChangedRegion", tempChangedRegion);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // Always writes all seven keys, using the stored value or a default. The defaults are
      // "users" for the function, "tryMode" for the destination and null for the other five.
      Bundle __result = new Bundle();
      if (arguments.containsKey("profileListingFunction")) {
        String profileListingFunction = (String) arguments.get("profileListingFunction");
        __result.putString("profileListingFunction", profileListingFunction);
      } else {
        __result.putString("profileListingFunction", "users");
      }
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        // Picks Parcelable or Serializable from the declared type. A null value always takes the
        // Parcelable branch, because casting null to Parcelable succeeds.
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          __result.putParcelable("childUserParceable", Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          __result.putSerializable("childUserParceable", Serializable.class.cast(childUserParceable));
        } else {
          // Reached only for a non-null value when ChildUserParceable implements neither
          // Parcelable nor Serializable.
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset user is written as a null Serializable, so the key is still present in the
        // Bundle.
        __result.putSerializable("childUserParceable", null);
      }
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        __result.putString("parentalGateDestination", parentalGateDestination);
      } else {
        __result.putString("parentalGateDestination", "tryMode");
      }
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

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProfileListingFunction() {
      // Getters read the map directly and return null for unset arguments, even where marked
      // @NonNull. Defaults exist only in getArguments.
      return (String) arguments.get("profileListingFunction");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ChildUserParceable getChildUserParceable() {
      return (ChildUserParceable) arguments.get("childUserParceable");
    }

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

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionTryControllerToProfileListingController that = (ActionTryControllerToProfileListingController) object;
      // Each argument is compared by presence first and then by value. So calling a nullable
      // setter with null makes this action unequal to one where that setter was never called,
      // although both getters return null.
      if (arguments.containsKey("profileListingFunction") != that.arguments.containsKey("profileListingFunction")) {
        return false;
      }
      if (getProfileListingFunction() != null ? !getProfileListingFunction().equals(that.getProfileListingFunction()) : that.getProfileListingFunction() != null) {
        return false;
      }
      if (arguments.containsKey("childUserParceable") != that.arguments.containsKey("childUserParceable")) {
        return false;
      }
      // Value comparison uses ChildUserParceable.equals, so that class decides when two users
      // match here.
      if (getChildUserParceable() != null ? !getChildUserParceable().equals(that.getChildUserParceable()) : that.getChildUserParceable() != null) {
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
      // The id is a constant per class, so after the getClass check this always matches.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the seven values in declaration order and then the id. With nothing set, every value
      // term is 0, so the result is 31 to the eighth power wrapped to int, plus the id.
      result = 31 * result + (getProfileListingFunction() != null ? getProfileListingFunction().hashCode() : 0);
      result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
      result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
      result = 31 * result + (getSelectUserManagedObjectIDs() != null ? getSelectUserManagedObjectIDs().hashCode() : 0);
      result = 31 * result + (getTempChangedAvatar() != null ? getTempChangedAvatar().hashCode() : 0);
      result = 31 * result + (getTempChangedColour() != null ? getTempChangedColour().hashCode() : 0);
      result = 31 * result + (getTempChangedRegion() != null ? getTempChangedRegion().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints stored values only, so unset arguments show as null rather than their defaults.
      return "ActionTryControllerToProfileListingController(actionId=" + getActionId() + "){"
          + "profileListingFunction=" + getProfileListingFunction()
          + ", childUserParceable=" + getChildUserParceable()
          + ", parentalGateDestination=" + getParentalGateDestination()
          + ", selectUserManagedObjectIDs=" + getSelectUserManagedObjectIDs()
          + ", tempChangedAvatar=" + getTempChangedAvatar()
          + ", tempChangedColour=" + getTempChangedColour()
          + ", tempChangedRegion=" + getTempChangedRegion()
          + "}";
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getActionId() {
      // Resource id that NavController uses to find this action. It also takes part in equals and
      // hashCode.
      return R.id.action_tryController_to_profileListingController;
    }
  }

  /**
   * Action to the parental gate screen, with one optional string argument.
   */
  public static class ActionTryControllerToParentalGateController implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionTryControllerToParentalGateController() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionTryControllerToParentalGateController setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // An unset destination is sent as "tryMode", the same default TryControllerArgs uses.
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
    public String getParentalGateDestination() {
      // Null until the setter runs, even though getArguments would send "tryMode".
      return (String) arguments.get("parentalGateDestination");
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
      ActionTryControllerToParentalGateController that = (ActionTryControllerToParentalGateController) object;
      if (arguments.containsKey("parentalGateDestination") != that.arguments.containsKey("parentalGateDestination")) {
        return false;
      }
      if (getParentalGateDestination() != null ? !getParentalGateDestination().equals(that.getParentalGateDestination()) : that.getParentalGateDestination() != null) {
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
      // With no destination: 31*1+0 = 31, then 31*31 + id = 961 + id.
      result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTryControllerToParentalGateController(actionId=" + getActionId() + "){"
          + "parentalGateDestination=" + getParentalGateDestination()
          + "}";
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getActionId() {
      return R.id.action_tryController_to_parentalGateController;
    }
  }

  /**
   * Action to avatar selection. The user argument is required, and both the constructor and the
   * setter reject null.
   */
  public static class ActionTryControllerToAvatarSelectionController implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionTryControllerToAvatarSelectionController(
        @NonNull ChildUserParceable childUserParceable) {
      // Checking at creation means the map always holds a non-null user from the start.
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionTryControllerToAvatarSelectionController setChildUserParceable(
        @NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is always present after construction, so there is no branch for a missing user.
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          __result.putParcelable("childUserParceable", Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          __result.putSerializable("childUserParceable", Serializable.class.cast(childUserParceable));
        } else {
          // Only reached when ChildUserParceable implements neither interface, since the value
          // here is never null.
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ChildUserParceable getChildUserParceable() {
      // Never null, because both ways of storing the user reject null.
      return (ChildUserParceable) arguments.get("childUserParceable");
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
      ActionTryControllerToAvatarSelectionController that = (ActionTryControllerToAvatarSelectionController) object;
      if (arguments.containsKey("childUserParceable") != that.arguments.containsKey("childUserParceable")) {
        return false;
      }
      // Two of these actions are equal exactly when ChildUserParceable.equals says their users
      // are.
      if (getChildUserParceable() != null ? !getChildUserParceable().equals(that.getChildUserParceable()) : that.getChildUserParceable() != null) {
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
      result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
      // The user's hash is folded first, then the id: 31*(31 + userHash) + id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionTryControllerToAvatarSelectionController(actionId=" + getActionId() + "){"
          + "childUserParceable=" + getChildUserParceable()
          + "}";
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getActionId() {
      // Resource id that NavController uses to find this action.
      return R.id.action_tryController_to_avatarSelectionController;
    }
  }
}
