/*
 * Builds the navigation actions available from the profile colour screen: one local action to the
 * profile age screen and four global actions that delegate to NavGraphDirections. The local action
 * keeps its arguments in a HashMap. It holds a required ChildUserParceable given at construction
 * and an optional profileListingFunction string set afterwards. When NavController navigates with
 * the action it reads getArguments, which writes the map into a new Bundle and fills in "users"
 * for profileListingFunction when it was never set. The action id comes from the R.id resource,
 * and equals and hashCode include it together with both arguments.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileColour;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections;
import uk.co.brivilor.brivilor.twinkloriginals.R;
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser;
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;

public class ProfileColourControllerDirections {
  /**
   * Private so the class is used only through its static factory methods.
   */
  private ProfileColourControllerDirections() {
  }

  /**
   * Starting point for the move to the age screen. The constructor rejects a null child, and
   * setProfileListingFunction can be chained onto the returned action.
   */
  @NonNull
  public static ActionProfileColourControllerToProfileAgeController actionProfileColourControllerToProfileAgeController(
      @NonNull ChildUserParceable childUserParceable) {
    return new ActionProfileColourControllerToProfileAgeController(childUserParceable);
  }

  /**
   * This and the following global actions forward to NavGraphDirections and return its result
   * unchanged, so this screen's code can reach them through its own Directions class.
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
      @NonNull String trackableId, @NonNull ChildUserParceable selectedChild,
      @NonNull OriginalsBookParser bookParser) {
    return NavGraphDirections.actionGlobalAudioBookController(trackableId, selectedChild, bookParser);
  }

  /**
   * Action to the profile age screen that carries the child and a listing-function string as
   * navigation arguments.
   */
  public static class ActionProfileColourControllerToProfileAgeController implements NavDirections {
    /**
     * Keyed by argument name. "childUserParceable" is always present after construction, while
     * "profileListingFunction" appears only after its setter is called.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from actionProfileColourControllerToProfileAgeController.
     */
    @SuppressWarnings("unchecked")
    private ActionProfileColourControllerToProfileAgeController(
        @NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionProfileColourControllerToProfileAgeController setChildUserParceable(
        @NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    /**
     * Overrides the "users" default that getArguments otherwise writes. Null is rejected, so once
     * the key is present it never maps to null.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionProfileColourControllerToProfileAgeController setProfileListingFunction(
        @NonNull String profileListingFunction) {
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", profileListingFunction);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a fresh Bundle on every call, so a setter called after one call shows up in the
      // next.
      Bundle __result = new Bundle();
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        // The constructor and setter never store null, so the branch taken depends only on whether
        // ChildUserParceable is Parcelable or Serializable.
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          __result.putParcelable("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          __result.putSerializable("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
        } else {
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("profileListingFunction")) {
        String profileListingFunction = (String) arguments.get("profileListingFunction");
        __result.putString("profileListingFunction", profileListingFunction);
      } else {
        // Used when the setter was never called, so the receiving screen then reads "users".
        __result.putString("profileListingFunction", "users");
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ChildUserParceable getChildUserParceable() {
      return (ChildUserParceable) arguments.get("childUserParceable");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProfileListingFunction() {
      // Reads the map directly, so it returns only a value set through setProfileListingFunction
      // and does not apply the "users" default that getArguments uses.
      return (String) arguments.get("profileListingFunction");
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
      ActionProfileColourControllerToProfileAgeController that = (ActionProfileColourControllerToProfileAgeController) object;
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
      // Folds the child, the listing function and the action id into a 31-multiplier hash,
      // counting a missing value as 0, so it stays consistent with equals.
      int result = 1;
      result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
      result = 31 * result + (getProfileListingFunction() != null ? getProfileListingFunction().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileColourControllerToProfileAgeController(actionId=" + getActionId() + "){"
          + "childUserParceable=" + getChildUserParceable()
          + ", profileListingFunction=" + getProfileListingFunction()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the action leading to the age screen. NavController uses it to find the
      // destination when navigating with these directions.
      return R.id.action_profileColourController_to_profileAgeController;
    }
  }
}
