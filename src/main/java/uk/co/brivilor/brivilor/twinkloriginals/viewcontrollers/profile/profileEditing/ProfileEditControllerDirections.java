/*
 * Builds the navigation requests that leave the profile-editing screen. Static factories return
 * NavDirections objects, and each one pairs a fixed action resource id with a private argument
 * map. A caller gets a direction from a factory, may chain setters that write into that map, and
 * then hands it to navigation, which reads getActionId and getArguments. getArguments turns the
 * map into a Bundle, filling in defaults for keys never set and storing object arguments as
 * Parcelable or Serializable. Global actions are not built here but forwarded to
 * NavGraphDirections.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileEditing;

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
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.LibraryCategoryMenuItem;

/**
 * Holds static factories only; the private constructor below stops instances from being created,
 * so every direction comes from one of these methods.
 */
public class ProfileEditControllerDirections {
  private ProfileEditControllerDirections() {
  }

  /**
   * Returns a direction with an empty argument map, so every argument takes the default that
   * getArguments supplies unless a setter is called before navigating.
   */
  @NonNull
  public static ActionProfileEditControllerToProfileListingController actionProfileEditControllerToProfileListingController(
      ) {
    return new ActionProfileEditControllerToProfileListingController();
  }

  /**
   * The child user is this action's one required argument, so it is taken here and null-checked in
   * the constructor rather than left to a setter.
   */
  @NonNull
  public static ActionProfileListingControllerToChildLibraryController actionProfileListingControllerToChildLibraryController(
      @NonNull ChildUserParceable childUserParceable) {
    return new ActionProfileListingControllerToChildLibraryController(childUserParceable);
  }

  /**
   * Forwards to the app-wide graph directions so this screen can reach the parental gate without
   * an action of its own; the returned object is built entirely by NavGraphDirections.
   */
  @NonNull
  public static NavDirections actionGlobalParentalGateController() {
    return NavGraphDirections.actionGlobalParentalGateController();
  }

  /**
   * Same forwarding as above; any check on the child user happens inside NavGraphDirections, not
   * here.
   */
  @NonNull
  public static uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections.ActionGlobalChildLibraryController actionGlobalChildLibraryController(
      @NonNull ChildUserParceable childUserParceable) {
    return NavGraphDirections.actionGlobalChildLibraryController(childUserParceable);
  }

  /**
   * Forwards with no arguments, so whatever defaults the login action has are decided in
   * NavGraphDirections.
   */
  @NonNull
  public static uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections.ActionGlobalLoginFragment actionGlobalLoginFragment(
      ) {
    return NavGraphDirections.actionGlobalLoginFragment();
  }

  /**
   * All three values are passed through unchanged, in the order NavGraphDirections takes them:
   * source key, child user, then book data.
   */
  @NonNull
  public static uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections.ActionGlobalAudioBookController actionGlobalAudioBookController(
      @NonNull String emailCaptureSourceKey, @NonNull ChildUserParceable childUser,
      @NonNull OriginalsBookParser originalsBookData) {
    return NavGraphDirections.actionGlobalAudioBookController(emailCaptureSourceKey, childUser, originalsBookData);
  }

  /**
   * Direction back to the profile listing. All seven arguments are optional and live only in the
   * map until getArguments copies them into a Bundle.
   */
  public static class ActionProfileEditControllerToProfileListingController implements NavDirections {
    /**
     * Untyped map keyed by argument name. Whether a key is present matters as well as its value,
     * because getArguments and equals both test containsKey.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from the outer factory method, which starts them empty.
     */
    private ActionProfileEditControllerToProfileListingController() {
    }

