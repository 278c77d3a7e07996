/*
 * Builds the navigation actions that lead away from the activity completion screen. Each nested
 * NavDirections class holds its arguments in a private map keyed by argument name and pairs them
 * with one action id. getArguments copies that map into a Bundle that the Navigation library hands
 * to the destination. Required arguments come in through a static factory, which rejects nulls,
 * and can be changed later through chainable setters. The global actions are not built here; those
 * factories forward to NavGraphDirections.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.activityCompletion;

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
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw.PuzzlePayload;

public class ActivityCompletionControllerDirections {
  /**
   * The constructor is private, so callers never create this holder and use only its static
   * factory methods.
   */
  private ActivityCompletionControllerDirections() {
  }

  /**
   * Every argument of the word search action is required, so all four go through this factory.
   * Passing null for any of them throws IllegalArgumentException from the nested constructor.
   */
  @NonNull
  public static ActionActivityCompletionControllerToWordSearchController actionActivityCompletionControllerToWordSearchController(
      @NonNull String childManagedObjectID, @NonNull String wordSearchString,
      @NonNull String difficulty, @NonNull String gridSize) {
    return new ActionActivityCompletionControllerToWordSearchController(childManagedObjectID, wordSearchString, difficulty, gridSize);
  }

  /**
   * The puzzle payload is kept as the object itself. It only becomes Parcelable or Serializable
   * data when getArguments builds the Bundle.
   */
  @NonNull
  public static ActionActivityCompletionControllerToJigsawGameController actionActivityCompletionControllerToJigsawGameController(
      @NonNull String childManagedObjectID, @NonNull PuzzlePayload puzzlePayload) {
    return new ActionActivityCompletionControllerToJigsawGameController(childManagedObjectID, puzzlePayload);
  }

  /**
   * The quiz payload travels as a plain String. Nothing here parses or checks its contents.
   */
  @NonNull
  public static ActionActivityCompletionControllerToQuizController actionActivityCompletionControllerToQuizController(
      @NonNull String childManagedObjectID, @NonNull String quizPayload) {
    return new ActionActivityCompletionControllerToQuizController(childManagedObjectID, quizPayload);
  }

  /**
   * allowsAudio is a primitive, so it can't be null and needs no check. The optional
   * parentalGateDestination is left unset here; set it afterwards through
   * setParentalGateDestination.
   */
  @NonNull
  public static ActionActivityCompletionControllerToReadingController actionActivityCompletionControllerToReadingController(
      @NonNull Book book, @NonNull String childManagedObjectID, boolean allowsAudio) {
    return new ActionActivityCompletionControllerToReadingController(book, childManagedObjectID, allowsAudio);
  }

  /**
   * The book identifier is passed on as an unchecked String. The constructor only rejects null.
   */
  @NonNull
  public static ActionActivityCompletionControllerToColouringViewController actionActivityCompletionControllerToColouringViewController(
      @NonNull String childManagedObjectID, @NonNull String bookUUID) {
    return new ActionActivityCompletionControllerToColouringViewController(childManagedObjectID, bookUUID);
  }

  /**
   * The parental gate action is declared at graph level and takes no arguments, so the plain
   * NavDirections from NavGraphDirections is returned unchanged.
   */
  @NonNull
  public static NavDirections actionGlobalParentalGateController() {
    return NavGraphDirections.actionGlobalParentalGateController();
  }

  /**
   * This forwards to the graph-level action, so whatever that action checks on child applies here
   * too.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalChildLibraryController actionGlobalChildLibraryController(
      @NonNull ChildUserParceable child) {
    return NavGraphDirections.actionGlobalChildLibraryController(child);
  }

  /**
   * This login action takes no arguments and only forwards to the graph-level factory.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalLoginFragment actionGlobalLoginFragment() {
    return NavGraphDirections.actionGlobalLoginFragment();
  }

  /**
   * child is marked Nullable here while the other two are NonNull. Any null handling for them
   * happens inside NavGraphDirections.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalAudioBookController actionGlobalAudioBookController(
      @NonNull String childManagedObjectID, @Nullable ChildUserParceable child,
      @NonNull OriginalsBookParser bookParser) {
    return NavGraphDirections.actionGlobalAudioBookController(childManagedObjectID, child, bookParser);
  }

  /**
   * Describes the move to the word search screen. Its four String arguments are stored under the
   * same names the Bundle uses.
   */
  public static class ActionActivityCompletionControllerToWordSearchController implements NavDirections {
    /**
     * A raw map of argument name to value. Values go in as Object and are cast back by each
     * getter, so each key must always hold the type its getter expects.
     */
    private final HashMap arguments = new HashMap();

    /**
     * The checks run in parameter order, and each value is stored before the next one is checked.
     * A later null still throws before the object is returned, so no half-filled instance reaches
     * the caller.
     */
    private ActionActivityCompletionControllerToWordSearchController(
        @NonNull String childManagedObjectID, @NonNull String wordSearchString,
        @NonNull String difficulty, @NonNull String gridSize) {
      if (childManagedObjectID == null) {
        throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
      }
      arguments.put("childManagedObjectID", childManagedObjectID);
      if (wordSearchString == null) {
        throw new IllegalArgumentException("Argument \"wordSearchString\" is marked as non-null but was passed a null value.");
      }
      arguments.put("wordSearchString", wordSearchString);
      if (difficulty == null) {
        throw new IllegalArgumentException("Argument \"difficulty\" is marked as non-null but was passed a null value.");
      }
      arguments.put("difficulty", difficulty);
      if (gridSize == null) {
        throw new IllegalArgumentException("Argument \"gridSize\" is marked as non-null but was passed a null value.");
      }
      arguments.put("gridSize", gridSize);
    }

    /**
     * Each setter overwrites the stored value and returns this, so several changes can be chained
     * on the result of the factory.
     */
    @NonNull
    public ActionActivityCompletionControllerToWordSearchController setChildManagedObjectID(
        @NonNull String childManagedObjectID) {
      if (childManagedObjectID == null) {
        throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
      }
      arguments.put("childManagedObjectID", childManagedObjectID);
      return this;
    }

    @NonNull
    public ActionActivityCompletionControllerToWordSearchController setWordSearchString(
        @NonNull String wordSearchString) {
      if (wordSearchString == null) {
        throw new IllegalArgumentException("Argument \"wordSearchString\" is marked as non-null but was passed a null value.");
      }
      arguments.put("wordSearchString", wordSearchString);
      return this;
    }

    @NonNull
    public ActionActivityCompletionControllerToWordSearchController setDifficulty(
        @NonNull String difficulty) {
      if (difficulty == null) {
        throw new IllegalArgumentException("Argument \"difficulty\" is marked as non-null but was passed a null value.");
      }
      arguments.put("difficulty", difficulty);
      return this;
    }

    @NonNull
    public ActionActivityCompletionControllerToWordSearchController setGridSize(
        @NonNull String gridSize) {
      if (gridSize == null) {
        throw new IllegalArgumentException("Argument \"gridSize\" is marked as non-null but was passed a null value.");
      }
      arguments.put("gridSize", gridSize);
      return this;
    }

    /**
     * A new Bundle is built on every call. Because the constructor fills all four keys, each
     * containsKey test passes and all four strings are written under their argument names.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("childManagedObjectID")) {
        String childManagedObjectID = (String) arguments.get("childManagedObjectID");
        __outBundle.putString("childManagedObjectID", childManagedObjectID);
      }
      if (arguments.containsKey("wordSearchString")) {
        String wordSearchString = (String) arguments.get("wordSearchString");
        __outBundle.putString("wordSearchString", wordSearchString);
      }
      if (arguments.containsKey("difficulty")) {
        String difficulty = (String) arguments.get("difficulty");
        __outBundle.putString("difficulty", difficulty);
      }
      if (arguments.containsKey("gridSize")) {
        String gridSize = (String) arguments.get("gridSize");
        __outBundle.putString("gridSize", gridSize);
      }
      return __outBundle;
    }

    /**
     * Returns the stored value cast to String. The constructor and setters keep it non-null.
     */
    @NonNull
    public String getChildManagedObjectID() {
      return (String) arguments.get("childManagedObjectID");
    }

    @NonNull
    public String getWordSearchString() {
      return (String) arguments.get("wordSearchString");
    }

    @NonNull
    public String getDifficulty() {
      return (String) arguments.get("difficulty");
    }

    @NonNull
    public String getGridSize() {
      return (String) arguments.get("gridSize");
    }

    /**
     * Two actions are equal only if they have the same class, the same set of present keys, equal
     * values for each key and the same action id.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionActivityCompletionControllerToWordSearchController that = (ActionActivityCompletionControllerToWordSearchController) object;
      // Presence is compared separately from value. A key set to null and a missing key both make
      // get return null, and this check keeps those two cases apart.
      if (arguments.containsKey("childManagedObjectID") != that.arguments.containsKey("childManagedObjectID")) {
        return false;
      }
      // A null-safe comparison. Both sides null counts as equal; otherwise String.equals decides.
      if (getChildManagedObjectID() != null ? !getChildManagedObjectID().equals(that.getChildManagedObjectID()) : that.getChildManagedObjectID() != null) {
        return false;
      }
      if (arguments.containsKey("wordSearchString") != that.arguments.containsKey("wordSearchString")) {
        return false;
      }
      if (getWordSearchString() != null ? !getWordSearchString().equals(that.getWordSearchString()) : that.getWordSearchString() != null) {
        return false;
      }
      if (arguments.containsKey("difficulty") != that.arguments.containsKey("difficulty")) {
        return false;
      }
      if (getDifficulty() != null ? !getDifficulty().equals(that.getDifficulty()) : that.getDifficulty() != null) {
        return false;
      }
      if (arguments.containsKey("gridSize") != that.arguments.containsKey("gridSize")) {
        return false;
      }
      if (getGridSize() != null ? !getGridSize().equals(that.getGridSize()) : that.getGridSize() != null) {
        return false;
      }
      // The ids are compared last. Both objects are already the same class here, so they return
      // the same constant.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * A 31-multiplier hash over the four values in field order, then the action id, with 0
     * standing for a null value. Int overflow wraps silently, which is harmless for a hash.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getChildManagedObjectID() != null ? getChildManagedObjectID().hashCode() : 0);
      result = 31 * result + (getWordSearchString() != null ? getWordSearchString().hashCode() : 0);
      result = 31 * result + (getDifficulty() != null ? getDifficulty().hashCode() : 0);
      result = 31 * result + (getGridSize() != null ? getGridSize().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Writes the action id and every argument for logging. Each value goes through its getter, so
     * String.valueOf rules apply.
     */
    @Override
    public String toString() {
      return "ActionActivityCompletionControllerToWordSearchController(actionId=" + getActionId() + "){"
          + "childManagedObjectID=" + getChildManagedObjectID()
          + ", wordSearchString=" + getWordSearchString()
          + ", difficulty=" + getDifficulty()
          + ", gridSize=" + getGridSize()
          + "}";
    }

    /**
     * The navigation controller uses this resource id to find the matching action in the
     * navigation graph and its destination.
     */
    @Override
    public int getActionId() {
      return R.id.action_activityCompletionController_to_wordSearchController;
    }
  }

  /**
   * Describes the move to the jigsaw game. It carries the child identifier and a PuzzlePayload
   * object.
   */
  public static class ActionActivityCompletionControllerToJigsawGameController implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * childManagedObjectID is checked and stored before puzzlePayload. The constructor is private,
     * so only the outer factory can call it.
     */
    private ActionActivityCompletionControllerToJigsawGameController(
        @NonNull String childManagedObjectID, @NonNull PuzzlePayload puzzlePayload) {
      if (childManagedObjectID == null) {
        throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
      }
      arguments.put("childManagedObjectID", childManagedObjectID);
      if (puzzlePayload == null) {
        throw new IllegalArgumentException("Argument \"puzzlePayload\" is marked as non-null but was passed a null value.");
      }
      arguments.put("puzzlePayload", puzzlePayload);
    }

    @NonNull
    public ActionActivityCompletionControllerToJigsawGameController setChildManagedObjectID(
        @NonNull String childManagedObjectID) {
      if (childManagedObjectID == null) {
        throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
      }
      arguments.put("childManagedObjectID", childManagedObjectID);
      return this;
    }

    /**
     * The new payload replaces the old one by reference. The map holds whatever object is passed
     * in.
     */
    @NonNull
    public ActionActivityCompletionControllerToJigsawGameController setPuzzlePayload(
        @NonNull PuzzlePayload puzzlePayload) {
      if (puzzlePayload == null) {
        throw new IllegalArgumentException("Argument \"puzzlePayload\" is marked as non-null but was passed a null value.");
      }
      arguments.put("puzzlePayload", puzzlePayload);
      return this;
    }

    /**
     * Only childManagedObjectID goes in as a String. The payload has to be turned into a type that
     * Bundle accepts.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("childManagedObjectID")) {
        String childManagedObjectID = (String) arguments.get("childManagedObjectID");
        __outBundle.putString("childManagedObjectID", childManagedObjectID);
      }
      if (arguments.containsKey("puzzlePayload")) {
        PuzzlePayload puzzlePayload = (PuzzlePayload) arguments.get("puzzlePayload");
        // The branch is picked from the declared class PuzzlePayload, not from the runtime object.
        // The null test can't pass here, because the constructor and setter reject null before any
        // value is stored.
        if (Parcelable.class.isAssignableFrom(PuzzlePayload.class) || puzzlePayload == null) {
          __outBundle.putParcelable("puzzlePayload", (Parcelable) Parcelable.class.cast(puzzlePayload));
        } else if (Serializable.class.isAssignableFrom(PuzzlePayload.class)) {
          __outBundle.putSerializable("puzzlePayload", (Serializable) Serializable.class.cast(puzzlePayload));
        } else {
          // This is reached only if PuzzlePayload implements neither interface. Then every call to
          // getArguments fails, and navigation with this action fails with it.
          throw new UnsupportedOperationException(PuzzlePayload.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @NonNull
    public String getChildManagedObjectID() {
      return (String) arguments.get("childManagedObjectID");
    }

    @NonNull
    public PuzzlePayload getPuzzlePayload() {
      return (PuzzlePayload) arguments.get("puzzlePayload");
    }

    /**
     * Payload equality depends on PuzzlePayload.equals. If that class doesn't override it, two
     * actions match only when they share the same payload instance.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionActivityCompletionControllerToJigsawGameController that = (ActionActivityCompletionControllerToJigsawGameController) object;
      if (arguments.containsKey("childManagedObjectID") != that.arguments.containsKey("childManagedObjectID")) {
        return false;
      }
      if (getChildManagedObjectID() != null ? !getChildManagedObjectID().equals(that.getChildManagedObjectID()) : that.getChildManagedObjectID() != null) {
        return false;
      }
      if (arguments.containsKey("puzzlePayload") != that.arguments.containsKey("puzzlePayload")) {
        return false;
      }
      if (getPuzzlePayload() != null ? !getPuzzlePayload().equals(that.getPuzzlePayload()) : that.getPuzzlePayload() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * For example, with a childManagedObjectID hash of 2, a payload hash of 3 and an action id of
     * 5: 31*1+2=33, then 31*33+3=1026, then 31*1026+5=31811.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getChildManagedObjectID() != null ? getChildManagedObjectID().hashCode() : 0);
      result = 31 * result + (getPuzzlePayload() != null ? getPuzzlePayload().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionActivityCompletionControllerToJigsawGameController(actionId=" + getActionId() + "){"
          + "childManagedObjectID=" + getChildManagedObjectID()
          + ", puzzlePayload=" + getPuzzlePayload()
          + "}";
    }

    /**
     * This resource id picks the jigsaw action in the navigation graph.
     */
    @Override
    public int getActionId() {
      return R.id.action_activityCompletionController_to_jigsawGameController;
    }
  }

  /**
   * Describes the move to the quiz screen. Both of its arguments are Strings.
   */
  public static class ActionActivityCompletionControllerToQuizController implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * A null childManagedObjectID throws before quizPayload is checked, so the error always names
     * the first null argument.
     */
    private ActionActivityCompletionControllerToQuizController(
        @NonNull String childManagedObjectID, @NonNull String quizPayload) {
      if (childManagedObjectID == null) {
        throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
      }
      arguments.put("childManagedObjectID", childManagedObjectID);
      if (quizPayload == null) {
        throw new IllegalArgumentException("Argument \"quizPayload\" is marked as non-null but was passed a null value.");
      }
      arguments.put("quizPayload", quizPayload);
    }

    @NonNull
    public ActionActivityCompletionControllerToQuizController setChildManagedObjectID(
        @NonNull String childManagedObjectID) {
      if (childManagedObjectID == null) {
        throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
      }
      arguments.put("childManagedObjectID", childManagedObjectID);
      return this;
    }

    @NonNull
    public ActionActivityCompletionControllerToQuizController setQuizPayload(@NonNull String quizPayload) {
      if (quizPayload == null) {
        throw new IllegalArgumentException("Argument \"quizPayload\" is marked as non-null but was passed a null value.");
      }
      arguments.put("quizPayload", quizPayload);
      return this;
    }

    /**
     * Both keys are always present after construction, so both strings are always written into the
     * Bundle.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("childManagedObjectID")) {
        String childManagedObjectID = (String) arguments.get("childManagedObjectID");
        __outBundle.putString("childManagedObjectID", childManagedObjectID);
      }
      if (arguments.containsKey("quizPayload")) {
        String quizPayload = (String) arguments.get("quizPayload");
        __outBundle.putString("quizPayload", quizPayload);
      }
      return __outBundle;
    }

    @NonNull
    public String getChildManagedObjectID() {
      return (String) arguments.get("childManagedObjectID");
    }

    @NonNull
    public String getQuizPayload() {
      return (String) arguments.get("quizPayload");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // The cast is safe because getClass was already compared above. A subclass instance would
      // have returned false before this point.
      ActionActivityCompletionControllerToQuizController that = (ActionActivityCompletionControllerToQuizController) object;
      if (arguments.containsKey("childManagedObjectID") != that.arguments.containsKey("childManagedObjectID")) {
        return false;
      }
      if (getChildManagedObjectID() != null ? !getChildManagedObjectID().equals(that.getChildManagedObjectID()) : that.getChildManagedObjectID() != null) {
        return false;
      }
      if (arguments.containsKey("quizPayload") != that.arguments.containsKey("quizPayload")) {
        return false;
      }
      if (getQuizPayload() != null ? !getQuizPayload().equals(that.getQuizPayload()) : that.getQuizPayload() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * The same 31-based scheme with two values, so for the same hash inputs it matches the jigsaw
     * action's formula. The action ids differ, so the final terms differ.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getChildManagedObjectID() != null ? getChildManagedObjectID().hashCode() : 0);
      result = 31 * result + (getQuizPayload() != null ? getQuizPayload().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionActivityCompletionControllerToQuizController(actionId=" + getActionId() + "){"
          + "childManagedObjectID=" + getChildManagedObjectID()
          + ", quizPayload=" + getQuizPayload()
          + "}";
    }

    /**
     * This resource id picks the quiz action in the navigation graph.
     */
    @Override
    public int getActionId() {
      return R.id.action_activityCompletionController_to_quizController;
    }
  }

  /**
   * Describes the move to the reading screen. It carries a Book object, the child identifier, an
   * audio flag and an optional parentalGateDestination.
   */
  public static class ActionActivityCompletionControllerToReadingController implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Only three keys are filled here. parentalGateDestination stays missing until its setter is
     * called, and getArguments relies on that to apply its default.
     */
    private ActionActivityCompletionControllerToReadingController(@NonNull Book book,
        @NonNull String childManagedObjectID, boolean allowsAudio) {
      if (book == null) {
        throw new IllegalArgumentException("Argument \"book\" is marked as non-null but was passed a null value.");
      }
      arguments.put("book", book);
      if (childManagedObjectID == null) {
        throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
      }
      arguments.put("childManagedObjectID", childManagedObjectID);
      // The primitive is autoboxed to Boolean when it is stored in the raw map.
      arguments.put("allowsAudio", allowsAudio);
    }

    @NonNull
    public ActionActivityCompletionControllerToReadingController setBook(@NonNull Book book) {
      if (book == null) {
        throw new IllegalArgumentException("Argument \"book\" is marked as non-null but was passed a null value.");
      }
      arguments.put("book", book);
      return this;
    }

    @NonNull
    public ActionActivityCompletionControllerToReadingController setChildManagedObjectID(
        @NonNull String childManagedObjectID) {
      if (childManagedObjectID == null) {
        throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
      }
      arguments.put("childManagedObjectID", childManagedObjectID);
      return this;
    }

    /**
     * Unlike the other setters there is no null check, because a primitive boolean can't be null.
     */
    @NonNull
    public ActionActivityCompletionControllerToReadingController setAllowsAudio(boolean allowsAudio) {
      arguments.put("allowsAudio", allowsAudio);
      return this;
    }

    /**
     * This is the only way parentalGateDestination enters the map. A null value is still rejected,
     * the same as for required arguments.
     */
    @NonNull
    public ActionActivityCompletionControllerToReadingController setParentalGateDestination(
        @NonNull String parentalGateDestination) {
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("book")) {
        Book book = (Book) arguments.get("book");
        // As with the jigsaw payload, the declared class Book decides between putParcelable and
        // putSerializable. If Book implements neither, this throws UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(Book.class) || book == null) {
          __outBundle.putParcelable("book", (Parcelable) Parcelable.class.cast(book));
        } else if (Serializable.class.isAssignableFrom(Book.class)) {
          __outBundle.putSerializable("book", (Serializable) Serializable.class.cast(book));
        } else {
          throw new UnsupportedOperationException(Book.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("childManagedObjectID")) {
        String childManagedObjectID = (String) arguments.get("childManagedObjectID");
        __outBundle.putString("childManagedObjectID", childManagedObjectID);
      }
      // The key is always present after construction. The cast unboxes the stored Boolean before
      // putBoolean writes it.
      if (arguments.containsKey("allowsAudio")) {
        boolean allowsAudio = (boolean) arguments.get("allowsAudio");
        __outBundle.putBoolean("allowsAudio", allowsAudio);
      }
      // If a destination was set, it is written as given.
      if (arguments.containsKey("parentalGateDestination")) {
        String parentalGateDestination = (String) arguments.get("parentalGateDestination");
        __outBundle.putString("parentalGateDestination", parentalGateDestination);
      }
      else {
        // If no destination was set, the Bundle gets "tryMode" instead, so the receiving screen
        // always finds this key.
        __outBundle.putString("parentalGateDestination", "tryMode");
      }
      return __outBundle;
    }

    @NonNull
    public Book getBook() {
      return (Book) arguments.get("book");
    }

    @NonNull
    public String getChildManagedObjectID() {
      return (String) arguments.get("childManagedObjectID");
    }

    /**
     * Unboxes the stored Boolean. This works because the constructor always stores a value under
     * this key.
     */
    public boolean getAllowsAudio() {
      return (boolean) arguments.get("allowsAudio");
    }

    /**
     * Returns what the map holds. That is null until setParentalGateDestination is called, because
     * the "tryMode" default is added only in getArguments.
     */
    @NonNull
    public String getParentalGateDestination() {
      return (String) arguments.get("parentalGateDestination");
    }

    /**
     * parentalGateDestination is part of equality by presence as well as value. An action with
     * "tryMode" set explicitly is not equal to one where it was never set, even though both give
     * the same Bundle.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionActivityCompletionControllerToReadingController that = (ActionActivityCompletionControllerToReadingController) object;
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
      // Booleans are compared with != directly, because getAllowsAudio returns an unboxed
      // primitive.
      if (getAllowsAudio() != that.getAllowsAudio()) {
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
     * The boolean adds 1 for true and 0 for false. A missing parentalGateDestination adds 0, so
     * its presence affects the hash only through its value.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getBook() != null ? getBook().hashCode() : 0);
      result = 31 * result + (getChildManagedObjectID() != null ? getChildManagedObjectID().hashCode() : 0);
      result = 31 * result + (getAllowsAudio() ? 1 : 0);
      result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionActivityCompletionControllerToReadingController(actionId=" + getActionId() + "){"
          + "book=" + getBook()
          + ", childManagedObjectID=" + getChildManagedObjectID()
          + ", allowsAudio=" + getAllowsAudio()
          + ", parentalGateDestination=" + getParentalGateDestination()
          + "}";
    }

    /**
     * This resource id picks the reading action in the navigation graph.
     */
    @Override
    public int getActionId() {
      return R.id.action_activityCompletionController_to_readingController;
    }
  }

  /**
   * Describes the move to the colouring screen. It carries the child identifier and a book
   * identifier, both as Strings.
   */
  public static class ActionActivityCompletionControllerToColouringViewController implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Both arguments are required. The order of the checks decides which name appears in the
     * exception when both are null.
     */
    private ActionActivityCompletionControllerToColouringViewController(
        @NonNull String childManagedObjectID, @NonNull String bookUUID) {
      if (childManagedObjectID == null) {
        throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
      }
      arguments.put("childManagedObjectID", childManagedObjectID);
      if (bookUUID == null) {
        throw new IllegalArgumentException("Argument \"bookUUID\" is marked as non-null but was passed a null value.");
      }
      arguments.put("bookUUID", bookUUID);
    }

    @NonNull
    public ActionActivityCompletionControllerToColouringViewController setChildManagedObjectID(
        @NonNull String childManagedObjectID) {
      if (childManagedObjectID == null) {
        throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
      }
      arguments.put("childManagedObjectID", childManagedObjectID);
      return this;
    }

    @NonNull
    public ActionActivityCompletionControllerToColouringViewController setBookUUID(
        @NonNull String bookUUID) {
      if (bookUUID == null) {
        throw new IllegalArgumentException("Argument \"bookUUID\" is marked as non-null but was passed a null value.");
      }
      arguments.put("bookUUID", bookUUID);
      return this;
    }

    /**
     * Both Strings are copied straight into the Bundle. No conversion or default is needed,
     * because the constructor fills both keys.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("childManagedObjectID")) {
        String childManagedObjectID = (String) arguments.get("childManagedObjectID");
        __outBundle.putString("childManagedObjectID", childManagedObjectID);
      }
      if (arguments.containsKey("bookUUID")) {
        String bookUUID = (String) arguments.get("bookUUID");
        __outBundle.putString("bookUUID", bookUUID);
      }
      return __outBundle;
    }

    @NonNull
    public String getChildManagedObjectID() {
      return (String) arguments.get("childManagedObjectID");
    }

    @NonNull
    public String getBookUUID() {
      return (String) arguments.get("bookUUID");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // The earlier getClass check makes this cast safe. The remaining checks compare the two
      // keys, then the action id.
      ActionActivityCompletionControllerToColouringViewController that = (ActionActivityCompletionControllerToColouringViewController) object;
      if (arguments.containsKey("childManagedObjectID") != that.arguments.containsKey("childManagedObjectID")) {
        return false;
      }
      if (getChildManagedObjectID() != null ? !getChildManagedObjectID().equals(that.getChildManagedObjectID()) : that.getChildManagedObjectID() != null) {
        return false;
      }
      if (arguments.containsKey("bookUUID") != that.arguments.containsKey("bookUUID")) {
        return false;
      }
      if (getBookUUID() != null ? !getBookUUID().equals(that.getBookUUID()) : that.getBookUUID() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * The same 31-based hash as the other two-argument actions, with the book identifier in the
     * second position.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getChildManagedObjectID() != null ? getChildManagedObjectID().hashCode() : 0);
      result = 31 * result + (getBookUUID() != null ? getBookUUID().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionActivityCompletionControllerToColouringViewController(actionId=" + getActionId() + "){"
          + "childManagedObjectID=" + getChildManagedObjectID()
          + ", bookUUID=" + getBookUUID()
          + "}";
    }

    /**
     * This resource id picks the colouring action in the navigation graph.
     */
    @Override
    public int getActionId() {
      return R.id.action_activityCompletionController_to_colouringViewController;
    }
  }
}
