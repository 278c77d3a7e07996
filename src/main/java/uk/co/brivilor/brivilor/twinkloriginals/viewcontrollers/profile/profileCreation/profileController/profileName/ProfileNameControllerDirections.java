/*
 * Builds the navigation actions available from the profile name screen: one local action to the
 * profile colour screen and four global actions taken from NavGraphDirections. The local action
 * holds a required ChildUserParceable, given at construction, and an optional
 * profileListingFunction string in a HashMap. getArguments turns that map into a new Bundle each
 * time and writes "users" when the listing function was never set. The action's resource id is
 * part of equals, hashCode and toString alongside both argument values.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileName;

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

public class ProfileNameControllerDirections {
  /**
   * Private so the class serves only as a holder of static factory methods.
   */
  private ProfileNameControllerDirections() {
  }

  /**
   * Creates the action to the colour screen. A null child throws IllegalArgumentException, and the
   * listing function can be chained on afterwards.
   */
  @NonNull
  public static ActionProfileNameController2ToProfileColourController actionProfileNameController2ToProfileColourController(
      @NonNull ChildUserParceable childUserParceable) {
    return new ActionProfileNameController2ToProfileColourController(childUserParceable);
  }

  /**
   * This and the other global actions return NavGraphDirections' result as is, exposing them from
   * this screen's Directions class.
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
   * Action to the profile colour screen that carries the child and a listing-function string as
   * navigation arguments.
   */
  public static class ActionProfileNameController2ToProfileColourController implements NavDirections {
    /**
     * "childUserParceable" is set by the constructor and always present, while
     * "profileListingFunction" exists only after its setter runs.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so the only way to create one is
     * actionProfileNameController2ToProfileColourController.
     */
    @SuppressWarnings("unchecked")
    private ActionProfileNameController2ToProfileColourController(
        @NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionProfileNameController2ToProfileColourController setChildUserParceable(
        @NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionProfileNameController2ToProfileColourController setProfileListingFunction(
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
      // Creates a new Bundle on every call, so it always reflects the current map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        // Because the child is never null here, the branch depends only on ChildUserParceable's
        // type.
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
        // Default listing function, written when the setter was never called.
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
      // Returns the raw map entry and does not apply the "users" default that getArguments writes.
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
      ActionProfileNameController2ToProfileColourController that = (ActionProfileNameController2ToProfileColourController) object;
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
      // Combines the child, the listing function and the action id with the 31 multiplier, using 0
      // for a missing value, to match equals.
      int result = 1;
      result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
      result = 31 * result + (getProfileListingFunction() != null ? getProfileListingFunction().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileNameController2ToProfileColourController(actionId=" + getActionId() + "){"
          + "childUserParceable=" + getChildUserParceable()
          + ", profileListingFunction=" + getProfileListingFunction()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id for the move from this screen to the colour screen, which NavController looks
      // up when navigating.
      return R.id.action_profileNameController2_to_profileColourController;
    }
  }
}
