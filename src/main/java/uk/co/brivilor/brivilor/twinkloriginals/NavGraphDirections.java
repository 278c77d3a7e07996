/*
 * Builds NavDirections objects for four global navigation actions, each pairing an action id with
 * a Bundle of arguments. Callers use the static factories, since every constructor is private,
 * then optionally chain setters before the navigation code reads getActionId and getArguments.
 * Each argument-carrying class keeps its values in a private HashMap keyed by argument name.
 * Whether a key is present decides whether getArguments writes the stored value or a default, and
 * it also feeds equals. Required arguments are checked for null when the object is built, so a
 * direction missing one can never exist.
 */
package uk.co.brivilor.brivilor.twinkloriginals;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser;
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.LibraryCategoryMenuItem;

public class NavGraphDirections {
  /**
   * The private constructor means the class is only a holder for the static factory methods and
   * nested direction types.
   */
  private NavGraphDirections() {
  }

  /**
   * This action carries no arguments, so a plain ActionOnlyNavDirections with just the id is
   * enough and its bundle is empty.
   */
  public static NavDirections actionGlobalParentalGateController() {
    return new ActionOnlyNavDirections(R.id.action_global_parentalGateController);
  }

  /**
   * Only childUserParceable is required here; the other three arguments fall back to the defaults
   * written by getArguments unless their setters are called.
   */
  public static ActionGlobalChildLibraryController actionGlobalChildLibraryController(
      ChildUserParceable childUserParceable) {
    return new ActionGlobalChildLibraryController(childUserParceable);
  }

  public static ActionGlobalLoginFragment actionGlobalLoginFragment() {
    return new ActionGlobalLoginFragment();
  }

  /**
   * All three arguments are required, and the constructor throws IllegalArgumentException for the
   * first one that is null.
   */
  public static ActionGlobalAudioBookController actionGlobalAudioBookController(
      String startingPoint, ChildUserParceable childUserParceable,
      OriginalsBookParser originalsBookParser) {
    return new ActionGlobalAudioBookController(startingPoint, childUserParceable, originalsBookParser);
  }

  /**
   * Direction to the child library action: one required user argument, plus three optional ones
   * set through chained setters that each return this.
   */
  public static class ActionGlobalChildLibraryController implements NavDirections {
    /**
     * Raw map from argument name to value; the getters cast on the way out. A key is added only by
     * the constructor or a setter and never removed, so presence means "explicitly set".
     */
    private final HashMap arguments = new HashMap();

    private ActionGlobalChildLibraryController(ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
    }