    /**
     * A null is stored as a real entry, so the key counts as set; equals then treats this
     * direction as different from one whose child user was never set, even though both getters
     * read null.
     */
    @NonNull
    public ActionProfileEditControllerToProfileListingController setChildUserParceable(
        @Nullable ChildUserParceable childUserParceable) {
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    /**
     * The runtime check keeps this key from ever holding null, so once set the Bundle carries a
     * real string in place of the "users" default.
     */
    @NonNull
    public ActionProfileEditControllerToProfileListingController setProfileListingFunction(
        @NonNull String profileListingFunction) {
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", profileListingFunction);
      return this;
    }

    /**
     * Same guard as above; when this is never called, getArguments writes "tryMode" instead.
     */
    @NonNull
    public ActionProfileEditControllerToProfileListingController setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    /**
     * These optional strings may be stored as null. Their Bundle default is also null, so setting
     * null leaves the Bundle the same but still changes equals, which compares key presence.
     */
    @NonNull
    public ActionProfileEditControllerToProfileListingController setSelectUserManagedObjectIDs(
        @Nullable String selectUserManagedObjectIDs) {
      this.arguments.put("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
      return this;
    }

    @NonNull
    public ActionProfileEditControllerToProfileListingController setTempChangedAvatar(
        @Nullable String tempChangedAvatar) {
      this.arguments.put("tempChangedAvatar", tempChangedAvatar);
      return this;
    }

    @NonNull
    public ActionProfileEditControllerToProfileListingController setTempChangedColour(
        @Nullable String tempChangedColour) {
      this.arguments.put("tempChangedColour", tempChangedColour);
      return this;
    }

    @NonNull
    public ActionProfileEditControllerToProfileListingController setTempChangedRegion(
        @Nullable String tempChangedRegion) {
      this.arguments.put("tempChangedRegion", tempChangedRegion);
      return this;
    }

    /**
     * Builds a new Bundle on each call, so setter calls made after an earlier call still show up.
     * All seven keys are always written, either with the stored value or with a default.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        // The test is on the declared class, not on the instance. If ChildUserParceable is
        // Parcelable, or the value is null (casting null succeeds for any type), it is stored as a
        // Parcelable. Otherwise it is stored as Serializable if the class allows that. A class
        // that is neither throws UnsupportedOperationException when the Bundle is built.
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          __result.putParcelable("childUserParceable", Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          __result.putSerializable("childUserParceable", Serializable.class.cast(childUserParceable));
        } else {
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // When the child user was never set, the key is still written, holding null, so the
        // receiving screen always finds it.
        __result.putSerializable("childUserParceable", null);
      }
      if (arguments.containsKey("profileListingFunction")) {
        String profileListingFunction = (String) arguments.get("profileListingFunction");
        __result.putString("profileListingFunction", profileListingFunction);
      } else {
        // Falls back to "users" when no listing function was set; this default exists only in the
        // Bundle, not in the map.
        __result.putString("profileListingFunction", "users");
      }
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        __result.putString("parentalGateDestination", parentalGateDestination);
      } else {
        // Falls back to "tryMode" when no gate destination was set.
        __result.putString("parentalGateDestination", "tryMode");
      }
      if (arguments.containsKey("selectUserManagedObjectIDs")) {
        String selectUserManagedObjectIDs = (String) arguments.get("selectUserManagedObjectIDs");
        __result.putString("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
      } else {
        // Optional strings default to null but are still written explicitly, so every key is
        // present in the result.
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

    /**
     * Getters read the raw map and return exactly what a setter stored; none of the Bundle
     * defaults are applied here.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public ChildUserParceable getChildUserParceable() {
      return (ChildUserParceable) arguments.get("childUserParceable");
    }

    @NonNull
    public String getProfileListingFunction() {
      return (String) arguments.get("profileListingFunction");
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

    /**
     * Resource id of the graph action from profile edit to profile listing. Navigation uses it to
     * find the target and reads getArguments for the payload.
     */
    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_profileEditController_to_profileListingController;
    }

    /**
     * Two directions are equal only when they are the same class, agree on which keys were set,
     * hold equal values for each, and share the action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionProfileEditControllerToProfileListingController that = (ActionProfileEditControllerToProfileListingController) object;
      // Each argument is checked in two steps: first both sides must agree on whether the key was
      // set, then the values are compared null-safely. So an unset argument and one set to null
      // are unequal even though both read as null.
      if (arguments.containsKey("childUserParceable") != that.arguments.containsKey("childUserParceable")) {
        return false;
      }
      // Value comparison uses ChildUserParceable's own equals, so what counts as the same child
      // user depends on that class.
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
      // Both sides are the same class at this point, so they share the same constant action id.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds each getter value and the action id with the usual multiply-by-31 step, using 0 for
     * null. For a fresh direction every getter reads null, so the seven field steps give 31^7,
     * which wraps in int arithmetic to 1742810335; the last step adds the action id to 31 times
     * that.
     */
    @Override
    public int hashCode() {
      int result = 1;
      // Hashing uses getter values only, not key presence. Unset and null arguments therefore hash
      // alike, which stays consistent with the stricter equals above.
      result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
      result = 31 * result + (getProfileListingFunction() != null ? getProfileListingFunction().hashCode() : 0);
      result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
      result = 31 * result + (getSelectUserManagedObjectIDs() != null ? getSelectUserManagedObjectIDs().hashCode() : 0);
      result = 31 * result + (getTempChangedAvatar() != null ? getTempChangedAvatar().hashCode() : 0);
      result = 31 * result + (getTempChangedColour() != null ? getTempChangedColour().hashCode() : 0);
      result = 31 * result + (getTempChangedRegion() != null ? getTempChangedRegion().hashCode() : 0);
      // Action id is folded in last, so directions with the same arguments but a different action
      // would hash differently.
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Lists the action id and every argument for logging; unset and null arguments both print as
     * "null".
     */
    @Override
    public String toString() {
      return "ActionProfileEditControllerToProfileListingController(actionId=" + getActionId() + "){"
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

  /**
   * Direction to the child library. The child user must be supplied at construction; the other
   * seven arguments are optional and have no parental gate destination among them.
   */
  public static class ActionProfileListingControllerToChildLibraryController implements NavDirections {
    /**
     * Same keyed map as in the other direction; here the child user key is present from
     * construction onward.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Stores the required child user, so this key is in the map before any setter runs; null is
     * rejected with IllegalArgumentException.
     */
    private ActionProfileListingControllerToChildLibraryController(
        @NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
    }

    /**
     * Replaces the required child user and rejects null, so the key never holds null at any point.
     */
    @NonNull
    public ActionProfileListingControllerToChildLibraryController setChildUserParceable(
        @NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    /**
     * Same guard as in the other direction; when never called, getArguments writes "users".
     */
    @NonNull
    public ActionProfileListingControllerToChildLibraryController setProfileListingFunction(
        @NonNull String profileListingFunction) {
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", profileListingFunction);
      return this;
    }

    /**
     * Optional strings may be stored as null, which matches their Bundle default but still marks
     * the key as set for equals.
     */
    @NonNull
    public ActionProfileListingControllerToChildLibraryController setSelectUserManagedObjectIDs(
        @Nullable String selectUserManagedObjectIDs) {
      this.arguments.put("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
      return this;
    }

    @NonNull
    public ActionProfileListingControllerToChildLibraryController setTempChangedAvatar(
        @Nullable String tempChangedAvatar) {
      this.arguments.put("tempChangedAvatar", tempChangedAvatar);
      return this;
    }

    @NonNull
    public ActionProfileListingControllerToChildLibraryController setTempChangedColour(
        @Nullable String tempChangedColour) {
      this.arguments.put("tempChangedColour", tempChangedColour);
      return this;
    }

    @NonNull
    public ActionProfileListingControllerToChildLibraryController setTempChangedRegion(
        @Nullable String tempChangedRegion) {
      this.arguments.put("tempChangedRegion", tempChangedRegion);
      return this;
    }

    /**
     * Optional book parser; a stored null reaches the Bundle through the Parcelable branch because
     * the null check there short-circuits the type test.
     */
    @NonNull
    public ActionProfileListingControllerToChildLibraryController setOriginalsBookParser(
        @Nullable OriginalsBookParser originalsBookParser) {
      this.arguments.put("originalsBookParser", originalsBookParser);
      return this;
    }

    /**
     * Optional category item; stored as given, including null.
     */
    @NonNull
    public ActionProfileListingControllerToChildLibraryController setLibraryCategoryItem(
        @Nullable LibraryCategoryMenuItem libraryCategoryItem) {
      this.arguments.put("libraryCategoryItem", libraryCategoryItem);
      return this;
    }

    /**
     * Builds the Bundle the same way as the other direction, with three differences: the child
     * user has no default branch because the constructor always sets it, there is no gate
     * destination key, and two extra object arguments follow the strings.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        // Same declared-class rule as before: Parcelable type or null value goes in as Parcelable,
        // else Serializable if allowed, else UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          __result.putParcelable("childUserParceable", Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          __result.putSerializable("childUserParceable", Serializable.class.cast(childUserParceable));
        } else {
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("profileListingFunction")) {
        String profileListingFunction = (String) arguments.get("profileListingFunction");
        __result.putString("profileListingFunction", profileListingFunction);
      } else {
        // Falls back to "users" when no listing function was set.
        __result.putString("profileListingFunction", "users");
      }
      if (arguments.containsKey("selectUserManagedObjectIDs")) {
        String selectUserManagedObjectIDs = (String) arguments.get("selectUserManagedObjectIDs");
        __result.putString("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
      } else {
        // Optional string written as null when unset, so the key is always present.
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
      // Same Parcelable-or-Serializable choice for the book parser; an unset parser is still
      // written under its key as null.
      if (arguments.containsKey("originalsBookParser")) {
        OriginalsBookParser originalsBookParser = (OriginalsBookParser) arguments.get("originalsBookParser");
        if (Parcelable.class.isAssignableFrom(OriginalsBookParser.class) || originalsBookParser == null) {
          __result.putParcelable("originalsBookParser", Parcelable.class.cast(originalsBookParser));
        } else if (Serializable.class.isAssignableFrom(OriginalsBookParser.class)) {
          __result.putSerializable("originalsBookParser", Serializable.class.cast(originalsBookParser));
        } else {
          throw new UnsupportedOperationException(OriginalsBookParser.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("originalsBookParser", null);
      }
      // Same choice again for the category item, with the same null fallback when it was never
      // set.
      if (arguments.containsKey("libraryCategoryItem")) {
        LibraryCategoryMenuItem libraryCategoryItem = (LibraryCategoryMenuItem) arguments.get("libraryCategoryItem");
        if (Parcelable.class.isAssignableFrom(LibraryCategoryMenuItem.class) || libraryCategoryItem == null) {
          __result.putParcelable("libraryCategoryItem", Parcelable.class.cast(libraryCategoryItem));
        } else if (Serializable.class.isAssignableFrom(LibraryCategoryMenuItem.class)) {
          __result.putSerializable("libraryCategoryItem", Serializable.class.cast(libraryCategoryItem));
        } else {
          throw new UnsupportedOperationException(LibraryCategoryMenuItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("libraryCategoryItem", null);
      }
      return __result;
    }

    /**
     * Never null once constructed, since both the constructor and the setter refuse null.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ChildUserParceable getChildUserParceable() {
      return (ChildUserParceable) arguments.get("childUserParceable");
    }

    @NonNull
    public String getProfileListingFunction() {
      return (String) arguments.get("profileListingFunction");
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

    /**
     * Returns the stored parser or null; no copy is made here, so the caller gets the same object
     * reference that was set.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public OriginalsBookParser getOriginalsBookParser() {
      return (OriginalsBookParser) arguments.get("originalsBookParser");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public LibraryCategoryMenuItem getLibraryCategoryItem() {
      return (LibraryCategoryMenuItem) arguments.get("libraryCategoryItem");
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      // Resource id of the graph action from profile listing to child library, used by navigation
      // to find the target.
      return R.id.action_profileListingController_to_childLibraryController;
    }

    /**
     * Same two-step check per argument as the other direction, extended to the two object
     * arguments.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionProfileListingControllerToChildLibraryController that = (ActionProfileListingControllerToChildLibraryController) object;
      // The child user key is present on both sides from construction, so this check always passes
      // and the value comparison below decides.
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
      if (arguments.containsKey("originalsBookParser") != that.arguments.containsKey("originalsBookParser")) {
        return false;
      }
      // Object arguments are compared with their own equals, so what counts as the same book or
      // category depends on OriginalsBookParser and LibraryCategoryMenuItem.
      if (getOriginalsBookParser() != null ? !getOriginalsBookParser().equals(that.getOriginalsBookParser()) : that.getOriginalsBookParser() != null) {
        return false;
      }
      if (arguments.containsKey("libraryCategoryItem") != that.arguments.containsKey("libraryCategoryItem")) {
        return false;
      }
      if (getLibraryCategoryItem() != null ? !getLibraryCategoryItem().equals(that.getLibraryCategoryItem()) : that.getLibraryCategoryItem() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Same multiply-by-31 fold over eight argument values and the action id. Because the child
     * user is never null here, its hashCode always contributes, even when every optional argument
     * is null.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
      result = 31 * result + (getProfileListingFunction() != null ? getProfileListingFunction().hashCode() : 0);
      result = 31 * result + (getSelectUserManagedObjectIDs() != null ? getSelectUserManagedObjectIDs().hashCode() : 0);
      result = 31 * result + (getTempChangedAvatar() != null ? getTempChangedAvatar().hashCode() : 0);
      result = 31 * result + (getTempChangedColour() != null ? getTempChangedColour().hashCode() : 0);
      result = 31 * result + (getTempChangedRegion() != null ? getTempChangedRegion().hashCode() : 0);
      result = 31 * result + (getOriginalsBookParser() != null ? getOriginalsBookParser().hashCode() : 0);
      result = 31 * result + (getLibraryCategoryItem() != null ? getLibraryCategoryItem().hashCode() : 0);
      // Action id folded in last, as in the other direction.
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Lists the action id and all eight arguments; optional ones that were never set print as
     * "null".
     */
    @Override
    public String toString() {
      return "ActionProfileListingControllerToChildLibraryController(actionId=" + getActionId() + "){"
          + "childUserParceable=" + getChildUserParceable()
          + ", profileListingFunction=" + getProfileListingFunction()
          + ", selectUserManagedObjectIDs=" + getSelectUserManagedObjectIDs()
          + ", tempChangedAvatar=" + getTempChangedAvatar()
          + ", tempChangedColour=" + getTempChangedColour()
          + ", tempChangedRegion=" + getTempChangedRegion()
          + ", originalsBookParser=" + getOriginalsBookParser()
          + ", libraryCategoryItem=" + getLibraryCategoryItem()
          + "}";
    }
  }
}
