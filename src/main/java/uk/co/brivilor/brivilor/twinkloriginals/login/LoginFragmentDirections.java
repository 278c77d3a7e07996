/*
 * Builds the navigation directions for leaving the login screen. Static factory methods each
 * return a NavDirections object that pairs an action id with the Bundle of arguments the
 * destination reads. Four nested action classes keep their arguments in a private map, filled by
 * chained setters, and getArguments turns that map into a Bundle, giving any argument that was
 * never set a fixed default. The global actions are passed unchanged to NavGraphDirections, so
 * callers can reach them through this class. The Navigation library reads getActionId and
 * getArguments from each returned object.
 */
package uk.co.brivilor.brivilor.twinkloriginals.login;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections;
import uk.co.brivilor.brivilor.twinkloriginals.R;
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser;
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;

/**
 * Holds only static factories and nested action types, so it has no state of its own.
 */
public class LoginFragmentDirections {
  /**
   * The private constructor stops instances being made, since every member used from outside is
   * static.
   */
  private LoginFragmentDirections() {
  }

  /**
   * Returns an action with no arguments set, so its bundle carries the default "tryMode" unless
   * setParentalGateDestination is called on the result.
   */
  @NonNull
  public static ActionLoginFragmentToSubscriptionController actionLoginFragmentToSubscriptionController(
      ) {
    return new ActionLoginFragmentToSubscriptionController();
  }