    public ActionGlobalChildLibraryController setChildUserParceable(
        ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    /**
     * Rejects null, unlike the two setters below, so a present profileListingFunction key always
     * holds a real string.
     */
    public ActionGlobalChildLibraryController setProfileListingFunction(
        String profileListingFunction) {
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", profileListingFunction);
      return this;
    }

    /**
     * Accepts null, and storing null still makes the key present, so getArguments takes the "set"
     * branch and writes a null Parcelable rather than the default path.
     */
    public ActionGlobalChildLibraryController setOriginalsBookParser(
        OriginalsBookParser originalsBookParser) {
      this.arguments.put("originalsBookParser", originalsBookParser);
      return this;
    }

    public ActionGlobalChildLibraryController setLibraryCategoryItem(
        LibraryCategoryMenuItem libraryCategoryItem) {
      this.arguments.put("libraryCategoryItem", libraryCategoryItem);
      return this;
    }

    /**
     * Converts the map into a Bundle, writing every optional key even when unset so the receiver
     * always finds it. Only childUserParceable is skipped when absent, and the constructor
     * guarantees it is present.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        // The Parcelable test is on the declared class, not the value. A null value also takes
        // this branch, because Parcelable.class.cast(null) returns null without throwing, so a
        // set-to-null argument is stored as a null Parcelable.
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          __result.putParcelable("childUserParceable", Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          __result.putSerializable("childUserParceable", Serializable.class.cast(childUserParceable));
        } else {
          // Reached only when the type is neither Parcelable nor Serializable and the value is
          // non-null, so the failure shows up when the bundle is built, not when the setter is
          // called.
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("profileListingFunction")) {
        String profileListingFunction = (String) arguments.get("profileListingFunction");
        __result.putString("profileListingFunction", profileListingFunction);
      } else {
        // Default used when setProfileListingFunction was never called; getProfileListingFunction
        // still returns null in that case because the default lives only in the bundle.
        __result.putString("profileListingFunction", "users");
      }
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
        // An unset originalsBookParser is written as a null entry, so the key exists in the bundle
        // with a null value.
        __result.putSerializable("originalsBookParser", null);
      }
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
        // Same pattern as originalsBookParser: an unset category item becomes an explicit null
        // entry.
        __result.putSerializable("libraryCategoryItem", null);
      }
      return __result;
    }

    /**
     * The getters read the map directly, so an optional argument that was never set returns null,
     * not the default that getArguments would write.
     */
    @SuppressWarnings("unchecked")
    public ChildUserParceable getChildUserParceable() {
      return (ChildUserParceable) arguments.get("childUserParceable");
    }

    @SuppressWarnings("unchecked")
    public String getProfileListingFunction() {
      return (String) arguments.get("profileListingFunction");
    }

    @SuppressWarnings("unchecked")
    public OriginalsBookParser getOriginalsBookParser() {
      return (OriginalsBookParser) arguments.get("originalsBookParser");
    }

    @SuppressWarnings("unchecked")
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
      ActionGlobalChildLibraryController that = (ActionGlobalChildLibraryController) object;
      // Each argument is compared twice: once for key presence and once for value. Example: if a
      // had setOriginalsBookParser(null) called and b did not, both getters return null, but the
      // presence check differs, so equals returns false.
      if (arguments.containsKey("childUserParceable") != that.arguments.containsKey("childUserParceable")) {
        return false;
      }
      // Null-safe value comparison that delegates to the argument's own equals when this side is
      // non-null.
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
      // Both objects are the same class at this point and getActionId returns a constant, so this
      // check always passes here.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Standard 31-multiplier hash over the four values and the action id. It ignores key
      // presence, so "set to null" and "never set" hash the same; equals still tells them apart.
      // Example: with all four values null, the result before the action id is 31^5 = 28629151,
      // and int arithmetic wraps if adding the id overflows.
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
      // Prints the getter values, so unset optional arguments show as null even though the bundle
      // would carry defaults.
      return "ActionGlobalChildLibraryController(actionId=" + getActionId() + "){"
          + "childUserParceable=" + getChildUserParceable()
          + ", profileListingFunction=" + getProfileListingFunction()
          + ", originalsBookParser=" + getOriginalsBookParser()
          + ", libraryCategoryItem=" + getLibraryCategoryItem()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed id that links this direction to its action in the navigation graph resources.
      return R.id.action_global_childLibraryController;
    }
  }

  /**
   * Direction to the login action with one optional argument; the factory takes no parameters.
   */
  public static class ActionGlobalLoginFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalLoginFragment() {
    }

