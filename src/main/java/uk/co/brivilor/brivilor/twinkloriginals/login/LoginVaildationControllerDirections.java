/*
 * Builds the navigation actions that leave the login validation screen: two local actions to the
 * login fragment and the profile listing screen, plus four global actions that are handed straight
 * to NavGraphDirections. Each local action keeps its arguments in a private map filled by chained
 * setters, and getArguments turns that map into a fresh Bundle, writing a default for every key
 * that was never set. Equality checks both whether each key was set and its value, together with
 * the action id. So an action with parentalGateDestination set to "tryMode" is not equal to one
 * that never set it, even though both produce the same Bundle.
 */
package uk.co.brivilor.brivilor.twinkloriginals.login;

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
 * Holder for static factory methods only; every action object a caller gets comes from one of the
 * methods below.
 */
public class LoginVaildationControllerDirections {
  /**
   * Private so the holder cannot be created; all access goes through the static methods.
   */
  private LoginVaildationControllerDirections() {
  }

  /**
   * Returns a new action with no arguments set, so its Bundle will carry the default
   * parentalGateDestination of "tryMode" unless the caller chains setParentalGateDestination.
   */
  @NonNull
  public static ActionLoginVaildationControllerToLoginFragment actionLoginVaildationControllerToLoginFragment(
      ) {
    return new ActionLoginVaildationControllerToLoginFragment();
  }

  /**
   * Returns a new action with an empty map; getArguments fills in a default for each of the seven
   * keys the caller leaves unset.
   */
  @NonNull
  public static ActionLoginVaildationControllerToProfileListingController actionLoginVaildationControllerToProfileListingController(
      ) {
    return new ActionLoginVaildationControllerToProfileListingController();
  }

  /**
   * Global action with no arguments, passed on unchanged from NavGraphDirections so callers here
   * need not import that class.
   */
  @NonNull
  public static NavDirections actionGlobalParentalGateController() {
    return NavGraphDirections.actionGlobalParentalGateController();
  }

  /**
   * Passes the nullable child user straight through; any checking or default is done by
   * NavGraphDirections, not here.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalChildLibraryController actionGlobalChildLibraryController(
      @Nullable ChildUserParceable childUserParceable) {
    return NavGraphDirections.actionGlobalChildLibraryController(childUserParceable);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalLoginFragment actionGlobalLoginFragment() {
    return NavGraphDirections.actionGlobalLoginFragment();
  }

  /**
   * Forwards all three values in the same order to NavGraphDirections; nothing is checked or
   * copied here.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalAudioBookController actionGlobalAudioBookController(
      @NonNull String imagePathToBook, @Nullable ChildUserParceable childUserParceable,
      @NonNull OriginalsBookParser originalsBookParser) {
    return NavGraphDirections.actionGlobalAudioBookController(imagePathToBook, childUserParceable, originalsBookParser);
  }

  /**
   * Action to the login fragment carrying a single optional string argument,
   * parentalGateDestination.
   */
  public static class ActionLoginVaildationControllerToLoginFragment implements NavDirections {
    /**
     * Raw map from argument name to value. Whether a key is present matters apart from its value,
     * because equals compares presence and getArguments uses it to pick between the stored value
     * and the default.
     */
    private final HashMap arguments = new HashMap();

    private ActionLoginVaildationControllerToLoginFragment() {
    }

