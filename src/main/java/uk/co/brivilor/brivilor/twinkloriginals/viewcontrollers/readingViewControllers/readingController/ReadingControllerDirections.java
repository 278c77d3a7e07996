/*
 * Supplies the navigation actions available from the reading screen. Two nested NavDirections
 * classes each pair an action id resource with an optional "parentalGateDestination" string that
 * becomes "tryMode" when turned into a Bundle and the caller has not set it. The static factories
 * return fresh instances of these classes, while the graph-wide actions are delegated to
 * NavGraphDirections with their required arguments passed through unchanged. A caller creates an
 * action, optionally sets the destination, then hands it to navigation, which reads getActionId
 * and getArguments.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections;
import uk.co.brivilor.brivilor.twinkloriginals.R;
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser;
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;

public class ReadingControllerDirections {
  /**
   * Private constructor so the class is used only through its static factories.
   */
  private ReadingControllerDirections() {
  }

  @NonNull
  public static ActionReadingControllerToLoginFragment actionReadingControllerToLoginFragment() {
    return new ActionReadingControllerToLoginFragment();
  }

  @NonNull
  public static ActionReadingControllerToParentalGateController actionReadingControllerToParentalGateController(
      ) {
    return new ActionReadingControllerToParentalGateController();
  }

  @NonNull
  public static NavDirections actionGlobalParentalGateController() {
    // Delegates to the graph-wide action and exposes it only through the plain NavDirections
    // interface.
    return NavGraphDirections.actionGlobalParentalGateController();
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalChildLibraryController actionGlobalChildLibraryController(
      @NonNull ChildUserParceable currentUser) {
    // The user object is forwarded unchanged; this class adds no argument handling of its own.
    return NavGraphDirections.actionGlobalChildLibraryController(currentUser);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalLoginFragment actionGlobalLoginFragment() {
    return NavGraphDirections.actionGlobalLoginFragment();
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalAudioBookController actionGlobalAudioBookController(
      @NonNull String bookUniqueIdentifier, @NonNull ChildUserParceable currentUser,
      @NonNull OriginalsBookParser bookToDisplay) {
    // All three required values are forwarded in the same order to the graph-wide action.
    return NavGraphDirections.actionGlobalAudioBookController(bookUniqueIdentifier, currentUser, bookToDisplay);
  }

  public static class ActionReadingControllerToLoginFragment implements NavDirections {
    /**
     * Empty until setParentalGateDestination is called; getArguments applies the default rather
     * than this map.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionReadingControllerToLoginFragment() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionReadingControllerToLoginFragment setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      // Rejects null at runtime, because the annotation alone does not prevent it.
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
      // The fallback means the destination always receives the key; an unset action yields a
      // bundle holding "tryMode".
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
      // Reads the map directly, so before any setter call this returns null even though
      // getArguments would supply "tryMode".
      return (String) arguments.get("parentalGateDestination");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionReadingControllerToLoginFragment that = (ActionReadingControllerToLoginFragment) object;
      // Key presence is compared, so an action with no value set is not equal to one explicitly
      // set to "tryMode", although both produce the same bundle.
      if (arguments.containsKey("parentalGateDestination") != that.arguments.containsKey("parentalGateDestination")) {
        return false;
      }
      if (getParentalGateDestination() != null ? !getParentalGateDestination().equals(that.getParentalGateDestination()) : that.getParentalGateDestination() != null) {
        return false;
      }
      // The action id is compared as well, so actions of different classes or ids never match even
      // with equal arguments.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
      // The id is folded in after the value; with no value set the result is 31 * (31 * 1 + 0) +
      // id, that is 961 + id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionReadingControllerToLoginFragment(actionId=" + getActionId() + "){"
          + "parentalGateDestination=" + getParentalGateDestination()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id that the navigation graph uses to look up this action's target.
      return R.id.action_readingController_to_loginFragment;
    }
  }

  /**
   * Same argument handling as the login action above, differing only in the action id it reports.
   */
  public static class ActionReadingControllerToParentalGateController implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionReadingControllerToParentalGateController() {
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionReadingControllerToParentalGateController setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      // Storing the key makes later equals calls treat this action as explicitly set, even when
      // the value equals the default.
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        __result.putString("parentalGateDestination", parentalGateDestination);
      } else {
        // An unset action still sends "tryMode" to the parental gate screen.
        __result.putString("parentalGateDestination", "tryMode");
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getParentalGateDestination() {
      return (String) arguments.get("parentalGateDestination");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionReadingControllerToParentalGateController that = (ActionReadingControllerToParentalGateController) object;
      // As with the login action, key presence matters here and not only the resulting bundle
      // contents.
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
      result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
      // Adds the id after the value so two actions with the same value but different ids hash
      // differently.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionReadingControllerToParentalGateController(actionId=" + getActionId() + "){"
          + "parentalGateDestination=" + getParentalGateDestination()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id for the step from the reading screen to the parental gate.
      return R.id.action_readingController_to_parentalGateController;
    }
  }
}
