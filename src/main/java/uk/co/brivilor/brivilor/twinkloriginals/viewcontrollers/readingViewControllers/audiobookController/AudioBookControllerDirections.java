/*
 * Provides typed navigation actions away from the audiobook screen. One local action leads to the
 * book preview and carries its own argument holder; the other four are graph-wide actions that
 * forward to NavGraphDirections. The local action keeps its arguments in a map and takes optional
 * ones through chained setters. getArguments turns the map into a Bundle and fills in a default
 * for every optional argument never set. equals and hashCode take both argument presence and the
 * action id into account.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.audiobookController;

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

public class AudioBookControllerDirections {
  /**
   * Private constructor, so the class only groups static factories and is never instantiated.
   */
  private AudioBookControllerDirections() {
  }

  /**
   * The action's constructor checks both required preview arguments for null. Optional ones are
   * added afterwards through its setters.
   */
  @NonNull
  public static ActionAudioBookControllerToBookPreviewController actionAudioBookControllerToBookPreviewController(
      @NonNull OriginalsBookParser originalsBookParser,
      @NonNull ChildUserParceable childUserParceable) {
    return new ActionAudioBookControllerToBookPreviewController(originalsBookParser, childUserParceable);
  }

  /**
   * Forwards unchanged to the graph-wide action of the same name.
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

  /**
   * Takes startingPoint first and the parser last, unlike the parser-first order of
   * AudioBookControllerArgs.Builder. The three types differ, so a mixed-up call does not compile.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalAudioBookController actionGlobalAudioBookController(
      @NonNull String startingPoint, @NonNull ChildUserParceable childUserParceable,
      @NonNull OriginalsBookParser originalsBookParser) {
    return NavGraphDirections.actionGlobalAudioBookController(startingPoint, childUserParceable, originalsBookParser);
  }

  /**
   * Optional values enter the map only once their setter has run, which lets getArguments tell an
   * unset argument from a set one.
   */
  public static class ActionAudioBookControllerToBookPreviewController implements NavDirections {
    @NonNull
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from actionAudioBookControllerToBookPreviewController. A
     * null in either argument throws before the map is complete.
     */
    private ActionAudioBookControllerToBookPreviewController(
        @NonNull OriginalsBookParser originalsBookParser,
        @NonNull ChildUserParceable childUserParceable) {
      if (originalsBookParser == null) {
        throw new IllegalArgumentException("Argument \"originalsBookParser\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("originalsBookParser", originalsBookParser);
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAudioBookControllerToBookPreviewController setOriginalsBookParser(
        @NonNull OriginalsBookParser originalsBookParser) {
      if (originalsBookParser == null) {
        throw new IllegalArgumentException("Argument \"originalsBookParser\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("originalsBookParser", originalsBookParser);
      return this;
    }

    @NonNull
    public ActionAudioBookControllerToBookPreviewController setChildUserParceable(
        @NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    /**
     * Accepts null and still stores the key, so setBook(null) counts as set in equals even though
     * getArguments writes the same null as when unset.
     */
    @NonNull
    public ActionAudioBookControllerToBookPreviewController setBook(@Nullable Book book) {
      this.arguments.put("book", book);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAudioBookControllerToBookPreviewController setChildManagedObjectID(
        @Nullable String childManagedObjectID) {
      this.arguments.put("childManagedObjectID", childManagedObjectID);
      return this;
    }

    /**
     * The boolean is boxed into the map. An unset flag reads back as false through the getter and
     * is also sent as false.
     */
    @NonNull
    public ActionAudioBookControllerToBookPreviewController setAllowsAudio(boolean allowsAudio) {
      this.arguments.put("allowsAudio", allowsAudio);
      return this;
    }

    @NonNull
    public ActionAudioBookControllerToBookPreviewController setAllowsAutoPlay(
        boolean allowsAutoPlay) {
      this.arguments.put("allowsAutoPlay", allowsAutoPlay);
      return this;
    }

    /**
     * Unlike childManagedObjectID, this optional string rejects null. Leaving it unset sends
     * tryMode instead.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ActionAudioBookControllerToBookPreviewController setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    /**
     * Builds a new Bundle on each call. Required keys are copied over, and every optional key is
     * always written: null for book and childManagedObjectID, false for both flags and tryMode for
     * parentalGateDestination when the setter never ran.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("originalsBookParser")) {
        OriginalsBookParser originalsBookParser = (OriginalsBookParser) arguments.get("originalsBookParser");
        // The branch depends on the declared class, not on the stored object. A null value goes
        // through putParcelable because casting null never fails.
        if (Parcelable.class.isAssignableFrom(OriginalsBookParser.class) || originalsBookParser == null) {
          __result.putParcelable("originalsBookParser", Parcelable.class.cast(originalsBookParser));
        } else if (Serializable.class.isAssignableFrom(OriginalsBookParser.class)) {
          __result.putSerializable("originalsBookParser", Serializable.class.cast(originalsBookParser));
        } else {
          throw new UnsupportedOperationException(OriginalsBookParser.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          __result.putParcelable("childUserParceable", Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          __result.putSerializable("childUserParceable", Serializable.class.cast(childUserParceable));
        } else {
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("book")) {
        Book book = (Book) arguments.get("book");
        if (Parcelable.class.isAssignableFrom(Book.class) || book == null) {
          __result.putParcelable("book", Parcelable.class.cast(book));
        } else if (Serializable.class.isAssignableFrom(Book.class)) {
          __result.putSerializable("book", Serializable.class.cast(book));
        } else {
          throw new UnsupportedOperationException(Book.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // Written explicitly as null so the key exists in the Bundle even when no book was set.
        __result.putSerializable("book", null);
      }
      if (arguments.containsKey("childManagedObjectID")) {
        String childManagedObjectID = (String) arguments.get("childManagedObjectID");
        __result.putString("childManagedObjectID", childManagedObjectID);
      } else {
        __result.putString("childManagedObjectID", null);
      }
      if (arguments.containsKey("allowsAudio")) {
        // Unboxes the value stored by setAllowsAudio, which only ever stores a boxed primitive, so
        // it is never null here.
        boolean allowsAudio = (boolean) arguments.get("allowsAudio");
        __result.putBoolean("allowsAudio", allowsAudio);
      } else {
        __result.putBoolean("allowsAudio", false);
      }
      if (arguments.containsKey("allowsAutoPlay")) {
        boolean allowsAutoPlay = (boolean) arguments.get("allowsAutoPlay");
        __result.putBoolean("allowsAutoPlay", allowsAutoPlay);
      } else {
        __result.putBoolean("allowsAutoPlay", false);
      }
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        __result.putString("parentalGateDestination", parentalGateDestination);
      } else {
        // An unset destination is sent as tryMode.
        __result.putString("parentalGateDestination", "tryMode");
      }
      return __result;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public OriginalsBookParser getOriginalsBookParser() {
      return (OriginalsBookParser) arguments.get("originalsBookParser");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public ChildUserParceable getChildUserParceable() {
      return (ChildUserParceable) arguments.get("childUserParceable");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @Nullable
    public Book getBook() {
      return (Book) arguments.get("book");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @Nullable
    public String getChildManagedObjectID() {
      return (String) arguments.get("childManagedObjectID");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public boolean getAllowsAudio() {
      // Boolean.TRUE.equals yields false for a missing entry, which matches the false that
      // getArguments sends for an unset flag.
      return Boolean.TRUE.equals(arguments.get("allowsAudio"));
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public boolean getAllowsAutoPlay() {
      return Boolean.TRUE.equals(arguments.get("allowsAutoPlay"));
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getParentalGateDestination() {
      return (String) arguments.get("parentalGateDestination");
    }

    /**
     * Compares presence and value for each of the seven arguments, then the action id. Because
     * presence counts, setChildManagedObjectID(null) is not equal to never calling it, although
     * both produce the same Bundle.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAudioBookControllerToBookPreviewController that = (ActionAudioBookControllerToBookPreviewController) object;
      if (arguments.containsKey("originalsBookParser") != that.arguments.containsKey("originalsBookParser")) {
        return false;
      }
      if (getOriginalsBookParser() != null ? !getOriginalsBookParser().equals(that.getOriginalsBookParser()) : that.getOriginalsBookParser() != null) {
        return false;
      }
      if (arguments.containsKey("childUserParceable") != that.arguments.containsKey("childUserParceable")) {
        return false;
      }
      if (getChildUserParceable() != null ? !getChildUserParceable().equals(that.getChildUserParceable()) : that.getChildUserParceable() != null) {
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
      // The getters return false both for an unset flag and for an explicit false, so only the
      // presence check above tells those two apart.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Uses the same 31-based fold over the seven values, with flags adding 1 or 0 and the action
     * id folded in last. Key presence is ignored, so instances that differ only by presence share
     * a hash, which equals permits.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getOriginalsBookParser() != null ? getOriginalsBookParser().hashCode() : 0);
      result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
      result = 31 * result + (getBook() != null ? getBook().hashCode() : 0);
      result = 31 * result + (getChildManagedObjectID() != null ? getChildManagedObjectID().hashCode() : 0);
      result = 31 * result + (getAllowsAudio() ? 1 : 0);
      result = 31 * result + (getAllowsAutoPlay() ? 1 : 0);
      result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAudioBookControllerToBookPreviewController(actionId=" + getActionId() + "){"
          + "originalsBookParser=" + getOriginalsBookParser()
          + ", childUserParceable=" + getChildUserParceable()
          + ", book=" + getBook()
          + ", childManagedObjectID=" + getChildManagedObjectID()
          + ", allowsAudio=" + getAllowsAudio()
          + ", allowsAutoPlay=" + getAllowsAutoPlay()
          + ", parentalGateDestination=" + getParentalGateDestination()
          + "}";
    }

    /**
     * Constant resource id of this navigation action; equals, hashCode and toString all include
     * it.
     */
    @Override
    public int getActionId() {
      return R.id.action_audioBookController_to_bookPreviewController;
    }
  }
}
