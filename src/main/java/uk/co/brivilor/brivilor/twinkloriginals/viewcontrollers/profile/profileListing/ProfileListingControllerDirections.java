/*
 * Builds the navigation actions that leave the profile listing screen, each as a NavDirections
 * object that pairs an action id from R with a Bundle of arguments. Static factory methods create
 * one of six nested action types, or forward to NavGraphDirections for four global actions. Each
 * nested type keeps its arguments in its own HashMap, filled by required constructor arguments and
 * chained setters. Only getArguments turns that map into a Bundle, and it writes a default for any
 * optional argument no setter stored. The AndroidX NavDirections interface defines getActionId and
 * getArguments as the two values the Navigation library takes from a directions object.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileListing;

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
 * Serves only as a namespace for the static factories; the private constructor below means it is
 * never instantiated.
 */
public class ProfileListingControllerDirections {
  private ProfileListingControllerDirections() {
  }

  /**
   * The child user is required here because this action gives it no default; the nested
   * constructor throws IllegalArgumentException on null, so a missing user fails when the
   * directions are built rather than later.
   */
  @NonNull
  public static ActionProfileListingControllerToAvatarSelectionController actionProfileListingControllerToAvatarSelectionController(
      @NonNull ChildUserParceable childUserParceable) {
    return new ActionProfileListingControllerToAvatarSelectionController(childUserParceable);
  }

  /**
   * Takes no arguments because the action's only argument is optional; unless
   * setParentalGateDestination is called afterwards, getArguments sends "tryMode".
   */
  @NonNull
  public static ActionProfileListingControllerToParentalGateController actionProfileListingControllerToParentalGateController(
      ) {
    return new ActionProfileListingControllerToParentalGateController();
  }

  /**
   * Only the child user is required; the four other library arguments are optional and get
   * defaults in getArguments ("users" for the listing function, null for the rest).
   */
  @NonNull
  public static ActionProfileListingControllerToChildLibraryController actionProfileListingControllerToChildLibraryController(
      @NonNull ChildUserParceable childUserParceable) {
    return new ActionProfileListingControllerToChildLibraryController(childUserParceable);
  }

  /**
   * Every argument of this action is optional, so a caller that sets nothing gets a null child
   * user, "prepareForManageBooks" and false in the Bundle.
   */
  @NonNull
  public static ActionProfileListingControllerToAdultAreaController actionProfileListingControllerToAdultAreaController(
      ) {
    return new ActionProfileListingControllerToAdultAreaController();
  }

  /**
   * Requires the child user; the listing function defaults to "prepareForManageBooks" and the
   * object ids to null when not set.
   */
  @NonNull
  public static ActionProfileListingControllerToProfileEditController actionProfileListingControllerToProfileEditController(
      @NonNull ChildUserParceable childUserParceable) {
    return new ActionProfileListingControllerToProfileEditController(childUserParceable);
  }

  /**
   * Builds an action with the same single optional argument and "tryMode" default as the parental
   * gate action, but with its own action id, so the two lead to different destinations.
   */
  @NonNull
  public static ActionProfileListingControllerToTryController actionProfileListingControllerToTryController(
      ) {
    return new ActionProfileListingControllerToTryController();
  }