  /**
   * The alert destination takes no arguments, so a plain ActionOnlyNavDirections holding only the
   * action id is enough and no nested class is needed.
   */
  @NonNull
  public static NavDirections actionLoginFragmentToAlertController() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_alertController);
  }

  @NonNull
  public static ActionLoginFragmentToParentalGateController actionLoginFragmentToParentalGateController(
      ) {
    return new ActionLoginFragmentToParentalGateController();
  }

  @NonNull
  public static ActionLoginFragmentToTryController actionLoginFragmentToTryController(
      ) {
    return new ActionLoginFragmentToTryController();
  }

  @NonNull
  public static ActionLoginFragmentToProfileListingController actionLoginFragmentToProfileListingController(
      ) {
    return new ActionLoginFragmentToProfileListingController();
  }

  /**
   * Passes the call straight to NavGraphDirections, so the action id and arguments are whatever
   * that method supplies.
   */
  @NonNull
  public static NavDirections actionGlobalParentalGateController() {
    return NavGraphDirections.actionGlobalParentalGateController();
  }

  /**
   * The nullable user is forwarded as is; this method adds no check of its own.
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
   * All three non-null arguments are forwarded without a check here, so any null check happens
   * inside NavGraphDirections, if it has one.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalAudioBookController actionGlobalAudioBookController(
      @NonNull String bookID, @NonNull ChildUserParceable childUserParceable,
      @NonNull OriginalsBookParser book) {
    return NavGraphDirections.actionGlobalAudioBookController(bookID, childUserParceable, book);
  }

  /**
   * Direction to the subscription screen carrying one string argument, which has a default when it
   * is not set.
   */
  public static class ActionLoginFragmentToSubscriptionController implements NavDirections {
    /**
     * Maps each argument name to its value. Whether a key is present, rather than what value it
     * holds, is what marks an argument as set; the map is raw, so values are cast on every read.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from the outer factory method.
     */
    private ActionLoginFragmentToSubscriptionController() {
    }

    @NonNull
    public ActionLoginFragmentToSubscriptionController setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      // The @NonNull annotation is not enforced at runtime, so this explicit check throws
      // IllegalArgumentException instead of letting a null into the map; as a result this key
      // never holds null.
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      // Returning this lets setters be chained on the result of the factory call before the action
      // is handed to navigation.
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Picks the stored value when the setter was called and "tryMode" otherwise, so the
      // destination always finds this key in the Bundle. For example, with no setter call the
      // Bundle holds parentalGateDestination="tryMode".
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        __outBundle.putString("parentalGateDestination", parentalGateDestination);
      }
      else {
        __outBundle.putString("parentalGateDestination", "tryMode");
      }
      return __outBundle;
    }

    @NonNull
    public String getParentalGateDestination() {
      // Reads the map directly, so it returns null until the setter is called, even though
      // getArguments would supply "tryMode" in that case.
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
      ActionLoginFragmentToSubscriptionController that = (ActionLoginFragmentToSubscriptionController) object;
      // Key presence is compared before the value. An action explicitly set to "tryMode" is
      // therefore not equal to one left at the default, although both produce the same Bundle.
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
      // Folds the argument's hash and then the action id with multiplier 31. When the argument is
      // unset, the getter's null counts as 0: 31*1+0=31, then 31*31 plus the id gives 961 plus the
      // id. The int arithmetic wraps on overflow without error.
      result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints the getter's value, so an unset argument shows as null rather than the "tryMode"
      // default that getArguments would send.
      return "ActionLoginFragmentToSubscriptionController(actionId=" + getActionId() + "){"
          + "parentalGateDestination=" + getParentalGateDestination()
          + "}";
    }

    @Override
    public int getActionId() {
      // A fixed resource id, so every instance of this class reports the same action.
      return R.id.action_loginFragment_to_subscriptionController;
    }
  }

  /**
   * Direction to the parental gate screen. It has the same single argument, check and default as
   * the subscription action; only the action id differs.
   */
  public static class ActionLoginFragmentToParentalGateController implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionLoginFragmentToParentalGateController() {
    }

    @NonNull
    public ActionLoginFragmentToParentalGateController setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      // Rejects null at runtime for the same reason as the other setters, because the annotation
      // alone does not stop it.
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // When no destination was set, the Bundle gets "tryMode", exactly as in the other
      // single-argument actions.
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        __outBundle.putString("parentalGateDestination", parentalGateDestination);
      }
      else {
        __outBundle.putString("parentalGateDestination", "tryMode");
      }
      return __outBundle;
    }

    @NonNull
    public String getParentalGateDestination() {
      // Returns null when the setter was never called, because the default exists only in the
      // Bundle.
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
      ActionLoginFragmentToParentalGateController that = (ActionLoginFragmentToParentalGateController) object;
      // Set-versus-unset is compared first, so equality follows the calls made on the object and
      // not only the Bundle it would produce.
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
      // Same 31-based fold as the other actions: the argument hash, or 0 for unset, followed by
      // the action id.
      result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLoginFragmentToParentalGateController(actionId=" + getActionId() + "){"
          + "parentalGateDestination=" + getParentalGateDestination()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed action id for the route from login to the parental gate.
      return R.id.action_loginFragment_to_parentalGateController;
    }
  }

  /**
   * Direction to the try screen, carrying the same single defaulted argument as the two actions
   * above.
   */
  public static class ActionLoginFragmentToTryController implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionLoginFragmentToTryController() {
    }

    @NonNull
    public ActionLoginFragmentToTryController setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      // Throws IllegalArgumentException on null, so the stored value is never null once the key
      // exists.
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // An unset destination is sent as "tryMode".
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        __outBundle.putString("parentalGateDestination", parentalGateDestination);
      }
      else {
        __outBundle.putString("parentalGateDestination", "tryMode");
      }
      return __outBundle;
    }

    @NonNull
    public String getParentalGateDestination() {
      // Gives null, not "tryMode", if setParentalGateDestination was not called.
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
      ActionLoginFragmentToTryController that = (ActionLoginFragmentToTryController) object;
      // Compares key presence before the value, as the other actions do.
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
      // Hash of the argument, or 0 when unset, folded with 31 and then the action id.
      result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLoginFragmentToTryController(actionId=" + getActionId() + "){"
          + "parentalGateDestination=" + getParentalGateDestination()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed action id for the route from login to the try screen.
      return R.id.action_loginFragment_to_tryController;
    }
  }

  /**
   * Direction to the profile listing screen with seven arguments. Two are non-null strings with
   * fixed defaults, one is a nullable user object, and four are nullable strings that default to
   * null.
   */
  public static class ActionLoginFragmentToProfileListingController implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionLoginFragmentToProfileListingController() {
    }

    @NonNull
    public ActionLoginFragmentToProfileListingController setChildUserParceable(
        @Nullable ChildUserParceable childUserParceable) {
      // There is no null check here, so passing null still stores the key. That marks the argument
      // as set for equals, even though the Bundle ends up with null either way.
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    @NonNull
    public ActionLoginFragmentToProfileListingController setProfileListingFunction(
        @NonNull String profileListingFunction) {
      // This argument is non-null, so null is rejected at runtime before it can be stored.
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", profileListingFunction);
      return this;
    }

    @NonNull
    public ActionLoginFragmentToProfileListingController setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      // The same non-null check as the single-argument actions, which keeps this key free of null
      // values.
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    @NonNull
    public ActionLoginFragmentToProfileListingController setSelectUserManagedObjectIDs(
        @Nullable String selectUserManagedObjectIDs) {
      // Nullable: null is stored and still counts as set.
      this.arguments.put("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
      return this;
    }

    @NonNull
    public ActionLoginFragmentToProfileListingController setTempChangedAvatar(
        @Nullable String tempChangedAvatar) {
      this.arguments.put("tempChangedAvatar", tempChangedAvatar);
      return this;
    }

    @NonNull
    public ActionLoginFragmentToProfileListingController setTempChangedColour(
        @Nullable String tempChangedColour) {
      this.arguments.put("tempChangedColour", tempChangedColour);
      return this;
    }

    @NonNull
    public ActionLoginFragmentToProfileListingController setTempChangedRegion(
        @Nullable String tempChangedRegion) {
      this.arguments.put("tempChangedRegion", tempChangedRegion);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        // Chooses how to store the user. A null value always takes the Parcelable path, because
        // casting null succeeds for any type. A non-null value is put as Parcelable if its type
        // implements Parcelable, otherwise as Serializable if its type implements Serializable.
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          __outBundle.putParcelable("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          __outBundle.putSerializable("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
        } else {
          // Reached only for a non-null value whose type is neither Parcelable nor Serializable,
          // so the failure surfaces when the Bundle is built and not when the setter runs.
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      else {
        // An unset user is written as a null entry, so the key is still present in the Bundle.
        __outBundle.putSerializable("childUserParceable", null);
      }
      if (arguments.containsKey("profileListingFunction")) {
        String profileListingFunction = (String) arguments.get("profileListingFunction");
        __outBundle.putString("profileListingFunction", profileListingFunction);
      }
      else {
        // An unset listing function defaults to "users".
        __outBundle.putString("profileListingFunction", "users");
      }
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        __outBundle.putString("parentalGateDestination", parentalGateDestination);
      }
      else {
        // An unset gate destination defaults to "tryMode", matching the other actions.
        __outBundle.putString("parentalGateDestination", "tryMode");
      }
      if (arguments.containsKey("selectUserManagedObjectIDs")) {
        String selectUserManagedObjectIDs = (String) arguments.get("selectUserManagedObjectIDs");
        __outBundle.putString("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
      }
      else {
        // Each optional string is written even when unset, with null as its value, so the
        // destination always finds all seven keys.
        __outBundle.putString("selectUserManagedObjectIDs", null);
      }
      if (arguments.containsKey("tempChangedAvatar")) {
        String tempChangedAvatar = (String) arguments.get("tempChangedAvatar");
        __outBundle.putString("tempChangedAvatar", tempChangedAvatar);
      }
      else {
        __outBundle.putString("tempChangedAvatar", null);
      }
      if (arguments.containsKey("tempChangedColour")) {
        String tempChangedColour = (String) arguments.get("tempChangedColour");
        __outBundle.putString("tempChangedColour", tempChangedColour);
      }
      else {
        __outBundle.putString("tempChangedColour", null);
      }
      if (arguments.containsKey("tempChangedRegion")) {
        String tempChangedRegion = (String) arguments.get("tempChangedRegion");
        __outBundle.putString("tempChangedRegion", tempChangedRegion);
      }
      else {
        __outBundle.putString("tempChangedRegion", null);
      }
      return __outBundle;
    }

    @Nullable
    public ChildUserParceable getChildUserParceable() {
      // Returns null both when the user was never set and when it was set to null. Only the
      // key-presence check in equals tells these two cases apart.
      return (ChildUserParceable) arguments.get("childUserParceable");
    }

    @NonNull
    public String getProfileListingFunction() {
      // Returns null until setProfileListingFunction is called, while getArguments would send
      // "users" instead.
      return (String) arguments.get("profileListingFunction");
    }

    @NonNull
    public String getParentalGateDestination() {
      // Null until set; the Bundle would carry "tryMode".
      return (String) arguments.get("parentalGateDestination");
    }

    @Nullable
    public String getSelectUserManagedObjectIDs() {
      // Null either when unset or when set to null; the four optional string getters behave alike.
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
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionLoginFragmentToProfileListingController that = (ActionLoginFragmentToProfileListingController) object;
      // Each argument is checked for key presence and then for value, in declaration order, so
      // setting an argument explicitly to null makes this object unequal to one where it was never
      // set.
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
      // Folds seven argument hashes, with 0 for null, and then the action id. With every argument
      // unset, each step multiplies by 31 and adds 0, reaching 31^7 = 27512614111, which already
      // exceeds the int range and wraps before the id is added.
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
      // Lists all seven values as the getters return them, so unset arguments print as null rather
      // than their Bundle defaults.
      return "ActionLoginFragmentToProfileListingController(actionId=" + getActionId() + "){"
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
      // Fixed action id for the route from login to the profile listing screen.
      return R.id.action_loginFragment_to_profileListingController;
    }
  }
}
