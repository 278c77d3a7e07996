/*
 * Lists the navigation actions available from the avatar selection screen. The action to the
 * profile-name screen is a local class that keeps its arguments in a HashMap. The four global
 * actions only forward to NavGraphDirections, passing their parameters through in the same order.
 * The local action needs a non-null ChildUserParceable at construction and takes an optional
 * profileListingFunction string through a setter. getArguments turns both into a Bundle, filling
 * in a default string when none was set.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.avatar;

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

public class AvatarSelectionControllerDirections {
  /**
   * Never instantiated; every member is a static factory.
   */
  private AvatarSelectionControllerDirections() {
  }

  /**
   * The local action's constructor is private, so this is the only way to create one. A null child
   * is rejected inside that constructor with IllegalArgumentException.
   */
  @NonNull
  public static ActionAvatarSelectionControllerToProfileNameController2 actionAvatarSelectionControllerToProfileNameController2(
      @NonNull ChildUserParceable childUserParceable) {
    return new ActionAvatarSelectionControllerToProfileNameController2(childUserParceable);
  }

  /**
   * Returned as plain NavDirections because the delegate gives no more specific type.
   */
  @NonNull
  public static NavDirections actionGlobalParentalGateController() {
    return NavGraphDirections.actionGlobalParentalGateController();
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalChildLibraryController actionGlobalChildLibraryController(
      @NonNull ChildUserParceable childLibraryLogicParceable) {
    return NavGraphDirections.actionGlobalChildLibraryController(childLibraryLogicParceable);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalLoginFragment actionGlobalLoginFragment() {
    return NavGraphDirections.actionGlobalLoginFragment();
  }

  /**
   * Forwards the title ID, child and parser unchanged to the global action.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalAudioBookController actionGlobalAudioBookController(
      @NonNull String titleID, @NonNull ChildUserParceable childLogicParceable, @NonNull OriginalsBookParser parser) {
    return NavGraphDirections.actionGlobalAudioBookController(titleID, childLogicParceable, parser);
  }

  /**
   * Equality and hashing depend on the action id and both argument values. Setters return the same
   * object so calls can chain.
   */
  public static class ActionAvatarSelectionControllerToProfileNameController2 implements NavDirections {
    /**
     * Holds "childUserParceable" from construction onward, and "profileListingFunction" only after
     * its setter runs.
     */
    private final HashMap arguments = new HashMap();

    private ActionAvatarSelectionControllerToProfileNameController2(
        @NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
    }

    @NonNull
    public ActionAvatarSelectionControllerToProfileNameController2 setChildUserParceable(
        @NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    /**
     * Until this runs, the map has no "profileListingFunction" key and getArguments writes the
     * default instead.
     */
    @NonNull
    public ActionAvatarSelectionControllerToProfileNameController2 setProfileListingFunction(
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
      // Builds a new Bundle on each call, so changes made to a returned Bundle do not reach the
      // action's map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        // A Parcelable class, or a null value, takes putParcelable; putSerializable is the
        // fallback.
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          __result.putParcelable("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          __result.putSerializable("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
        } else {
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // With no setter call, the Bundle gets "users". After setProfileListingFunction("x"), it
      // gets "x".
      if (arguments.containsKey("profileListingFunction")) {
        String profileListingFunction = (String) arguments.get("profileListingFunction");
        __result.putString("profileListingFunction", profileListingFunction);
      } else {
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
      // Reads only the map, so before setProfileListingFunction runs this returns null, even
      // though getArguments writes "users".
      return (String) arguments.get("profileListingFunction");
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
      ActionAvatarSelectionControllerToProfileNameController2 that = (ActionAvatarSelectionControllerToProfileNameController2) object;
      if (arguments.containsKey("childUserParceable") != that.arguments.containsKey("childUserParceable")) {
        return false;
      }
      if (getChildUserParceable() != null ? !getChildUserParceable().equals(that.getChildUserParceable()) : that.getChildUserParceable() != null) {
        return false;
      }
      // Presence is compared as well as value. An action whose string was set to "users" is
      // therefore unequal to one that never set it, although both produce the same Bundle.
      if (arguments.containsKey("profileListingFunction") != that.arguments.containsKey("profileListingFunction")) {
        return false;
      }
      if (getProfileListingFunction() != null ? !getProfileListingFunction().equals(that.getProfileListingFunction()) : that.getProfileListingFunction() != null) {
        return false;
      }
      // getActionId returns one constant for every instance of this class, so this check never
      // changes the result between two such actions.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds the child hash, then the string hash (0 when unset), then the action id, each step
      // as 31*result plus the next term.
      int result = 1;
      result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
      result = 31 * result + (getProfileListingFunction() != null ? getProfileListingFunction().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAvatarSelectionControllerToProfileNameController2(actionId=" + getActionId() + "){"
          + "childUserParceable=" + getChildUserParceable()
          + ", profileListingFunction=" + getProfileListingFunction()
          + "}";
    }

    @Override
    public int getActionId() {
      // The resource id ties this action to its entry in the navigation graph.
      return R.id.action_avatarSelectionController_to_profileNameController2;
    }
  }
}
