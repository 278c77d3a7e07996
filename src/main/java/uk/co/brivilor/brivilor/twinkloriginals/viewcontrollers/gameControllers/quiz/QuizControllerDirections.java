/*
 * Lists the navigation actions that can be taken from the quiz screen. The global actions pass
 * their arguments unchanged to NavGraphDirections. The move to the activity completion screen is
 * its own action class with three optional arguments, set by chained setters. When the action is
 * used, getArguments turns those values into a Bundle and always writes all three keys, filling
 * defaults for any never set. getActionId supplies the graph's action id.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz;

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

public class QuizControllerDirections {
  private QuizControllerDirections() {
  }

  /**
   * Starts with no arguments set. Callers chain setBook, setChildManagedObjectID and
   * setAllowsAudio as needed before navigating.
   */
  @NonNull
  public static ActionQuizControllerToActivityCompletionController actionQuizControllerToActivityCompletionController(
      ) {
    return new ActionQuizControllerToActivityCompletionController();
  }

  @NonNull
  public static NavDirections actionGlobalParentalGateController() {
    return NavGraphDirections.actionGlobalParentalGateController();
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalChildLibraryController actionGlobalChildLibraryController(
      @NonNull ChildUserParceable childUser) {
    return NavGraphDirections.actionGlobalChildLibraryController(childUser);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalLoginFragment actionGlobalLoginFragment() {
    return NavGraphDirections.actionGlobalLoginFragment();
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalAudioBookController actionGlobalAudioBookController(
      @NonNull String childManagedObjectID, @NonNull ChildUserParceable childUser,
      @NonNull OriginalsBookParser book) {
    return NavGraphDirections.actionGlobalAudioBookController(childManagedObjectID, childUser, book);
  }

  /**
   * Keeps only the values that were set explicitly. The defaults are applied in getArguments, not
   * stored.
   */
  public static class ActionQuizControllerToActivityCompletionController implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionQuizControllerToActivityCompletionController() {
    }

    /**
     * Accepts null, and a stored null still counts as set for equals.
     */
    @NonNull
    public ActionQuizControllerToActivityCompletionController setBook(@Nullable Book book) {
      this.arguments.put("book", book);
      return this;
    }

    @NonNull
    public ActionQuizControllerToActivityCompletionController setChildManagedObjectID(
        @Nullable String childManagedObjectID) {
      this.arguments.put("childManagedObjectID", childManagedObjectID);
      return this;
    }

    @NonNull
    public ActionQuizControllerToActivityCompletionController setAllowsAudio(boolean allowsAudio) {
      this.arguments.put("allowsAudio", allowsAudio);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Every key is written whether it was set or not. Example: an action with only
      // setAllowsAudio(true) yields book null, childManagedObjectID null and allowsAudio true.
      Bundle __result = new Bundle();
      if (arguments.containsKey("book")) {
        Book book = (Book) arguments.get("book");
        // A null book takes the Parcelable branch, because Class.cast accepts null.
        if (Parcelable.class.isAssignableFrom(Book.class) || book == null) {
          __result.putParcelable("book", Parcelable.class.cast(book));
        } else if (Serializable.class.isAssignableFrom(Book.class)) {
          __result.putSerializable("book", Serializable.class.cast(book));
        } else {
          throw new UnsupportedOperationException(Book.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // An unset book is still written as a null entry, so the receiving side finds the key
        // present.
        __result.putSerializable("book", null);
      }
      if (arguments.containsKey("childManagedObjectID")) {
        String childManagedObjectID = (String) arguments.get("childManagedObjectID");
        __result.putString("childManagedObjectID", childManagedObjectID);
      } else {
        __result.putString("childManagedObjectID", null);
      }
      if (arguments.containsKey("allowsAudio")) {
        // The cast unboxes the stored Boolean. setAllowsAudio only stores a boxed primitive, so
        // the value here is never null.
        boolean allowsAudio = (boolean) arguments.get("allowsAudio");
        __result.putBoolean("allowsAudio", allowsAudio);
      } else {
        __result.putBoolean("allowsAudio", false);
      }
      return __result;
    }

    @Nullable
    public Book getBook() {
      return (Book) arguments.get("book");
    }

    @Nullable
    public String getChildManagedObjectID() {
      return (String) arguments.get("childManagedObjectID");
    }

    /**
     * With no value stored this returns false, as getArguments falls back to false.
     */
    public boolean getAllowsAudio() {
      return Boolean.TRUE.equals(arguments.get("allowsAudio"));
    }

    /**
     * Compares whether each key is present as well as the values. An action with allowsAudio set
     * to false therefore differs from one where it was never set, even though both produce the
     * same Bundle.
     */
    @Override
    @SuppressWarnings("RedundantIfStatement")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionQuizControllerToActivityCompletionController that = (ActionQuizControllerToActivityCompletionController) object;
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
      if (getAllowsAudio() != that.getAllowsAudio()) {
        return false;
      }
      // Also compares the destination id, which is the same fixed resource id for every instance
      // of this class.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Hashes values only, not whether keys are present. Instances that equals tells apart by
     * presence alone can share a hash, which is allowed.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getBook() != null ? getBook().hashCode() : 0);
      result = 31 * result + (getChildManagedObjectID() != null ? getChildManagedObjectID().hashCode() : 0);
      result = 31 * result + (getAllowsAudio() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionQuizControllerToActivityCompletionController(actionId=" + getActionId() + "){"
          + "book=" + getBook()
          + ", childManagedObjectID=" + getChildManagedObjectID()
          + ", allowsAudio=" + getAllowsAudio()
          + "}";
    }

    /**
     * Returns the fixed R.id of this action in the navigation graph. Navigation uses it together
     * with getArguments to reach the completion screen.
     */
    @Override
    public int getActionId() {
      return R.id.action_quizController_to_activityCompletionController;
    }
  }
}