  /**
   * The return type is plain NavDirections, so a caller cannot reach setters through it without
   * casting, unlike the global actions below that return concrete NavGraphDirections types.
   */
  @NonNull
  public static NavDirections actionGlobalParentalGateController() {
    // The global actions are not redefined here; each call is forwarded to NavGraphDirections so
    // this screen can use them under its own directions class.
    return NavGraphDirections.actionGlobalParentalGateController();
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalChildLibraryController actionGlobalChildLibraryController(
      @NonNull ChildUserParceable childUserParceable) {
    // The child user is passed through unchanged; the returned NavGraphDirections type exposes
    // that class's own setters for further arguments.
    return NavGraphDirections.actionGlobalChildLibraryController(childUserParceable);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalLoginFragment actionGlobalLoginFragment() {
    return NavGraphDirections.actionGlobalLoginFragment();
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalAudioBookController actionGlobalAudioBookController(
      @NonNull String originalsBookSlug, @NonNull ChildUserParceable childUserParceable,
      @NonNull OriginalsBookParser originalsBookParser) {
    // All three values are forwarded in the same order as received.
    return NavGraphDirections.actionGlobalAudioBookController(originalsBookSlug, childUserParceable, originalsBookParser);
  }

  /**
   * Action to the avatar selection screen, carrying a required child user and an optional listing
   * function string; instances compare and hash by both arguments plus the action id.
   */
  public static class ActionProfileListingControllerToAvatarSelectionController implements NavDirections {
    /**
     * Maps argument names to values; the same strings are the Bundle keys in getArguments, so
     * renaming one here also changes what the destination receives. The map is a raw type, so
     * every read casts back to the expected class.
     */
    private final HashMap arguments = new HashMap();

    private ActionProfileListingControllerToAvatarSelectionController(
        @NonNull ChildUserParceable childUserParceable) {
      // The @NonNull annotation is not enforced at run time, so this explicit check is what
      // rejects a null user.
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      // Because the constructor always stores this key and the setter rejects null, getArguments
      // always finds childUserParceable and never has to default it.
      this.arguments.put("childUserParceable", childUserParceable);
    }

    @NonNull
    public ActionProfileListingControllerToAvatarSelectionController setProfileListingFunction(
        @NonNull String profileListingFunction) {
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", profileListingFunction);
      // Returning this allows chaining, as in
      // actionProfileListingControllerToAvatarSelectionController(child).setProfileListingFunction(value).
      return this;
    }

    @NonNull
    public ActionProfileListingControllerToAvatarSelectionController setChildUserParceable(
        @NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      // HashMap.put replaces the value stored by the constructor, so the last call wins.
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so setters called after this returns do not change a
      // Bundle already handed out.
      Bundle __result = new Bundle();
      if (arguments.containsKey("profileListingFunction")) {
        String profileListingFunction = (String) arguments.get("profileListingFunction");
        __result.putString("profileListingFunction", profileListingFunction);
      } else {
        // The default is written only into the Bundle; the map stays without the key, so
        // getProfileListingFunction still returns null afterwards.
        __result.putString("profileListingFunction", "users");
      }
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        // The branch depends on the declared class, not the instance, so the same branch is taken
        // on every call; a null value goes to putParcelable because Parcelable.class.cast(null)
        // returns null rather than throwing.
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          __result.putParcelable("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          __result.putSerializable("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
        } else {
          // Reached only if ChildUserParceable implements neither Parcelable nor Serializable, in
          // which case every call to getArguments fails here.
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProfileListingFunction() {
      // Reads only the map, so before setProfileListingFunction is called this returns null, not
      // the "users" value getArguments writes.
      return (String) arguments.get("profileListingFunction");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ChildUserParceable getChildUserParceable() {
      return (ChildUserParceable) arguments.get("childUserParceable");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionProfileListingControllerToAvatarSelectionController that = (ActionProfileListingControllerToAvatarSelectionController) object;
      // Key presence is compared before values, so an instance given
      // setProfileListingFunction("users") and one left unset build the same Bundle yet are not
      // equal.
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
      // Both sides return the same constant from getActionId, so once the class check has passed
      // this comparison does not fail.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Each step multiplies by 31 and adds the next field's hash, with 0 for null; with the
      // function unset and child hash c, the result is 31 * (31 * 31 + c) + actionId. Equal
      // instances hold equal values, so their hashes match.
      result = 31 * result + (getProfileListingFunction() != null ? getProfileListingFunction().hashCode() : 0);
      result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Uses the getters, so an unset optional argument prints as null rather than as its Bundle
      // default.
      return "ActionProfileListingControllerToAvatarSelectionController(actionId=" + getActionId() + "){"
          + "profileListingFunction=" + getProfileListingFunction()
          + ", childUserParceable=" + getChildUserParceable()
          + "}";
    }

    @Override
    public int getActionId() {
      // The id is a resource constant; Navigation resolves it against the navigation graph to find
      // the target destination.
      return R.id.action_profileListingController_to_avatarSelectionController;
    }
  }

  /**
   * Action to the parental gate screen whose only argument is an optional destination string.
   */
  public static class ActionProfileListingControllerToParentalGateController implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The map starts empty, so all state comes from setParentalGateDestination.
     */
    private ActionProfileListingControllerToParentalGateController() {
    }

    @NonNull
    public ActionProfileListingControllerToParentalGateController setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        __result.putString("parentalGateDestination", parentalGateDestination);
      } else {
        // Applied only when the setter was never called; a caller cannot clear a stored value,
        // because the setter rejects null.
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
      ActionProfileListingControllerToParentalGateController that = (ActionProfileListingControllerToParentalGateController) object;
      // An instance built with setParentalGateDestination("tryMode") differs from an unset one
      // here, although both produce identical Bundles.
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
      // With the destination unset this gives 31 * (31 * 1 + 0) + actionId, which is 961 +
      // actionId.
      result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileListingControllerToParentalGateController(actionId=" + getActionId() + "){"
          + "parentalGateDestination=" + getParentalGateDestination()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_profileListingController_to_parentalGateController;
    }
  }

  /**
   * Action to the child library screen; it carries a required child user, an optional listing
   * function string and three nullable optional arguments.
   */
  public static class ActionProfileListingControllerToChildLibraryController implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionProfileListingControllerToChildLibraryController(
        @NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
    }

    @NonNull
    public ActionProfileListingControllerToChildLibraryController setChildUserParceable(
        @NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    @NonNull
    public ActionProfileListingControllerToChildLibraryController setProfileListingFunction(
        @NonNull String profileListingFunction) {
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", profileListingFunction);
      return this;
    }

    @NonNull
    public ActionProfileListingControllerToChildLibraryController setSelectUserManagedObjectIDs(
        @Nullable String selectUserManagedObjectIDs) {
      // Storing null still creates the key, so a later equals treats "set to null" and "never set"
      // as different even though getArguments writes null in both cases.
      this.arguments.put("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
      return this;
    }

    @NonNull
    public ActionProfileListingControllerToChildLibraryController setOriginalsBookParser(
        @Nullable OriginalsBookParser originalsBookParser) {
      // The book parser is kept as given; how it travels in the Bundle is decided by its class in
      // getArguments.
      this.arguments.put("originalsBookParser", originalsBookParser);
      return this;
    }

    @NonNull
    public ActionProfileListingControllerToChildLibraryController setLibraryCategoryItem(
        @Nullable LibraryCategoryMenuItem libraryCategoryItem) {
      this.arguments.put("libraryCategoryItem", libraryCategoryItem);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true here, because the constructor stores the key and its setter refuses null.
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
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
        __result.putString("profileListingFunction", "users");
      }
      if (arguments.containsKey("selectUserManagedObjectIDs")) {
        String selectUserManagedObjectIDs = (String) arguments.get("selectUserManagedObjectIDs");
        __result.putString("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
      } else {
        // When unset, the key is still written, with a null value, so the Bundle always contains
        // all five argument names.
        __result.putString("selectUserManagedObjectIDs", null);
      }
      if (arguments.containsKey("originalsBookParser")) {
        OriginalsBookParser originalsBookParser = (OriginalsBookParser) arguments.get("originalsBookParser");
        // As with the child user, the declared class picks the branch once for every call, and a
        // stored null is sent through putParcelable.
        if (Parcelable.class.isAssignableFrom(OriginalsBookParser.class) || originalsBookParser == null) {
          __result.putParcelable("originalsBookParser", (Parcelable) Parcelable.class.cast(originalsBookParser));
        } else if (Serializable.class.isAssignableFrom(OriginalsBookParser.class)) {
          __result.putSerializable("originalsBookParser", (Serializable) Serializable.class.cast(originalsBookParser));
        } else {
          throw new UnsupportedOperationException(OriginalsBookParser.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An absent parser is written as a null Serializable; reading the key back from the Bundle
        // gives null either way.
        __result.putSerializable("originalsBookParser", null);
      }
      if (arguments.containsKey("libraryCategoryItem")) {
        LibraryCategoryMenuItem libraryCategoryItem = (LibraryCategoryMenuItem) arguments.get("libraryCategoryItem");
        if (Parcelable.class.isAssignableFrom(LibraryCategoryMenuItem.class) || libraryCategoryItem == null) {
          __result.putParcelable("libraryCategoryItem", (Parcelable) Parcelable.class.cast(libraryCategoryItem));
        } else if (Serializable.class.isAssignableFrom(LibraryCategoryMenuItem.class)) {
          __result.putSerializable("libraryCategoryItem", (Serializable) Serializable.class.cast(libraryCategoryItem));
        } else {
          throw new UnsupportedOperationException(LibraryCategoryMenuItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // Same handling as the parser: the key is present with a null value when no category was
        // set.
        __result.putSerializable("libraryCategoryItem", null);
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
      return (String) arguments.get("profileListingFunction");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSelectUserManagedObjectIDs() {
      // Returns null both when never set and when set to null; only the key-presence checks in
      // equals tell these apart.
      return (String) arguments.get("selectUserManagedObjectIDs");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public OriginalsBookParser getOriginalsBookParser() {
      // No cast is needed beyond the map read; a stored null comes back as null.
      return (OriginalsBookParser) arguments.get("originalsBookParser");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public LibraryCategoryMenuItem getLibraryCategoryItem() {
      return (LibraryCategoryMenuItem) arguments.get("libraryCategoryItem");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionProfileListingControllerToChildLibraryController that = (ActionProfileListingControllerToChildLibraryController) object;
      // The constructor always stores the child, so this presence check only matters for the
      // optional keys further down.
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
      // Presence and value are checked pairwise for each argument in the same order as
      // getArguments, ending with the action id.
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

    @Override
    public int hashCode() {
      int result = 1;
      // Five argument hashes are folded in the order child, function, object ids, parser,
      // category, then the action id, each null contributing 0.
      result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
      result = 31 * result + (getProfileListingFunction() != null ? getProfileListingFunction().hashCode() : 0);
      result = 31 * result + (getSelectUserManagedObjectIDs() != null ? getSelectUserManagedObjectIDs().hashCode() : 0);
      result = 31 * result + (getOriginalsBookParser() != null ? getOriginalsBookParser().hashCode() : 0);
      result = 31 * result + (getLibraryCategoryItem() != null ? getLibraryCategoryItem().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists all five arguments through their getters, so unset ones show as null.
      return "ActionProfileListingControllerToChildLibraryController(actionId=" + getActionId() + "){"
          + "childUserParceable=" + getChildUserParceable()
          + ", profileListingFunction=" + getProfileListingFunction()
          + ", selectUserManagedObjectIDs=" + getSelectUserManagedObjectIDs()
          + ", originalsBookParser=" + getOriginalsBookParser()
          + ", libraryCategoryItem=" + getLibraryCategoryItem()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_profileListingController_to_childLibraryController;
    }
  }

  /**
   * Action to the adult area screen, where every argument is optional, including the child user
   * that the other actions with a child require.
   */
  public static class ActionProfileListingControllerToAdultAreaController implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Nothing is stored at construction, so every getArguments value comes from a setter or a
     * default.
     */
    private ActionProfileListingControllerToAdultAreaController() {
    }

    /**
     * Unlike the setters of the other action classes, this one accepts null and stores it as an
     * explicit value.
     */
    @NonNull
    public ActionProfileListingControllerToAdultAreaController setChildUserParceable(
        @Nullable ChildUserParceable childUserParceable) {
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    @NonNull
    public ActionProfileListingControllerToAdultAreaController setProfileListingFunction(
        @NonNull String profileListingFunction) {
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", profileListingFunction);
      return this;
    }

    @NonNull
    public ActionProfileListingControllerToAdultAreaController setIsProcessingDownloadAll(
        boolean isProcessingDownloadAll) {
      // The primitive is autoboxed to Boolean before it goes into the raw map.
      this.arguments.put("isProcessingDownloadAll", isProcessingDownloadAll);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        // A stored null takes the Parcelable branch and an unset key takes the else branch below;
        // both leave the key present with a null value.
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          __result.putParcelable("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          __result.putSerializable("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
        } else {
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        __result.putSerializable("childUserParceable", null);
      }
      if (arguments.containsKey("profileListingFunction")) {
        String profileListingFunction = (String) arguments.get("profileListingFunction");
        __result.putString("profileListingFunction", profileListingFunction);
      } else {
        // The default here differs from the "users" default of the avatar and library actions.
        __result.putString("profileListingFunction", "prepareForManageBooks");
      }
      if (arguments.containsKey("isProcessingDownloadAll")) {
        // The setter only ever stores a boxed boolean, so this unboxing cast does not meet a null.
        boolean isProcessingDownloadAll = (Boolean) arguments.get("isProcessingDownloadAll");
        __result.putBoolean("isProcessingDownloadAll", isProcessingDownloadAll);
      } else {
        // Written explicitly so the destination always finds a boolean under this key.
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
      return (String) arguments.get("profileListingFunction");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsProcessingDownloadAll() {
      // Checking containsKey first makes an unset flag read as false; unboxing the null returned
      // by get would throw NullPointerException.
      return arguments.containsKey("isProcessingDownloadAll") && (boolean) arguments.get("isProcessingDownloadAll");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionProfileListingControllerToAdultAreaController that = (ActionProfileListingControllerToAdultAreaController) object;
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
      // An unset flag and setIsProcessingDownloadAll(false) both read false, but this presence
      // check still makes such instances unequal.
      if (arguments.containsKey("isProcessingDownloadAll") != that.arguments.containsKey("isProcessingDownloadAll")) {
        return false;
      }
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
      result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
      result = 31 * result + (getProfileListingFunction() != null ? getProfileListingFunction().hashCode() : 0);
      // The flag contributes 1 when true and 0 when false, so with child and function unset the
      // hash is 31 * (31 * (31 * 1 + 0) + 0 + flag) + actionId.
      result = 31 * result + (getIsProcessingDownloadAll() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileListingControllerToAdultAreaController(actionId=" + getActionId() + "){"
          + "childUserParceable=" + getChildUserParceable()
          + ", profileListingFunction=" + getProfileListingFunction()
          + ", isProcessingDownloadAll=" + getIsProcessingDownloadAll()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_profileListingController_to_adultAreaController;
    }
  }

  /**
   * Action to the profile edit screen with a required child user, a listing function defaulting to
   * "prepareForManageBooks" and nullable object ids.
   */
  public static class ActionProfileListingControllerToProfileEditController implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionProfileListingControllerToProfileEditController(
        @NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      // The constructor stores the required child, so the child branch in getArguments always
      // runs.
      this.arguments.put("childUserParceable", childUserParceable);
    }

    @NonNull
    public ActionProfileListingControllerToProfileEditController setChildUserParceable(
        @NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    @NonNull
    public ActionProfileListingControllerToProfileEditController setProfileListingFunction(
        @NonNull String profileListingFunction) {
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", profileListingFunction);
      return this;
    }

    @NonNull
    public ActionProfileListingControllerToProfileEditController setSelectUserManagedObjectIDs(
        @Nullable String selectUserManagedObjectIDs) {
      // A null argument is stored as a real entry and affects equals, as in the library action.
      this.arguments.put("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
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
        // Used only when setProfileListingFunction was never called; the getter still returns null
        // in that case.
        __result.putString("profileListingFunction", "prepareForManageBooks");
      }
      if (arguments.containsKey("selectUserManagedObjectIDs")) {
        String selectUserManagedObjectIDs = (String) arguments.get("selectUserManagedObjectIDs");
        __result.putString("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
      } else {
        // The key is always written, with a null value when no ids were set.
        __result.putString("selectUserManagedObjectIDs", null);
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
      return (String) arguments.get("profileListingFunction");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSelectUserManagedObjectIDs() {
      return (String) arguments.get("selectUserManagedObjectIDs");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionProfileListingControllerToProfileEditController that = (ActionProfileListingControllerToProfileEditController) object;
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
      // The fields are compared in the same order they are written to the Bundle, then the action
      // id.
      if (arguments.containsKey("selectUserManagedObjectIDs") != that.arguments.containsKey("selectUserManagedObjectIDs")) {
        return false;
      }
      if (getSelectUserManagedObjectIDs() != null ? !getSelectUserManagedObjectIDs().equals(that.getSelectUserManagedObjectIDs()) : that.getSelectUserManagedObjectIDs() != null) {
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
      result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
      result = 31 * result + (getProfileListingFunction() != null ? getProfileListingFunction().hashCode() : 0);
      // Three argument hashes are combined before the action id, each null counting as 0.
      result = 31 * result + (getSelectUserManagedObjectIDs() != null ? getSelectUserManagedObjectIDs().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileListingControllerToProfileEditController(actionId=" + getActionId() + "){"
          + "childUserParceable=" + getChildUserParceable()
          + ", profileListingFunction=" + getProfileListingFunction()
          + ", selectUserManagedObjectIDs=" + getSelectUserManagedObjectIDs()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_profileListingController_to_profileEditController;
    }
  }

  /**
   * Action to the try screen; its argument shape and "tryMode" default match the parental gate
   * action, but the getClass check in equals keeps the two types from ever comparing equal.
   */
  public static class ActionProfileListingControllerToTryController implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionProfileListingControllerToTryController() {
    }

    @NonNull
    public ActionProfileListingControllerToTryController setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      // The setter only adds or replaces the key; no method on this class removes it.
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        __result.putString("parentalGateDestination", parentalGateDestination);
      } else {
        // The default string is the same as in the parental gate action; changing one does not
        // change the other.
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
      ActionProfileListingControllerToTryController that = (ActionProfileListingControllerToTryController) object;
      if (arguments.containsKey("parentalGateDestination") != that.arguments.containsKey("parentalGateDestination")) {
        return false;
      }
      // Runs after the presence check, so two unset instances reach here with null on both sides
      // and compare equal.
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
      // With no destination set the result is 961 + actionId, the same formula as the parental
      // gate action but with a different id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileListingControllerToTryController(actionId=" + getActionId() + "){"
          + "parentalGateDestination=" + getParentalGateDestination()
          + "}";
    }

    @Override
    public int getActionId() {
      // This id is the only thing separating this action's navigation from the parental gate
      // action's.
      return R.id.action_profileListingController_to_tryController;
    }
  }
}
