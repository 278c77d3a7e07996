/*
 * Describes where navigation can go from the subscription screen, as NavDirections objects the
 * navigation component can follow. Two nested classes each pair a fixed action ID with their own
 * HashMap of arguments. The static factories either create one of them or pass straight through to
 * the matching global actions on NavGraphDirections. A caller takes an object from a factory, may
 * chain setters to fill its map, and then hands it on; getActionId and getArguments are read from
 * it later. Defaults are never stored in the map but are written into each new Bundle when
 * getArguments runs.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.subscriptions;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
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
 * Holds only static factory methods; the private constructor below means it is never instantiated.
 */
public class SubscriptionControllerDirections {
  private SubscriptionControllerDirections() {
  }

  /**
   * Each call returns a new instance with an empty argument map, so nothing set on an earlier
   * instance carries over and every argument starts at its default.
   */
  @NonNull
  public static ActionSubscriptionControllerToParentalGateController actionSubscriptionControllerToParentalGateController(
      ) {
    return new ActionSubscriptionControllerToParentalGateController();
  }

  /**
   * Returns a new instance with an empty map on each call, so all seven arguments take their
   * defaults until a setter is called.
   */
  @NonNull
  public static ActionSubscriptionControllerToProfileListingController actionSubscriptionControllerToProfileListingController(
      ) {
    return new ActionSubscriptionControllerToProfileListingController();
  }

  /**
   * Passes straight through to the global action. The declared return type is plain NavDirections,
   * so a caller here gets no setters to chain.
   */
  @NonNull
  public static NavDirections actionGlobalParentalGateController() {
    return NavGraphDirections.actionGlobalParentalGateController();
  }

  /**
   * Forwards the child user unchanged to the global action on NavGraphDirections.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalChildLibraryController actionGlobalChildLibraryController(
      @NonNull ChildUserParceable childUserParceable) {
    return NavGraphDirections.actionGlobalChildLibraryController(childUserParceable);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalLoginFragment actionGlobalLoginFragment() {
    return NavGraphDirections.actionGlobalLoginFragment();
  }

  /**
   * Forwards all three values unchanged to NavGraphDirections; only the user may be null.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalAudioBookController actionGlobalAudioBookController(
      @NonNull String bookUUID, @Nullable ChildUserParceable user,
      @NonNull OriginalsBookParser bookParser) {
    return NavGraphDirections.actionGlobalAudioBookController(bookUUID, user, bookParser);
  }

  /**
   * Carries one optional string argument for the parental gate action and falls back to "tryMode"
   * when it is not set.
   */
  public static class ActionSubscriptionControllerToParentalGateController implements NavDirections {
    /**
     * Raw map keyed by argument name. Whether a key is present, not what it holds, marks an
     * argument as set, and both getArguments and equals depend on that.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from the outer factory method.
     */
    private ActionSubscriptionControllerToParentalGateController() {
    }

    @NonNull
    public ActionSubscriptionControllerToParentalGateController setParentalGateDestination(
        @NonNull String value) {
      // The @NonNull annotation is not checked at run time, so this explicit test is what stops a
      // null from reaching the map. Calling the setter again overwrites the earlier value, and it
      // returns this so calls can be chained.
      if (value == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", value);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on each call from the current map contents, so later setter calls
      // change what the next call returns.
      Bundle __result = new Bundle();
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        __result.putString("parentalGateDestination", parentalGateDestination);
      } else {
        // With no value set, the Bundle still gets the key, holding "tryMode", so the receiving
        // side always finds it.
        __result.putString("parentalGateDestination", "tryMode");
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Fixed resource ID for this action; it also takes part in equals and hashCode.
      return R.id.action_subscriptionController_to_parentalGateController;
    }

    @Nullable
    @SuppressWarnings("unchecked")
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
      ActionSubscriptionControllerToParentalGateController that = (ActionSubscriptionControllerToParentalGateController) object;
      // Two instances differ if only one has the argument set, even when the Bundles they produce
      // would hold the same value.
      if (arguments.containsKey("parentalGateDestination") != that.arguments.containsKey("parentalGateDestination")) {
        return false;
      }
      // Null-safe string comparison. Null on both sides counts as equal; null on one side only
      // counts as different.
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
      // Folds the value in with the usual 31 multiplier. With nothing set this gives 31 * 1 + 0 =
      // 31, and the next line makes the result 961 plus the action ID.
      result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows the map value, so an unset argument prints as null instead of its default.
      return "ActionSubscriptionControllerToParentalGateController(actionId=" + getActionId() + "){"
          + "parentalGateDestination=" + getParentalGateDestination()
          + "}";
    }
  }

