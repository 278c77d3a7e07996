/*
 * Builds navigation requests that leave the child library screen. A nested action carries the
 * arguments for the book preview screen. It stores them in a map, rejects nulls for the non-null
 * ones as they arrive, and turns them into a Bundle only when getArguments is called, filling in
 * defaults for optional entries left unset. The other static methods hand off to the global
 * actions in NavGraphDirections, so those destinations are built the same way from any screen.
 * Callers get the preview action from the static factory, chain setters for optional values, then
 * hand it to navigation, which reads its action id and arguments.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController;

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
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.Book;
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.LibraryCategoryMenuItem;

/**
 * Holds only static factory methods; the private constructor below keeps it from being
 * instantiated.
 */
public class ChildLibraryControllerDirections {
  private ChildLibraryControllerDirections() {
  }

  /**
   * The three parameters are the preview screen's required arguments. Optional ones are added
   * afterwards through the returned object's setters.
   */
  @NonNull
  public static ActionChildLibraryControllerToBookPreviewController actionChildLibraryControllerToBookPreviewController(
      @NonNull ChildUserParceable childUserParceable,
      @NonNull OriginalsBookParser originalsBookParser,
      @NonNull LibraryCategoryMenuItem libraryCategoryItem) {
    return new ActionChildLibraryControllerToBookPreviewController(childUserParceable, originalsBookParser, libraryCategoryItem);
  }

  /**
   * Delegates to the graph-wide action, so this screen and any other screen produce the same
   * directions for the parental gate.
   */
  @NonNull
  public static NavDirections actionGlobalParentalGateController() {
    return NavGraphDirections.actionGlobalParentalGateController();
  }

  /**
   * The child may be null here, unlike the preview action, because the global action declares it
   * nullable. Building and validation happen in NavGraphDirections.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalChildLibraryController actionGlobalChildLibraryController(
      @Nullable ChildUserParceable childUserParceable) {
    return NavGraphDirections.actionGlobalChildLibraryController(childUserParceable);
  }

  /**
   * Returns the global login action unchanged; this screen adds no arguments of its own.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalLoginFragment actionGlobalLoginFragment() {
    return NavGraphDirections.actionGlobalLoginFragment();
  }

  /**
   * All three arguments are nullable and are passed through in the same order to the global audio
   * book action.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalAudioBookController actionGlobalAudioBookController(
      @Nullable String childManagedObjectID, @Nullable ChildUserParceable childUserParceable,
      @Nullable OriginalsBookParser originalsBookParser) {
    return NavGraphDirections.actionGlobalAudioBookController(childManagedObjectID, childUserParceable, originalsBookParser);
  }

  /**
   * Stores arguments by name and defers Bundle creation until navigation asks for it. Whether a
   * key is present in the map matters as well as its value, because getArguments and equals both
   * branch on containsKey.
   */
  public static class ActionChildLibraryControllerToBookPreviewController implements NavDirections {
    /**
     * Keys are the argument names used in the Bundle. Values are stored as passed, with flags
     * boxed, and the raw type relies on the casts in the getters and in getArguments.
     */
    private final HashMap arguments = new HashMap();

