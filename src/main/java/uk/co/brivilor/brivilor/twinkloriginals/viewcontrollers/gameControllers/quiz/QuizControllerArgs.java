/*
 * Holds the quiz screen's two required string arguments, an ID and a quiz payload, in one
 * string-keyed map, and converts them to and from a Bundle or a SavedStateHandle. The readers
 * fromBundle and fromSavedStateHandle, and the two-argument Builder, all reject a missing or null
 * value. Because both values are Strings, every conversion uses plain string puts and gets with no
 * Parcelable or Serializable branching. equals, hashCode and toString all read through the
 * getters.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class QuizControllerArgs implements NavArgs {
  /**
   * Each key is an argument name. Each getter casts its value back to String, so only Strings may
   * be stored.
   */
  private final HashMap arguments = new HashMap();

  private QuizControllerArgs() {
  }

  /**
   * Copies the entries, so later changes to the builder's map do not reach this instance.
   */
  private QuizControllerArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  /**
   * Both keys must be present and non-null, or IllegalArgumentException is thrown. The ID is
   * checked first, so a bundle that lacks both keys reports the ID.
   */
  @NonNull
  public static QuizControllerArgs fromBundle(@NonNull Bundle bundle) {
    QuizControllerArgs __result = new QuizControllerArgs();
    // Sets the loader before reading, in line with the other argument readers. Strings need no
    // custom class to be restored.
    bundle.setClassLoader(QuizControllerArgs.class.getClassLoader());
    if (bundle.containsKey("childManagedObjectID")) {
      String childManagedObjectID;
      // getString returns null both for a stored null and for a non-String value under this key,
      // so either case is rejected just below.
      childManagedObjectID = bundle.getString("childManagedObjectID");
      if (childManagedObjectID == null) {
        throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("childManagedObjectID", childManagedObjectID);
    } else {
      throw new IllegalArgumentException("Required argument \"childManagedObjectID\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("quizPayload")) {
      String quizPayload;
      quizPayload = bundle.getString("quizPayload");
      if (quizPayload == null) {
        throw new IllegalArgumentException("Argument \"quizPayload\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("quizPayload", quizPayload);
    } else {
      throw new IllegalArgumentException("Required argument \"quizPayload\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Keeps the same rules as fromBundle. Here a value of the wrong type fails with
   * ClassCastException on assignment instead of reading as null.
   */
  @NonNull
  public static QuizControllerArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    QuizControllerArgs __result = new QuizControllerArgs();
    if (savedStateHandle.contains("childManagedObjectID")) {
      String childManagedObjectID;
      childManagedObjectID = savedStateHandle.get("childManagedObjectID");
      if (childManagedObjectID == null) {
        throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("childManagedObjectID", childManagedObjectID);
    } else {
      throw new IllegalArgumentException("Required argument \"childManagedObjectID\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("quizPayload")) {
      String quizPayload;
      quizPayload = savedStateHandle.get("quizPayload");
      if (quizPayload == null) {
        throw new IllegalArgumentException("Argument \"quizPayload\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("quizPayload", quizPayload);
    } else {
      throw new IllegalArgumentException("Required argument \"quizPayload\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * The result is non-null for any instance made by fromBundle, fromSavedStateHandle or the
   * two-argument Builder.
   */
  @NonNull
  public String getChildManagedObjectID() {
    return (String) arguments.get("childManagedObjectID");
  }

  @NonNull
  public String getQuizPayload() {
    return (String) arguments.get("quizPayload");
  }

  /**
   * Writes only the keys present in the map, under the same names that fromBundle reads, so a
   * round trip keeps both values.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("childManagedObjectID")) {
      String childManagedObjectID = (String) arguments.get("childManagedObjectID");
      __result.putString("childManagedObjectID", childManagedObjectID);
    }
    if (arguments.containsKey("quizPayload")) {
      String quizPayload = (String) arguments.get("quizPayload");
      __result.putString("quizPayload", quizPayload);
    }
    return __result;
  }

  /**
   * Follows toBundle, so fromSavedStateHandle can read the result back.
   */
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("childManagedObjectID")) {
      String childManagedObjectID = (String) arguments.get("childManagedObjectID");
      __result.set("childManagedObjectID", childManagedObjectID);
    }
    if (arguments.containsKey("quizPayload")) {
      String quizPayload = (String) arguments.get("quizPayload");
      __result.set("quizPayload", quizPayload);
    }
    return __result;
  }

  /**
   * Two instances are equal when each key is present in both or in neither and the two strings
   * match by equals.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    QuizControllerArgs that = (QuizControllerArgs) object;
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
    return true;
  }

  /**
   * Combines the two strings with the multiplier 31, hashing null as 0, so equal instances get
   * equal hashes.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getChildManagedObjectID() != null ? getChildManagedObjectID().hashCode() : 0);
    result = 31 * result + (getQuizPayload() != null ? getQuizPayload().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "QuizControllerArgs{"
        + "childManagedObjectID=" + getChildManagedObjectID()
        + ", quizPayload=" + getQuizPayload()
        + "}";
  }

  /**
   * Collects the arguments and builds an instance. The copy constructor starts from another
   * instance's values, and the setters replace one value at a time.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull String childManagedObjectID, @NonNull String quizPayload) {
      if (childManagedObjectID == null) {
        throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
      }
      arguments.put("childManagedObjectID", childManagedObjectID);
      if (quizPayload == null) {
        throw new IllegalArgumentException("Argument \"quizPayload\" is marked as non-null but was passed a null value.");
      }
      arguments.put("quizPayload", quizPayload);
    }

    /**
     * Copies the entries, so setters on this builder leave the original unchanged.
     */
    public Builder(@NonNull QuizControllerArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public QuizControllerArgs build() {
      // The instance copies the map, so later setter calls do not alter this result.
      QuizControllerArgs result = new QuizControllerArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setChildManagedObjectID(@NonNull String childManagedObjectID) {
      if (childManagedObjectID == null) {
        throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childManagedObjectID", childManagedObjectID);
      return this;
    }

    /**
     * Refuses null like the constructors, which keeps the non-null promise of the getters in the
     * built instance.
     */
    @NonNull
    public Builder setQuizPayload(@NonNull String quizPayload) {
      if (quizPayload == null) {
        throw new IllegalArgumentException("Argument \"quizPayload\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("quizPayload", quizPayload);
      return this;
    }

    @NonNull
    public String getChildManagedObjectID() {
      return (String) arguments.get("childManagedObjectID");
    }

    @NonNull
    public String getQuizPayload() {
      return (String) arguments.get("quizPayload");
    }
  }
}
