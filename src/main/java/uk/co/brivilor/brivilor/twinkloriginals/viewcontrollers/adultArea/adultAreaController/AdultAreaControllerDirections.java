/*
 * Builds the navigation directions that lead away from the adult area screen, each a NavDirections
 * pairing an action ID with an argument Bundle. Routes without arguments are plain
 * ActionOnlyNavDirections holding only an action ID. Global routes are forwarded unchanged to
 * NavGraphDirections, and four routes return builder objects. Each builder keeps in a private map
 * only the arguments a caller has set, through setters that return the same object for chaining.
 * Its getArguments then writes every argument key into a fresh Bundle, filling unset string keys
 * with a fixed default or null and unset object keys with null, so the set of Bundle keys stays
 * the same whichever setters ran.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.adultArea.adultAreaController;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections;
import uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections.ActionGlobalAudioBookController;
import uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections.ActionGlobalChildLibraryController;
import uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections.ActionGlobalLoginFragment;
import uk.co.brivilor.brivilor.twinkloriginals.R;
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser;
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.LibraryCategoryMenuItem;

public class AdultAreaControllerDirections {
  /**
   * Private so the class is used only through its static methods.
   */
  private AdultAreaControllerDirections() {
  }

  /**
   * Carries no arguments, so the destination receives an empty Bundle alongside the action ID.
   */
  public static NavDirections actionAdultAreaControllerToLoginVaildationController() {
    return new ActionOnlyNavDirections(R.id.action_adultAreaController_to_loginVaildationController);
  }

  public static NavDirections actionAdultAreaControllerToContactController() {
    return new ActionOnlyNavDirections(R.id.action_adultAreaController_to_contactController);
  }

  /**
   * Returns an empty builder. Call its setters before navigating, since any key left unset is sent
   * with the default chosen in its getArguments.
   */
  public static ActionAdultAreaControllerToProfileListingController actionAdultAreaControllerToProfileListingController() {
    return new ActionAdultAreaControllerToProfileListingController();
  }

  public static ActionAdultAreaControllerToChildLibraryController actionAdultAreaControllerToChildLibraryController() {
    return new ActionAdultAreaControllerToChildLibraryController();
  }

  /**
   * Returns a builder with nothing set, so parentalGateDestination goes out as tryMode unless the
   * setter is called.
   */
  public static ActionAdultAreaControllerToLoginFragment actionAdultAreaControllerToLoginFragment(
      ) {
    return new ActionAdultAreaControllerToLoginFragment();
  }

  public static NavDirections actionAdultAreaControllerToParentalGateController() {
    return new ActionOnlyNavDirections(R.id.action_adultAreaController_to_parentalGateController);
  }

  /**
   * Returns a builder with nothing set. As with the login route, parentalGateDestination is sent
   * as tryMode unless overridden.
   */
  public static ActionAdultAreaControllerToTryController actionAdultAreaControllerToTryController(
      ) {
    return new ActionAdultAreaControllerToTryController();
  }

  public static NavDirections actionAdultAreaControllerToDownloadController() {
    return new ActionOnlyNavDirections(R.id.action_adultAreaController_to_downloadController);
  }

  /**
   * Global actions are forwarded unchanged to NavGraphDirections, so this screen exposes the same
   * global routes as the graph-level class, and their argument handling lives there.
   */
  public static NavDirections actionGlobalParentalGateController() {
    return NavGraphDirections.actionGlobalParentalGateController();
  }

  public static ActionGlobalChildLibraryController actionGlobalChildLibraryController(
      ChildUserParceable childUser) {
    return NavGraphDirections.actionGlobalChildLibraryController(childUser);
  }

  public static ActionGlobalLoginFragment actionGlobalLoginFragment() {
    return NavGraphDirections.actionGlobalLoginFragment();
  }

  /**
   * The three arguments are passed through in the same order, with no checks made here.
   */
  public static ActionGlobalAudioBookController actionGlobalAudioBookController(String bookId,
      ChildUserParceable parcelableUser, OriginalsBookParser bookMetadata) {
    return NavGraphDirections.actionGlobalAudioBookController(bookId, parcelableUser, bookMetadata);
  }

  /**
   * Builder for the profile listing route, with seven string or object arguments.
   * profileListingFunction and parentalGateDestination are non-null with string defaults, and the
   * other five are nullable and default to null.
   */
  public static class ActionAdultAreaControllerToProfileListingController implements NavDirections {
    /**
     * Holds only arguments set through the setters. Whether a key is absent is how getArguments
     * and equals tell unset from set, even when the set value is null.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private so instances come only from the outer factory method.
     */
    private ActionAdultAreaControllerToProfileListingController() {
    }

    /**
     * Rejects null at run time, since the annotation alone does not stop a null caller. The value
     * is stored only after the check, so a failed call leaves the map unchanged.
     */
    public @NonNull
    ActionAdultAreaControllerToProfileListingController setProfileListingFunction(
        @NonNull String profileListingFunction) {
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", profileListingFunction);
      return this;
    }

    /**
     * Null is accepted and stored, which marks the key as set. equals then treats this object as
     * different from one where the setter was never called.
     */
    public @NonNull
    ActionAdultAreaControllerToProfileListingController setChildUserParceable(
        @Nullable ChildUserParceable childUserParceable) {
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    /**
     * Same null check as setProfileListingFunction, so an IllegalArgumentException is thrown
     * before anything is stored.
     */
    public @NonNull
    ActionAdultAreaControllerToProfileListingController setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    /**
     * Nullable like the temp setters below: each stores whatever it is given, null included, and
     * returns this for chaining.
     */
    public @NonNull
    ActionAdultAreaControllerToProfileListingController setSelectUserManagedObjectIDs(
        @Nullable String selectUserManagedObjectIDs) {
      this.arguments.put("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
      return this;
    }

    public @NonNull
    ActionAdultAreaControllerToProfileListingController setTempChangedAvatar(
        @Nullable String tempChangedAvatar) {
      this.arguments.put("tempChangedAvatar", tempChangedAvatar);
      return this;
    }

    public @NonNull
    ActionAdultAreaControllerToProfileListingController setTempChangedColour(
        @Nullable String tempChangedColour) {
      this.arguments.put("tempChangedColour", tempChangedColour);
      return this;
    }

    public @NonNull
    ActionAdultAreaControllerToProfileListingController setTempChangedRegion(
        @Nullable String tempChangedRegion) {
      this.arguments.put("tempChangedRegion", tempChangedRegion);
      return this;
    }

    /**
     * Builds a new Bundle on each call rather than exposing the map, so later setter calls do not
     * change a Bundle already returned. Every one of the seven keys is written. Example: with only
     * setTempChangedAvatar called, profileListingFunction becomes users, parentalGateDestination
     * becomes tryMode, and the remaining five are null.
     */
    @Override
    public @SuppressWarnings("unchecked")
    @NonNull
    Bundle getArguments() {
      Bundle result = new Bundle();
      if (arguments.containsKey("profileListingFunction")) {
        String profileListingFunction = (String) arguments.get("profileListingFunction");
        result.putString("profileListingFunction", profileListingFunction);
      } else {
        // The default is applied only here. getProfileListingFunction still returns null when the
        // setter was never called.
        result.putString("profileListingFunction", "users");
      }
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        // Chooses the Bundle call by the declared class, not the value. Parcelable types, and any
        // null value, go through putParcelable, where casting null succeeds. Serializable types
        // use putSerializable, and any other type fails with the exception below. Because the test
        // is on the class, every non-null value takes the same branch.
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          result.putParcelable("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          result.putSerializable("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
        } else {
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() +
              " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset object argument is still written as a null under its key, so the destination
        // finds the key present.
        result.putSerializable("childUserParceable", null);
      }
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        result.putString("parentalGateDestination", parentalGateDestination);
      } else {
        // Same tryMode default as the login and try builders use for this key.
        result.putString("parentalGateDestination", "tryMode");
      }
      if (arguments.containsKey("selectUserManagedObjectIDs")) {
        String selectUserManagedObjectIDs = (String) arguments.get("selectUserManagedObjectIDs");
        result.putString("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
      } else {
        // Nullable strings default to null rather than being left out of the Bundle.
        result.putString("selectUserManagedObjectIDs", null);
      }
      if (arguments.containsKey("tempChangedAvatar")) {
        String tempChangedAvatar = (String) arguments.get("tempChangedAvatar");
        result.putString("tempChangedAvatar", tempChangedAvatar);
      } else {
        result.putString("tempChangedAvatar", null);
      }
      if (arguments.containsKey("tempChangedColour")) {
        String tempChangedColour = (String) arguments.get("tempChangedColour");
        result.putString("tempChangedColour", tempChangedColour);
      } else {
        result.putString("tempChangedColour", null);
      }
      if (arguments.containsKey("tempChangedRegion")) {
        String tempChangedRegion = (String) arguments.get("tempChangedRegion");
        result.putString("tempChangedRegion", tempChangedRegion);
      } else {
        result.putString("tempChangedRegion", null);
      }
      return result;
    }

    /**
     * Reads the map directly, so it returns null when the setter was never called, despite the
     * non-null annotation. The users default appears only in getArguments.
     */
    @SuppressWarnings("unchecked")
    public @NonNull
    String getProfileListingFunction() {
      return (String) arguments.get("profileListingFunction");
    }

    @SuppressWarnings("unchecked")
    public @Nullable
    ChildUserParceable getChildUserParceable() {
      return (ChildUserParceable) arguments.get("childUserParceable");
    }

    /**
     * Likewise null until set. tryMode is supplied only by getArguments.
     */
    @SuppressWarnings("unchecked")
    public @NonNull
    String getParentalGateDestination() {
      return (String) arguments.get("parentalGateDestination");
    }

    @SuppressWarnings("unchecked")
    public @Nullable
    String getSelectUserManagedObjectIDs() {
      return (String) arguments.get("selectUserManagedObjectIDs");
    }

    @SuppressWarnings("unchecked")
    public @Nullable
    String getTempChangedAvatar() {
      return (String) arguments.get("tempChangedAvatar");
    }

    @SuppressWarnings("unchecked")
    public @Nullable
    String getTempChangedColour() {
      return (String) arguments.get("tempChangedColour");
    }

    @SuppressWarnings("unchecked")
    public @Nullable
    String getTempChangedRegion() {
      return (String) arguments.get("tempChangedRegion");
    }

    /**
     * Compares, for each argument in turn, first whether it was set and then its value, and
     * finally the action ID. Example: an object on which setProfileListingFunction("users") was
     * called is not equal to a fresh one, although both produce the same Bundle, because the key
     * is present in one map and absent in the other.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Requires the exact class rather than instanceof, so no subclass instance compares equal.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAdultAreaControllerToProfileListingController that = (ActionAdultAreaControllerToProfileListingController) object;
      if (arguments.containsKey("profileListingFunction") != that.arguments.containsKey("profileListingFunction")) {
        return false;
      }
      if (getProfileListingFunction() != null ? !getProfileListingFunction().equals(that.getProfileListingFunction()) : that.getProfileListingFunction() != null) {
        return false;
      }
      if (arguments.containsKey("childUserParceable") != that.arguments.containsKey("childUserParceable")) {
        return false;
      }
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
      // This never differs between two objects of this class, as getActionId returns a constant.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds the seven argument values and the action ID with the multiplier 31, using 0 for null,
     * and int overflow simply wraps. Set-or-unset state is not hashed, so objects that equals
     * separates, such as an explicit null versus an unset key, hash alike. This stays consistent
     * with equals, because equal objects still hash the same.
     */
    @Override
    public int hashCode() {
      int result = 1;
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

    /**
     * Prints getter values, so an unset argument shows null, not the default that getArguments
     * would send.
     */
    @Override
    public String toString() {
      return "ActionAdultAreaControllerToProfileListingController(actionId=" + getActionId() + "){"
          + "profileListingFunction=" + getProfileListingFunction()
          + ", childUserParceable=" + getChildUserParceable()
          + ", parentalGateDestination=" + getParentalGateDestination()
          + ", selectUserManagedObjectIDs=" + getSelectUserManagedObjectIDs()
          + ", tempChangedAvatar=" + getTempChangedAvatar()
          + ", tempChangedColour=" + getTempChangedColour()
          + ", tempChangedRegion=" + getTempChangedRegion()
          + "}";
    }

    /**
     * Fixed ID of the action from the adult area to the profile listing screen, used by both
     * equals and hashCode.
     */
    @Override
    public @IdRes
    int getActionId() {
      return R.id.action_adultAreaController_to_profileListingController;
    }
  }

  /**
   * Builder for the child library route with four arguments. Only profileListingFunction is
   * non-null, defaulting to prepareForManageBooks, and the three object arguments default to null.
   */
  public static class ActionAdultAreaControllerToChildLibraryController implements NavDirections {
    /**
     * Same role as the map in the profile listing builder: presence of a key means its setter ran.
     */
    private final HashMap arguments = new HashMap();

    private ActionAdultAreaControllerToChildLibraryController() {
    }

    public @NonNull
    ActionAdultAreaControllerToChildLibraryController setChildUserParceable(
        @Nullable ChildUserParceable childUserParceable) {
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    /**
     * Throws on null before storing, as in the other non-null setters.
     */
    public @NonNull
    ActionAdultAreaControllerToChildLibraryController setProfileListingFunction(
        @NonNull String profileListingFunction) {
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", profileListingFunction);
      return this;
    }

    /**
     * Stores the book data as given. Whether it can be written to the Bundle at all is only
     * decided later, in getArguments.
     */
    public @NonNull
    ActionAdultAreaControllerToChildLibraryController setOriginalsBookParser(
        @Nullable OriginalsBookParser originalsBookParser) {
      this.arguments.put("originalsBookParser", originalsBookParser);
      return this;
    }

    public @NonNull
    ActionAdultAreaControllerToChildLibraryController setLibraryCategoryItem(
        @Nullable LibraryCategoryMenuItem libraryCategoryItem) {
      this.arguments.put("libraryCategoryItem", libraryCategoryItem);
      return this;
    }

    /**
     * All four keys are written on every call. Example: a fresh builder yields childUserParceable,
     * originalsBookParser and libraryCategoryItem as null, and profileListingFunction as
     * prepareForManageBooks.
     */
    @Override
    public @SuppressWarnings("unchecked")
    @NonNull
    Bundle getArguments() {
      Bundle result = new Bundle();
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          result.putParcelable("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          result.putSerializable("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
        } else {
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() +
              " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        result.putSerializable("childUserParceable", null);
      }
      if (arguments.containsKey("profileListingFunction")) {
        String profileListingFunction = (String) arguments.get("profileListingFunction");
        result.putString("profileListingFunction", profileListingFunction);
      } else {
        // This default differs from the users default that the profile listing builder uses for
        // the same key name.
        result.putString("profileListingFunction", "prepareForManageBooks");
      }
      if (arguments.containsKey("originalsBookParser")) {
        OriginalsBookParser originalsBookParser = (OriginalsBookParser) arguments.get("originalsBookParser");
        // Same class-based branch as for the child user. A null value always goes through
        // putParcelable, so even a type that is only Serializable skips its Serializable branch
        // when the value is null.
        if (Parcelable.class.isAssignableFrom(OriginalsBookParser.class) || originalsBookParser == null) {
          result.putParcelable("originalsBookParser", (Parcelable) Parcelable.class.cast(originalsBookParser));
        } else if (Serializable.class.isAssignableFrom(OriginalsBookParser.class)) {
          result.putSerializable("originalsBookParser", (Serializable) Serializable.class.cast(originalsBookParser));
        } else {
          // Reached only if the class is neither Parcelable nor Serializable and the value is
          // non-null, so the failure surfaces at navigation time, not when the setter is called.
          throw new UnsupportedOperationException(OriginalsBookParser.class.getName() +
              " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        result.putSerializable("originalsBookParser", null);
      }
      if (arguments.containsKey("libraryCategoryItem")) {
        LibraryCategoryMenuItem libraryCategoryItem = (LibraryCategoryMenuItem) arguments.get("libraryCategoryItem");
        // Same three-way choice again, applied to the category menu item.
        if (Parcelable.class.isAssignableFrom(LibraryCategoryMenuItem.class) || libraryCategoryItem == null) {
          result.putParcelable("libraryCategoryItem", (Parcelable) Parcelable.class.cast(libraryCategoryItem));
        } else if (Serializable.class.isAssignableFrom(LibraryCategoryMenuItem.class)) {
          result.putSerializable("libraryCategoryItem", (Serializable) Serializable.class.cast(libraryCategoryItem));
        } else {
          throw new UnsupportedOperationException(LibraryCategoryMenuItem.class.getName() +
              " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        result.putSerializable("libraryCategoryItem", null);
      }
      return result;
    }

    @SuppressWarnings("unchecked")
    public @Nullable
    ChildUserParceable getChildUserParceable() {
      return (ChildUserParceable) arguments.get("childUserParceable");
    }

    /**
     * Returns null until the setter runs, even though getArguments sends prepareForManageBooks.
     */
    @SuppressWarnings("unchecked")
    public @NonNull
    String getProfileListingFunction() {
      return (String) arguments.get("profileListingFunction");
    }

    @SuppressWarnings("unchecked")
    public @Nullable
    OriginalsBookParser getOriginalsBookParser() {
      return (OriginalsBookParser) arguments.get("originalsBookParser");
    }

    @SuppressWarnings("unchecked")
    public @Nullable
    LibraryCategoryMenuItem getLibraryCategoryItem() {
      return (LibraryCategoryMenuItem) arguments.get("libraryCategoryItem");
    }

    /**
     * Four presence-and-value checks in declaration order, then the action ID, following the same
     * pattern as the profile listing builder.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAdultAreaControllerToChildLibraryController that = (ActionAdultAreaControllerToChildLibraryController) object;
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
      if (arguments.containsKey("originalsBookParser") != that.arguments.containsKey("originalsBookParser")) {
        return false;
      }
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
     * Example for a fresh builder, where every value is null: 1, 31, 961, 29791, 923521, then 31 ×
     * 923521 = 28629151 plus the action ID.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
      result = 31 * result + (getProfileListingFunction() != null ? getProfileListingFunction().hashCode() : 0);
      result = 31 * result + (getOriginalsBookParser() != null ? getOriginalsBookParser().hashCode() : 0);
      result = 31 * result + (getLibraryCategoryItem() != null ? getLibraryCategoryItem().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAdultAreaControllerToChildLibraryController(actionId=" + getActionId() + "){"
          + "childUserParceable=" + getChildUserParceable()
          + ", profileListingFunction=" + getProfileListingFunction()
          + ", originalsBookParser=" + getOriginalsBookParser()
          + ", libraryCategoryItem=" + getLibraryCategoryItem()
          + "}";
    }

    /**
     * Fixed ID of the action from the adult area to the child library screen.
     */
    @Override
    public @IdRes
    int getActionId() {
      return R.id.action_adultAreaController_to_childLibraryController;
    }
  }

  /**
   * Builder for the route to the login screen, with a single argument, parentalGateDestination,
   * defaulting to tryMode.
   */
  public static class ActionAdultAreaControllerToLoginFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionAdultAreaControllerToLoginFragment() {
    }

    /**
     * Throws IllegalArgumentException on null and otherwise stores the value, replacing any
     * earlier one.
     */
    public @NonNull
    ActionAdultAreaControllerToLoginFragment setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    /**
     * Always writes the single key, as tryMode when the setter was never called.
     */
    @Override
    public @SuppressWarnings("unchecked")
    @NonNull
    Bundle getArguments() {
      Bundle result = new Bundle();
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        result.putString("parentalGateDestination", parentalGateDestination);
      } else {
        result.putString("parentalGateDestination", "tryMode");
      }
      return result;
    }

    /**
     * Returns null when unset. Only getArguments substitutes tryMode.
     */
    @SuppressWarnings("unchecked")
    public @NonNull
    String getParentalGateDestination() {
      return (String) arguments.get("parentalGateDestination");
    }

    /**
     * Checks presence and value of the one argument, then the action ID. Setting tryMode
     * explicitly makes this object unequal to a fresh one, although their Bundles match.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAdultAreaControllerToLoginFragment that = (ActionAdultAreaControllerToLoginFragment) object;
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

    /**
     * For a fresh builder: 1, then 31, then 31 × 31 = 961 plus the action ID.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAdultAreaControllerToLoginFragment(actionId=" + getActionId() + "){"
          + "parentalGateDestination=" + getParentalGateDestination()
          + "}";
    }

    /**
     * Fixed ID of the action from the adult area to the login screen.
     */
    @Override
    public @IdRes
    int getActionId() {
      return R.id.action_adultAreaController_to_loginFragment;
    }
  }

  /**
   * Same single-argument shape as the login builder, with the same tryMode default but a different
   * action ID. The exact-class check in equals keeps the two from ever comparing equal.
   */
  public static class ActionAdultAreaControllerToTryController implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionAdultAreaControllerToTryController() {
    }

    /**
     * Null is rejected with IllegalArgumentException before anything is stored.
     */
    public @NonNull
    ActionAdultAreaControllerToTryController setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    /**
     * Writes parentalGateDestination on every call, with tryMode as the default.
     */
    @Override
    public @SuppressWarnings("unchecked")
    @NonNull
    Bundle getArguments() {
      Bundle result = new Bundle();
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        result.putString("parentalGateDestination", parentalGateDestination);
      } else {
        result.putString("parentalGateDestination", "tryMode");
      }
      return result;
    }

    /**
     * Null when unset, despite the annotation.
     */
    @SuppressWarnings("unchecked")
    public @NonNull
    String getParentalGateDestination() {
      return (String) arguments.get("parentalGateDestination");
    }

    /**
     * Presence, then value, then action ID, as in the login builder.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAdultAreaControllerToTryController that = (ActionAdultAreaControllerToTryController) object;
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

    /**
     * Hashes the argument value, with 0 for null, then the action ID. This is the same formula as
     * the login builder, so only the different action ID separates their hashes.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAdultAreaControllerToTryController(actionId=" + getActionId() + "){"
          + "parentalGateDestination=" + getParentalGateDestination()
          + "}";
    }

    /**
     * Fixed ID of the action from the adult area to the try screen.
     */
    @Override
    public @IdRes
    int getActionId() {
      return R.id.action_adultAreaController_to_tryController;
    }
  }
}