    /**
     * Rejects null, so a present key always holds a non-null destination string.
     */
    public ActionGlobalLoginFragment setParentalGateDestination(
        String parentalGateDestination) {
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        __result.putString("parentalGateDestination", parentalGateDestination);
      } else {
        // Default written when the setter was never called; the getter still returns null in that
        // case.
        __result.putString("parentalGateDestination", "tryMode");
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public String getParentalGateDestination() {
      // Reads the raw map, so the result is null rather than "tryMode" when the argument was never
      // set.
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
      ActionGlobalLoginFragment that = (ActionGlobalLoginFragment) object;
      // Compares presence first, then the value, then the action id, following the same scheme as
      // the other direction classes.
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
      // With no destination set, the result is 31 * 31 + action id, that is 961 plus the id.
      int result = 1;
      result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalLoginFragment(actionId=" + getActionId() + "){"
          + "parentalGateDestination=" + getParentalGateDestination()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_global_loginFragment;
    }
  }

  /**
   * Direction to the audio book action. All three arguments are mandatory, and no setter accepts
   * null, so every key is always present.
   */
  public static class ActionGlobalAudioBookController implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalAudioBookController(String startingPoint,
        ChildUserParceable childUserParceable,
        OriginalsBookParser originalsBookParser) {
      // Each check runs before its put; a null later argument throws after earlier values were
      // stored, but the half-filled object is never returned to the caller.
      if (startingPoint == null) {
        throw new IllegalArgumentException("Argument \"startingPoint\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("startingPoint", startingPoint);
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
      if (originalsBookParser == null) {
        throw new IllegalArgumentException("Argument \"originalsBookParser\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("originalsBookParser", originalsBookParser);
    }

    public ActionGlobalAudioBookController setStartingPoint(String startingPoint) {
      if (startingPoint == null) {
        throw new IllegalArgumentException("Argument \"startingPoint\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("startingPoint", startingPoint);
      return this;
    }

    public ActionGlobalAudioBookController setChildUserParceable(
        ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    public ActionGlobalAudioBookController setOriginalsBookParser(
        OriginalsBookParser originalsBookParser) {
      if (originalsBookParser == null) {
        throw new IllegalArgumentException("Argument \"originalsBookParser\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("originalsBookParser", originalsBookParser);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // startingPoint is always present because the constructor requires it and the setter rejects
      // null, so there is no default branch.
      if (arguments.containsKey("startingPoint")) {
        String startingPoint = (String) arguments.get("startingPoint");
        __result.putString("startingPoint", startingPoint);
      }
      if (arguments.containsKey("childUserParceable")) {
        ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
        // The null half of this condition never holds here, because childUserParceable cannot be
        // null; only the declared type's Parcelable or Serializable status picks the branch.
        if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
          __result.putParcelable("childUserParceable", Parcelable.class.cast(childUserParceable));
        } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
          __result.putSerializable("childUserParceable", Serializable.class.cast(childUserParceable));
        } else {
          throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("originalsBookParser")) {
        OriginalsBookParser originalsBookParser = (OriginalsBookParser) arguments.get("originalsBookParser");
        // As with the user argument, the value is never null, so the declared type alone decides
        // between putParcelable and putSerializable.
        if (Parcelable.class.isAssignableFrom(OriginalsBookParser.class) || originalsBookParser == null) {
          __result.putParcelable("originalsBookParser", Parcelable.class.cast(originalsBookParser));
        } else if (Serializable.class.isAssignableFrom(OriginalsBookParser.class)) {
          __result.putSerializable("originalsBookParser", Serializable.class.cast(originalsBookParser));
        } else {
          throw new UnsupportedOperationException(OriginalsBookParser.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public String getStartingPoint() {
      return (String) arguments.get("startingPoint");
    }

    @SuppressWarnings("unchecked")
    public ChildUserParceable getChildUserParceable() {
      return (ChildUserParceable) arguments.get("childUserParceable");
    }

    @SuppressWarnings("unchecked")
    public OriginalsBookParser getOriginalsBookParser() {
      return (OriginalsBookParser) arguments.get("originalsBookParser");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalAudioBookController that = (ActionGlobalAudioBookController) object;
      // Presence checks are kept for symmetry with the other classes but always match here, since
      // every key is set at construction.
      if (arguments.containsKey("startingPoint") != that.arguments.containsKey("startingPoint")) {
        return false;
      }
      if (getStartingPoint() != null ? !getStartingPoint().equals(that.getStartingPoint()) : that.getStartingPoint() != null) {
        return false;
      }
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // All three values are non-null, so each term contributes that value's own hashCode.
      result = 31 * result + (getStartingPoint() != null ? getStartingPoint().hashCode() : 0);
      result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
      result = 31 * result + (getOriginalsBookParser() != null ? getOriginalsBookParser().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalAudioBookController(actionId=" + getActionId() + "){"
          + "startingPoint=" + getStartingPoint()
          + ", childUserParceable=" + getChildUserParceable()
          + ", originalsBookParser=" + getOriginalsBookParser()
          + "}";
    }

    @Override
    public int getActionId() {
      // Constant id that links this direction to the audio book action in the navigation graph.
      return R.id.action_global_audioBookController;
    }
  }
}
