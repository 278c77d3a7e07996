/*
 * Builds the NavDirections that lead away from the parental gate screen. Three nested action
 * classes target the subscription, try and adult-area destinations. Each keeps the arguments a
 * caller has set in its own map and turns them into a Bundle in getArguments, filling in a default
 * for any argument left unset. A caller gets an action from a static factory, chains setters on
 * it, and then hands it to navigation, which reads getActionId and getArguments. The graph-wide
 * actions are passed straight through to NavGraphDirections.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers;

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

public class ParentalGateControllerDirections {
  /**
   * Private, so the class is used only through its static methods.
   */
  private ParentalGateControllerDirections() {
  }

  @NonNull
  public static ActionParentalGateControllerToSubscriptionController actionParentalGateControllerToSubscriptionController(
      ) {
    // Returns an action with no arguments set, so its getArguments supplies "tryMode" unless a
    // destination is set on it.
    return new ActionParentalGateControllerToSubscriptionController();
  }

  @NonNull
  public static ActionParentalGateControllerToTryController actionParentalGateControllerToTryController(
      ) {
    return new ActionParentalGateControllerToTryController();
  }

  @NonNull
  public static ActionParentalGateControllerToAdultAreaController actionParentalGateControllerToAdultAreaController(
      ) {
    // With nothing set, getArguments puts a null child, "prepareForManageBooks" and false.
    return new ActionParentalGateControllerToAdultAreaController();
  }

  @NonNull
  public static NavDirections actionGlobalParentalGateController() {
    // Delegates to NavGraphDirections, so this action and its id come from there.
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
      @NonNull String bookServerId, @NonNull ChildUserParceable childUserParceable,
      @NonNull OriginalsBookParser bookParser) {
    // Arguments are forwarded unchanged and in the same order.
    return NavGraphDirections.actionGlobalAudioBookController(bookServerId, childUserParceable, bookParser);
  }

  public static class ActionParentalGateControllerToSubscriptionController implements NavDirections {
    /**
     * Only explicitly set arguments live here, keyed by name; an absent key means getArguments
     * falls back to the default.
     */
    private final HashMap arguments = new HashMap();

    private ActionParentalGateControllerToSubscriptionController() {
    }

    public ActionParentalGateControllerToSubscriptionController setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      // @NonNull is not enforced at runtime, so a null is rejected here with
      // IllegalArgumentException.
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      // Returning this lets setters chain on the factory result.
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // An unset destination becomes "tryMode", so the Bundle always carries this key.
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
      // Reads the map directly, so it returns null until the setter is called, not the "tryMode"
      // that getArguments supplies.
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
      ActionParentalGateControllerToSubscriptionController that = (ActionParentalGateControllerToSubscriptionController) object;
      // An action whose destination was set explicitly never equals one left unset, even when the
      // set value is "tryMode".
      if (arguments.containsKey("parentalGateDestination") != that.arguments.containsKey("parentalGateDestination")) {
        return false;
      }
      // Null-safe comparison of the stored values; two unset actions both read null and pass.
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
      // Key presence is ignored here, which stays consistent with equals because equal actions
      // hold equal values. Unset: 1 becomes 31 and then 961 + actionId.
      result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionParentalGateControllerToSubscriptionController(actionId=" + getActionId() + "){"
          + "parentalGateDestination=" + getParentalGateDestination()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action; equals and hashCode include it.
      return R.id.action_parentalGateController_to_subscriptionController;
    }
  }

  /**
   * Same shape as the subscription action; it differs only in the id returned by getActionId.
   */
  public static class ActionParentalGateControllerToTryController implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionParentalGateControllerToTryController() {
    }

    public ActionParentalGateControllerToTryController setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        __result.putString("parentalGateDestination", parentalGateDestination);
      } else {
        // The default here is also "tryMode".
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
      ActionParentalGateControllerToTryController that = (ActionParentalGateControllerToTryController) object;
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
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionParentalGateControllerToTryController(actionId=" + getActionId() + "){"
          + "parentalGateDestination=" + getParentalGateDestination()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_parentalGateController_to_tryController;
    }
  }

  public static class ActionParentalGateControllerToAdultAreaController implements NavDirections {
    /**
     * Holds up to three entries: the child, the listing function string and the download flag.
     */
    private final HashMap arguments = new HashMap();

    private ActionParentalGateControllerToAdultAreaController() {
    }

    public ActionParentalGateControllerToAdultAreaController setChildUserParceable(
        @Nullable ChildUserParceable childUserParceable) {
      // Nullable, so there is no check. Storing null still creates the key, which equals
      // distinguishes from never calling this setter.
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    public ActionParentalGateControllerToAdultAreaController setProfileListingFunction(
        @NonNull String profileListingFunction) {
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", profileListingFunction);
      return this;
    }

    public ActionParentalGateControllerToAdultAreaController setIsProcessingDownloadAll(
        boolean isProcessingDownloadAll) {
      // Autoboxed to Boolean in the map, so a stored value is never null.
      this.arguments.put("isProcessingDownloadAll", isProcessingDownloadAll);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        // isAssignableFrom tests the declared class, so the branch depends on whether
        // ChildUserParceable implements Parcelable, not on the value. A null value also takes this
        // branch, and Class.cast(null) returns null.
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          __result.putParcelable("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          __result.putSerializable("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
        } else {
          // Reached only if ChildUserParceable implements neither Parcelable nor Serializable and
          // the value is non-null.
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset child still writes the key, with a null value, so readers find it present.
        __result.putSerializable("childUserParceable", null);
      }
      if (arguments.containsKey("profileListingFunction")) {
        String profileListingFunction = (String) arguments.get("profileListingFunction");
        __result.putString("profileListingFunction", profileListingFunction);
      } else {
        // An unset listing function defaults to "prepareForManageBooks".
        __result.putString("profileListingFunction", "prepareForManageBooks");
      }
      if (arguments.containsKey("isProcessingDownloadAll")) {
        // Unboxing is safe because setIsProcessingDownloadAll only stores a boxed primitive.
        boolean isProcessingDownloadAll = (Boolean) arguments.get("isProcessingDownloadAll");
        __result.putBoolean("isProcessingDownloadAll", isProcessingDownloadAll);
      } else {
        // An unset flag defaults to false.
        __result.putBoolean("isProcessingDownloadAll", false);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ChildUserParceable getChildUserParceable() {
      return (ChildUserParceable) arguments.get("childUserParceable");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProfileListingFunction() {
      // Returns null before the setter is called; the default exists only in getArguments.
      return (String) arguments.get("profileListingFunction");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsProcessingDownloadAll() {
      // Boolean.TRUE.equals returns false for a missing key, so an unset flag reads false,
      // matching the Bundle default.
      return Boolean.TRUE.equals(arguments.get("isProcessingDownloadAll"));
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionParentalGateControllerToAdultAreaController that = (ActionParentalGateControllerToAdultAreaController) object;
      // Each argument is compared first on whether it was set and then on its value, so a child
      // explicitly set to null differs from one never set.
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
      if (arguments.containsKey("isProcessingDownloadAll") != that.arguments.containsKey("isProcessingDownloadAll")) {
        return false;
      }
      // Primitive comparison; an unset flag and one set to false both read false but have already
      // been told apart by the key check above.
      if (getIsProcessingDownloadAll() != that.getIsProcessingDownloadAll()) {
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
      // Combines child, function, flag and id with multiplier 31. With nothing set: 1 becomes 31,
      // then 961, then 29791, then 923521 + actionId.
      result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
      result = 31 * result + (getProfileListingFunction() != null ? getProfileListingFunction().hashCode() : 0);
      result = 31 * result + (getIsProcessingDownloadAll() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionParentalGateControllerToAdultAreaController(actionId=" + getActionId() + "){"
          + "childUserParceable=" + getChildUserParceable()
          + ", profileListingFunction=" + getProfileListingFunction()
          + ", isProcessingDownloadAll=" + getIsProcessingDownloadAll()
          + "}";
    }

    @Override
    public int getActionId() {
      // Id of the navigation action to the adult area, used by navigation and by equals.
      return R.id.action_parentalGateController_to_adultAreaController;
    }
  }
}