    @NonNull
    public ActionLoginVaildationControllerToLoginFragment setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      // The @NonNull annotation is not checked at runtime, so a null is rejected here with
      // IllegalArgumentException instead of being stored.
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      // A later call overwrites an earlier one, and returning this lets the setter chain onto the
      // factory call.
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changing it does not change the action's stored
      // map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        __result.putString("parentalGateDestination", parentalGateDestination);
      } else {
        // An unset destination falls back to "tryMode", so the receiving screen always finds this
        // key.
        __result.putString("parentalGateDestination", "tryMode");
      }
      return __result;
    }

    @NonNull
    public String getParentalGateDestination() {
      // Reads only the stored map, so on an action whose destination was never set this returns
      // null even though getArguments would supply "tryMode".
      return (String) arguments.get("parentalGateDestination");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionLoginVaildationControllerToLoginFragment that = (ActionLoginVaildationControllerToLoginFragment) object;
      // Unequal if only one side ever set the key, even when the other side's value matches the
      // default.
      if (arguments.containsKey("parentalGateDestination") != that.arguments.containsKey("parentalGateDestination")) {
        return false;
      }
      // Null-safe comparison of the values. It is needed in addition to the presence check because
      // both sides may hold the key with different strings.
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
      // Hashes values only, not whether keys are present. That stays consistent with equals,
      // because equal objects have equal values. With nothing set the result is 31 * (31 * 1 + 0)
      // + actionId, that is 961 + actionId.
      int result = 1;
      result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows the action id and the stored value; an unset destination prints as null here, not as
      // "tryMode".
      return "ActionLoginVaildationControllerToLoginFragment(actionId=" + getActionId() + "){"
          + "parentalGateDestination=" + getParentalGateDestination()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of this action in the navigation graph, which the navigation library uses to
      // find the destination.
      return R.id.action_loginVaildationController_to_loginFragment;
    }
  }

  /**
   * Action to the profile listing screen with seven optional arguments. Two of them,
   * profileListingFunction and parentalGateDestination, have string defaults; the rest default to
   * null.
   */
  public static class ActionLoginVaildationControllerToProfileListingController implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionLoginVaildationControllerToProfileListingController() {
    }

    @NonNull
    public ActionLoginVaildationControllerToProfileListingController setChildUserParceable(
        @Nullable ChildUserParceable childUserParceable) {
      // Null is accepted and stored, so the key counts as present. That differs from never calling
      // this setter when equals compares presence.
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    @NonNull
    public ActionLoginVaildationControllerToProfileListingController setProfileListingFunction(
        @NonNull String profileListingFunction) {
      // Same runtime guard as for parentalGateDestination: a null function name throws here, not
      // when the Bundle is built.
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", profileListingFunction);
      return this;
    }

    @NonNull
    public ActionLoginVaildationControllerToProfileListingController setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    @NonNull
    public ActionLoginVaildationControllerToProfileListingController setSelectUserManagedObjectIDs(
        @Nullable String selectUserManagedObjectIDs) {
      // Nullable setters store null as given, marking the key as present with no value.
      this.arguments.put("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
      return this;
    }

    @NonNull
    public ActionLoginVaildationControllerToProfileListingController setTempChangedAvatar(
        @Nullable String tempChangedAvatar) {
      this.arguments.put("tempChangedAvatar", tempChangedAvatar);
      return this;
    }

    @NonNull
    public ActionLoginVaildationControllerToProfileListingController setTempChangedColour(
        @Nullable String tempChangedColour) {
      this.arguments.put("tempChangedColour", tempChangedColour);
      return this;
    }

    @NonNull
    public ActionLoginVaildationControllerToProfileListingController setTempChangedRegion(
        @Nullable String tempChangedRegion) {
      this.arguments.put("tempChangedRegion", tempChangedRegion);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        // The test on the class object gives the same answer on every call. When
        // ChildUserParceable is Parcelable, or the value is null, it is written with
        // putParcelable; otherwise the Serializable path is tried.
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class)
            || childUserParceable == null) {
          __result.putParcelable("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          __result.putSerializable("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
        } else {
          // A type that is neither Parcelable nor Serializable fails only when the Bundle is
          // built, not when the setter stores the value.
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset child user is still written as a null entry, so the key always exists in the
        // Bundle.
        __result.putSerializable("childUserParceable", null);
      }
      if (arguments.containsKey("profileListingFunction")) {
        String profileListingFunction = (String) arguments.get("profileListingFunction");
        __result.putString("profileListingFunction", profileListingFunction);
      } else {
        // An unset listing function defaults to "users".
        __result.putString("profileListingFunction", "users");
      }
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        __result.putString("parentalGateDestination", parentalGateDestination);
      } else {
        // Same "tryMode" default as in the login fragment action.
        __result.putString("parentalGateDestination", "tryMode");
      }
      if (arguments.containsKey("selectUserManagedObjectIDs")) {
        String selectUserManagedObjectIDs = (String) arguments.get("selectUserManagedObjectIDs");
        __result.putString("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
      } else {
        // These four nullable strings are written as explicit null entries when unset, so every
        // one of the seven keys is present in each Bundle this method returns.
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

    @Nullable
    public ChildUserParceable getChildUserParceable() {
      // Returns null both when the setter stored null and when it was never called; equals tells
      // these two cases apart with containsKey.
      return (ChildUserParceable) arguments.get("childUserParceable");
    }

    @NonNull
    public String getProfileListingFunction() {
      // Reads the map only, so an unset function gives null here while getArguments would write
      // "users".
      return (String) arguments.get("profileListingFunction");
    }

    @NonNull
    public String getParentalGateDestination() {
      return (String) arguments.get("parentalGateDestination");
    }

    @Nullable
    public String getSelectUserManagedObjectIDs() {
      return (String) arguments.get("selectUserManagedObjectIDs");
    }

    @Nullable
    public String getTempChangedAvatar() {
      return (String) arguments.get("tempChangedAvatar");
    }

    @Nullable
    public String getTempChangedColour() {
      return (String) arguments.get("tempChangedColour");
    }

    @Nullable
    public String getTempChangedRegion() {
      return (String) arguments.get("tempChangedRegion");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionLoginVaildationControllerToProfileListingController that = (ActionLoginVaildationControllerToProfileListingController) object;
      // The check runs key by key in the setters' order: a presence mismatch or a value mismatch
      // on any key returns false straight away, and the action id is compared last.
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

    @Override
    public int hashCode() {
      int result = 1;
      // The seven values and the action id are folded in a fixed order, so the same values set on
      // different keys give different hashes. With nothing set, every value contributes 0 and the
      // result is 31 to the eighth power plus the action id.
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

    @Override
    public String toString() {
      // Prints the stored values, so unset keys show as null, not as the defaults in getArguments.
      return "ActionLoginVaildationControllerToProfileListingController(actionId=" + getActionId() + "){"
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
      // Resource id of this action in the navigation graph; equals and hashCode use it too.
      return R.id.action_loginVaildationController_to_profileListingController;
    }
  }
}