    /**
     * The checks run in parameter order and each value is stored as soon as it passes. A null
     * later in the list still throws before the object is returned, so the caller never sees a
     * half-filled action. After construction the three required keys are always present.
     */
    private ActionChildLibraryControllerToBookPreviewController(
        @NonNull ChildUserParceable childUserParceable,
        @NonNull OriginalsBookParser originalsBookParser,
        @NonNull LibraryCategoryMenuItem libraryCategoryItem) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
      if (originalsBookParser == null) {
        throw new IllegalArgumentException("Argument \"originalsBookParser\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("originalsBookParser", originalsBookParser);
      if (libraryCategoryItem == null) {
        throw new IllegalArgumentException("Argument \"libraryCategoryItem\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("libraryCategoryItem", libraryCategoryItem);
    }

    /**
     * Each setter overwrites the single map entry for its key and returns this, so calls can be
     * chained in any order after the factory.
     */
    @NonNull
    public ActionChildLibraryControllerToBookPreviewController setChildUserParceable(
        @NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    @NonNull
    public ActionChildLibraryControllerToBookPreviewController setOriginalsBookParser(
        @NonNull OriginalsBookParser originalsBookParser) {
      if (originalsBookParser == null) {
        throw new IllegalArgumentException("Argument \"originalsBookParser\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("originalsBookParser", originalsBookParser);
      return this;
    }

    @NonNull
    public ActionChildLibraryControllerToBookPreviewController setLibraryCategoryItem(
        @NonNull LibraryCategoryMenuItem libraryCategoryItem) {
      if (libraryCategoryItem == null) {
        throw new IllegalArgumentException("Argument \"libraryCategoryItem\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("libraryCategoryItem", libraryCategoryItem);
      return this;
    }

    /**
     * Unlike the required setters, null is accepted and stored, so the key becomes present with a
     * null value. That is distinct from never calling the setter, as far as equals is concerned.
     */
    @NonNull
    public ActionChildLibraryControllerToBookPreviewController setBook(@Nullable Book book) {
      this.arguments.put("book", book);
      return this;
    }

    @NonNull
    public ActionChildLibraryControllerToBookPreviewController setChildManagedObjectID(
        @Nullable String childManagedObjectID) {
      this.arguments.put("childManagedObjectID", childManagedObjectID);
      return this;
    }

    /**
     * The primitive is boxed to Boolean on put. getArguments later unboxes it with a cast, which
     * works because only this setter writes the key.
     */
    @NonNull
    public ActionChildLibraryControllerToBookPreviewController setAllowsAudio(boolean allowsAudio) {
      this.arguments.put("allowsAudio", allowsAudio);
      return this;
    }

    @NonNull
    public ActionChildLibraryControllerToBookPreviewController setAllowsAutoPlay(
        boolean allowsAutoPlay) {
      this.arguments.put("allowsAutoPlay", allowsAutoPlay);
      return this;
    }

    /**
     * Non-null is enforced here even though the argument is optional. Leaving it unset is the way
     * to get the default destination.
     */
    @NonNull
    public ActionChildLibraryControllerToBookPreviewController setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    /**
     * Called by navigation each time the action is used, and returns a fresh Bundle built from the
     * current map. Required entries are copied only if present. Each optional entry is written
     * either from the map or from a fixed default, so the bundle always holds all eight keys once
     * the constructor has run.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        // The check is on the declared class, not on the value, so every value of a given type
        // takes the same branch. A null value always goes down the putParcelable path, where the
        // cast of null succeeds.
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          __outBundle.putParcelable("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          __outBundle.putSerializable("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
        } else {
          // This failure happens at navigation time, not when the action is built, and only if the
          // argument's type implements neither interface.
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("originalsBookParser")) {
        OriginalsBookParser originalsBookParser = (OriginalsBookParser) arguments.get("originalsBookParser");
        if (Parcelable.class.isAssignableFrom(OriginalsBookParser.class) || originalsBookParser == null) {
          __outBundle.putParcelable("originalsBookParser", (Parcelable) Parcelable.class.cast(originalsBookParser));
        } else if (Serializable.class.isAssignableFrom(OriginalsBookParser.class)) {
          __outBundle.putSerializable("originalsBookParser", (Serializable) Serializable.class.cast(originalsBookParser));
        } else {
          throw new UnsupportedOperationException(OriginalsBookParser.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("libraryCategoryItem")) {
        LibraryCategoryMenuItem libraryCategoryItem = (LibraryCategoryMenuItem) arguments.get("libraryCategoryItem");
        if (Parcelable.class.isAssignableFrom(LibraryCategoryMenuItem.class) || libraryCategoryItem == null) {
          __outBundle.putParcelable("libraryCategoryItem", (Parcelable) Parcelable.class.cast(libraryCategoryItem));
        } else if (Serializable.class.isAssignableFrom(LibraryCategoryMenuItem.class)) {
          __outBundle.putSerializable("libraryCategoryItem", (Serializable) Serializable.class.cast(libraryCategoryItem));
        } else {
          throw new UnsupportedOperationException(LibraryCategoryMenuItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Same type dispatch as for the required arguments. A key explicitly set to null lands in
      // the first branch, writing null as a Parcelable.
      if (arguments.containsKey("book")) {
        Book book = (Book) arguments.get("book");
        if (Parcelable.class.isAssignableFrom(Book.class) || book == null) {
          __outBundle.putParcelable("book", (Parcelable) Parcelable.class.cast(book));
        } else if (Serializable.class.isAssignableFrom(Book.class)) {
          __outBundle.putSerializable("book", (Serializable) Serializable.class.cast(book));
        } else {
          throw new UnsupportedOperationException(Book.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // When setBook was never called, an explicit null entry is still written, so the
        // destination always finds the key.
        __outBundle.putSerializable("book", null);
      }
      if (arguments.containsKey("childManagedObjectID")) {
        String childManagedObjectID = (String) arguments.get("childManagedObjectID");
        __outBundle.putString("childManagedObjectID", childManagedObjectID);
      } else {
        __outBundle.putString("childManagedObjectID", null);
      }
      if (arguments.containsKey("allowsAudio")) {
        boolean allowsAudio = (boolean) arguments.get("allowsAudio");
        __outBundle.putBoolean("allowsAudio", allowsAudio);
      } else {
        // An unset flag is written as false. A caller that set it to false and one that never
        // touched it therefore produce identical bundles.
        __outBundle.putBoolean("allowsAudio", false);
      }
      if (arguments.containsKey("allowsAutoPlay")) {
        boolean allowsAutoPlay = (boolean) arguments.get("allowsAutoPlay");
        __outBundle.putBoolean("allowsAutoPlay", allowsAutoPlay);
      } else {
        __outBundle.putBoolean("allowsAutoPlay", false);
      }
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        __outBundle.putString("parentalGateDestination", parentalGateDestination);
      } else {
        // The default destination applies only when the setter was never called. The setter cannot
        // store null, so the stored branch always writes a non-null string.
        __outBundle.putString("parentalGateDestination", "tryMode");
      }
      return __outBundle;
    }

    /**
     * The getters read the map directly. The defaults written in getArguments are not applied
     * here, so an unset optional argument other than the two flags reads as absent, not as its
     * default. An unset flag reads as false.
     */
    @NonNull
    public ChildUserParceable getChildUserParceable() {
      return (ChildUserParceable) arguments.get("childUserParceable");
    }

    @NonNull
    public OriginalsBookParser getOriginalsBookParser() {
      return (OriginalsBookParser) arguments.get("originalsBookParser");
    }

    @NonNull
    public LibraryCategoryMenuItem getLibraryCategoryItem() {
      return (LibraryCategoryMenuItem) arguments.get("libraryCategoryItem");
    }

    @Nullable
    public Book getBook() {
      return (Book) arguments.get("book");
    }

    @Nullable
    public String getChildManagedObjectID() {
      return (String) arguments.get("childManagedObjectID");
    }

    public boolean getAllowsAudio() {
      // Compares the stored value. This returns false until setAllowsAudio has stored a flag.
      return Boolean.TRUE.equals(arguments.get("allowsAudio"));
    }

    public boolean getAllowsAutoPlay() {
      return Boolean.TRUE.equals(arguments.get("allowsAutoPlay"));
    }

    @NonNull
    public String getParentalGateDestination() {
      return (String) arguments.get("parentalGateDestination");
    }

    /**
     * Compares key presence first, then value, for every argument in turn. For example, an action
     * with setAllowsAudio(false) and one with no call at all give the same bundle, but they are
     * unequal here because containsKey differs.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

        ActionChildLibraryControllerToBookPreviewController that = (ActionChildLibraryControllerToBookPreviewController) object;

      if (arguments.containsKey("childUserParceable") != that.arguments.containsKey("childUserParceable")) {
        return false;
      }
      if (getChildUserParceable() != null ? !getChildUserParceable().equals(that.getChildUserParceable()) : that.getChildUserParceable() != null) {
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
      if (arguments.containsKey("book") != that.arguments.containsKey("book")) {
        return false;
      }
      if (getBook() != null ? !getBook().equals(that.getBook()) : that.getBook() != null) {
        return false;
      }
      if (arguments.containsKey("childManagedObjectID") != that.arguments.containsKey("childManagedObjectID")) {
        return false;
      }
      if (getChildManagedObjectID() != null ? !getChildManagedObjectID().equals(that.getChildManagedObjectID()) : that.getChildManagedObjectID() != null) {
        return false;
      }
      if (arguments.containsKey("allowsAudio") != that.arguments.containsKey("allowsAudio")) {
        return false;
      }
      // Both sides go through the getters, which map a missing key to false. The presence check
      // above is what separates unset from explicitly false.
      if (getAllowsAudio() != that.getAllowsAudio()) {
        return false;
      }
      if (arguments.containsKey("allowsAutoPlay") != that.arguments.containsKey("allowsAutoPlay")) {
        return false;
      }
      if (getAllowsAutoPlay() != that.getAllowsAutoPlay()) {
        return false;
      }
      if (arguments.containsKey("parentalGateDestination") != that.arguments.containsKey("parentalGateDestination")) {
        return false;
      }
      if (getParentalGateDestination() != null ? !getParentalGateDestination().equals(that.getParentalGateDestination()) : that.getParentalGateDestination() != null) {
        return false;
      }
      // The action id is a fixed resource constant, so after the class check this comparison
      // always passes for two instances of this class.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Combines values only, ignoring key presence, with the usual multiply-by-31 chain over nine
     * terms. Instances that equals treats as different because of presence alone therefore hash
     * the same, while equal instances still share a hash. With every value null or false, the
     * result is 31 to the ninth power plus the action id, wrapped in int arithmetic.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + ((getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0));
      result = 31 * result + ((getOriginalsBookParser() != null ? getOriginalsBookParser().hashCode() : 0));
      result = 31 * result + ((getLibraryCategoryItem() != null ? getLibraryCategoryItem().hashCode() : 0));
      result = 31 * result + ((getBook() != null ? getBook().hashCode() : 0));
      result = 31 * result + ((getChildManagedObjectID() != null ? getChildManagedObjectID().hashCode() : 0));
      result = 31 * result + (getAllowsAudio() ? 1 : 0);
      result = 31 * result + (getAllowsAutoPlay() ? 1 : 0);
      result = 31 * result + ((getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0));
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Prints through the getters, so unset optional arguments show as null or false rather than
     * the defaults that getArguments would write.
     */
    @Override
    public String toString() {
      return "ActionChildLibraryControllerToBookPreviewController(actionId=" + getActionId() + "){"
          + "childUserParceable=" + getChildUserParceable()
          + ", originalsBookParser=" + getOriginalsBookParser()
          + ", libraryCategoryItem=" + getLibraryCategoryItem()
          + ", book=" + getBook()
          + ", childManagedObjectID=" + getChildManagedObjectID()
          + ", allowsAudio=" + getAllowsAudio()
          + ", allowsAutoPlay=" + getAllowsAutoPlay()
          + ", parentalGateDestination=" + getParentalGateDestination()
          + "}";
    }

    /**
     * Every instance reports the same generated resource id. Navigation uses it to look up the
     * route to the book preview screen.
     */
    @Override
    public int getActionId() {
      return R.id.action_childLibraryController_to_bookPreviewController;
    }
  }
}