  /**
   * Carries seven arguments for the profile listing action. Two of them are required to be
   * non-null when set and get the string defaults "users" and "tryMode". The other five accept
   * null and default to null.
   */
  public static class ActionSubscriptionControllerToProfileListingController implements NavDirections {
    /**
     * Same convention as the other action: key presence marks an argument as set, even when the
     * stored value is null.
     */
    private final HashMap arguments = new HashMap();

    private ActionSubscriptionControllerToProfileListingController() {
    }

    @NonNull
    public ActionSubscriptionControllerToProfileListingController setChildUserParceable(
        @Nullable ChildUserParceable value) {
      // Accepts null, and storing null still adds the key, which equals treats as set.
      this.arguments.put("childUserParceable", value);
      return this;
    }

    @NonNull
    public ActionSubscriptionControllerToProfileListingController setProfileListingFunction(
        @NonNull String value) {
      // Rejects null at run time. An unset argument is shown only by the key being absent, never
      // by a stored null.
      if (value == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", value);
      return this;
    }

    @NonNull
    public ActionSubscriptionControllerToProfileListingController setParentalGateDestination(
        @NonNull String value) {
      // Same null guard as the other action's setter of the same name; the default, "tryMode", is
      // also the same.
      if (value == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", value);
      return this;
    }

    @NonNull
    public ActionSubscriptionControllerToProfileListingController setSelectUserManagedObjectIDs(
        @Nullable String value) {
      // Nullable, so a null is stored as is, and the key then counts as present.
      this.arguments.put("selectUserManagedObjectIDs", value);
      return this;
    }

    @NonNull
    public ActionSubscriptionControllerToProfileListingController setTempChangedAvatar(
        @Nullable String value) {
      this.arguments.put("tempChangedAvatar", value);
      return this;
    }

    @NonNull
    public ActionSubscriptionControllerToProfileListingController setTempChangedColour(
        @Nullable String value) {
      this.arguments.put("tempChangedColour", value);
      return this;
    }

    @NonNull
    public ActionSubscriptionControllerToProfileListingController setTempChangedRegion(
        @Nullable String value) {
      this.arguments.put("tempChangedRegion", value);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        // The isAssignableFrom test checks the declared class, not the value, so it takes the same
        // branch on every call. A null value also goes down the Parcelable path, since casting
        // null always succeeds.
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          __result.putParcelable("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          __result.putSerializable("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
        } else {
          // Reached only for a non-null value whose class is neither Parcelable nor Serializable,
          // which makes the whole Bundle build fail.
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // When unset, the key is still written with a null value, so it is always present in the
        // Bundle.
        __result.putSerializable("childUserParceable", null);
      }
      if (arguments.containsKey("profileListingFunction")) {
        String profileListingFunction = (String) arguments.get("profileListingFunction");
        __result.putString("profileListingFunction", profileListingFunction);
      } else {
        // With no value set, the Bundle gets "users" under this key.
        __result.putString("profileListingFunction", "users");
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
        // Optional strings default to null, but the key is still written so every Bundle has the
        // same set of keys.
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

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_subscriptionController_to_profileListingController;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public ChildUserParceable getChildUserParceable() {
      // Returns null both when nothing was set and when null was set explicitly; only the map's
      // containsKey can tell the two apart.
      return (ChildUserParceable) arguments.get("childUserParceable");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getProfileListingFunction() {
      // Returns null when unset, although the Bundle carries "users" in that case.
      return (String) arguments.get("profileListingFunction");
    }

    @Nullable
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSubscriptionControllerToProfileListingController that = (ActionSubscriptionControllerToProfileListingController) object;
      // Each argument is checked twice: first whether it is present, then its value. Example:
      // setTempChangedAvatar(null) on one instance and no call on the other gives equal Bundles,
      // yet equals returns false at the tempChangedAvatar presence check.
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
      // The action ID is compared last, after every argument has matched.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Uses the same 31-based fold as the other action, over all seven values in declaration
      // order and then the action ID. Unset and null values each add zero, so presence does not
      // affect the hash even though equals checks it.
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
      // Lists every argument from the map in declaration order; unset ones print as null rather
      // than their defaults.
      return "ActionSubscriptionControllerToProfileListingController(actionId=" + getActionId() + "){"
          + "childUserParceable=" + getChildUserParceable()
          + ", profileListingFunction=" + getProfileListingFunction()
          + ", parentalGateDestination=" + getParentalGateDestination()
          + ", selectUserManagedObjectIDs=" + getSelectUserManagedObjectIDs()
          + ", tempChangedAvatar=" + getTempChangedAvatar()
          + ", tempChangedColour=" + getTempChangedColour()
          + ", tempChangedRegion=" + getTempChangedRegion()
          + "}";
    }
  }
}
