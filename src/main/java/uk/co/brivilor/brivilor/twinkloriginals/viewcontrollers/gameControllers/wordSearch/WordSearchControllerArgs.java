/*
 * Carries the four string arguments a word search screen needs (childManagedObjectID,
 * wordSearchString, difficulty and gridSize) in one private map, and converts them to and from a
 * Bundle and a SavedStateHandle. fromBundle and fromSavedStateHandle read the keys in the same
 * order and throw IllegalArgumentException at the first key that is absent or holds null. As a
 * result, every instance holds all four non-null strings. toBundle and toSavedStateHandle write
 * the values back under the same key strings, so converting out and back in yields an equal
 * object. The nested Builder fills its own map and hands it to the private constructor, which
 * copies the entries, so later builder changes never reach an instance that was already built.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class WordSearchControllerArgs implements NavArgs {
  /**
   * Map keyed by argument name; the values put into it are only Strings, which the unchecked casts
   * in the getters and converters rely on.
   */
  private final HashMap arguments = new HashMap();

  private WordSearchControllerArgs() {
  }

  /**
   * Copies the entries rather than keeping the given map, so the instance and the Builder that
   * made it never share a map; only Builder.build calls this.
   */
  private WordSearchControllerArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Checks each required key in turn and returns nothing partial: the first key that is absent, or
   * present with a null value, throws IllegalArgumentException. For example, a bundle holding
   * childManagedObjectID and wordSearchString but no difficulty fails at the difficulty check, and
   * gridSize is never read.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static WordSearchControllerArgs fromBundle(@NonNull Bundle bundle) {
    WordSearchControllerArgs __result = new WordSearchControllerArgs();
    // Set before any read, so any unparcelling triggered by the getString calls below resolves
    // classes through this app's loader.
    bundle.setClassLoader(WordSearchControllerArgs.class.getClassLoader());
    if (bundle.containsKey("childManagedObjectID")) {
      String childManagedObjectID;
      childManagedObjectID = bundle.getString("childManagedObjectID");
      // containsKey alone does not rule out null, because a key can be stored with a null value,
      // so null is checked separately for each key.
      if (childManagedObjectID == null) {
        throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("childManagedObjectID", childManagedObjectID);
    } else {
      throw new IllegalArgumentException("Required argument \"childManagedObjectID\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("wordSearchString")) {
      String wordSearchString;
      wordSearchString = bundle.getString("wordSearchString");
      if (wordSearchString == null) {
        throw new IllegalArgumentException("Argument \"wordSearchString\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("wordSearchString", wordSearchString);
    } else {
      throw new IllegalArgumentException("Required argument \"wordSearchString\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("difficulty")) {
      String difficulty;
      difficulty = bundle.getString("difficulty");
      if (difficulty == null) {
        throw new IllegalArgumentException("Argument \"difficulty\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("difficulty", difficulty);
    } else {
      throw new IllegalArgumentException("Required argument \"difficulty\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("gridSize")) {
      String gridSize;
      gridSize = bundle.getString("gridSize");
      if (gridSize == null) {
        throw new IllegalArgumentException("Argument \"gridSize\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("gridSize", gridSize);
    } else {
      throw new IllegalArgumentException("Required argument \"gridSize\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Applies the same checks in the same order as fromBundle, but reads from a SavedStateHandle.
   * get is generic, so each assignment to String is an unchecked cast, and a non-String value
   * under one of these keys fails with ClassCastException at that assignment.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static WordSearchControllerArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    WordSearchControllerArgs __result = new WordSearchControllerArgs();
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
    if (savedStateHandle.contains("wordSearchString")) {
      String wordSearchString;
      wordSearchString = savedStateHandle.get("wordSearchString");
      if (wordSearchString == null) {
        throw new IllegalArgumentException("Argument \"wordSearchString\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("wordSearchString", wordSearchString);
    } else {
      throw new IllegalArgumentException("Required argument \"wordSearchString\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("difficulty")) {
      String difficulty;
      difficulty = savedStateHandle.get("difficulty");
      if (difficulty == null) {
        throw new IllegalArgumentException("Argument \"difficulty\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("difficulty", difficulty);
    } else {
      throw new IllegalArgumentException("Required argument \"difficulty\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("gridSize")) {
      String gridSize;
      gridSize = savedStateHandle.get("gridSize");
      if (gridSize == null) {
        throw new IllegalArgumentException("Argument \"gridSize\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("gridSize", gridSize);
    } else {
      throw new IllegalArgumentException("Required argument \"gridSize\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getChildManagedObjectID() {
    return (String) arguments.get("childManagedObjectID");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getWordSearchString() {
    return (String) arguments.get("wordSearchString");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getDifficulty() {
    return (String) arguments.get("difficulty");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getGridSize() {
    return (String) arguments.get("gridSize");
  }

  /**
   * Writes a key only if the map holds it. Since every instance holds all four, the result carries
   * all four strings, and fromBundle accepts it.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("childManagedObjectID")) {
      String childManagedObjectID = (String) arguments.get("childManagedObjectID");
      __result.putString("childManagedObjectID", childManagedObjectID);
    }
    if (arguments.containsKey("wordSearchString")) {
      String wordSearchString = (String) arguments.get("wordSearchString");
      __result.putString("wordSearchString", wordSearchString);
    }
    if (arguments.containsKey("difficulty")) {
      String difficulty = (String) arguments.get("difficulty");
      __result.putString("difficulty", difficulty);
    }
    if (arguments.containsKey("gridSize")) {
      String gridSize = (String) arguments.get("gridSize");
      __result.putString("gridSize", gridSize);
    }
    return __result;
  }

  /**
   * Mirrors toBundle, using the same key strings that fromSavedStateHandle reads, so the returned
   * handle can be read back into an equal instance.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("childManagedObjectID")) {
      String childManagedObjectID = (String) arguments.get("childManagedObjectID");
      __result.set("childManagedObjectID", childManagedObjectID);
    }
    if (arguments.containsKey("wordSearchString")) {
      String wordSearchString = (String) arguments.get("wordSearchString");
      __result.set("wordSearchString", wordSearchString);
    }
    if (arguments.containsKey("difficulty")) {
      String difficulty = (String) arguments.get("difficulty");
      __result.set("difficulty", difficulty);
    }
    if (arguments.containsKey("gridSize")) {
      String gridSize = (String) arguments.get("gridSize");
      __result.set("gridSize", gridSize);
    }
    return __result;
  }

  /**
   * Two instances are equal only when both are exactly this class, each key is present in both or
   * in neither, and each pair of values matches with null-aware String equality.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    WordSearchControllerArgs that = (WordSearchControllerArgs) object;
    if (arguments.containsKey("childManagedObjectID") != that.arguments.containsKey("childManagedObjectID")) {
      return false;
    }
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
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the four values in the same order as equals, using multiplier 31 and counting null as
    // 0, so equal instances get equal hashes. For example, after the first step the result is 31
    // plus the hash of childManagedObjectID. Overflow wraps silently in int arithmetic.
    int result = 1;
    result = 31 * result + (getChildManagedObjectID() != null ? getChildManagedObjectID().hashCode() : 0);
    result = 31 * result + (getWordSearchString() != null ? getWordSearchString().hashCode() : 0);
    result = 31 * result + (getDifficulty() != null ? getDifficulty().hashCode() : 0);
    result = 31 * result + (getGridSize() != null ? getGridSize().hashCode() : 0);
    return result;
  }

  /**
   * Reads through the getters, so the text shows exactly the four stored strings.
   */
  @Override
  public String toString() {
    return "WordSearchControllerArgs{"
        + "childManagedObjectID=" + getChildManagedObjectID()
        + ", wordSearchString=" + getWordSearchString()
        + ", difficulty=" + getDifficulty()
        + ", gridSize=" + getGridSize()
        + "}";
  }

  /**
   * Mutable collector for the four values. Both constructors and every setter reject null or copy
   * a complete instance, so build never yields an instance missing a key.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance's entries, so setters change only this builder
     * and leave the original instance unchanged.
     */
    public Builder(@NonNull WordSearchControllerArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Checks and stores the arguments one by one. A null later in the list throws after earlier
     * keys were already put, but the half-filled builder is never handed out because the
     * constructor does not complete.
     */
    public Builder(@NonNull String childManagedObjectID, @NonNull String wordSearchString,
        @NonNull String difficulty, @NonNull String gridSize) {
      if (childManagedObjectID == null) {
        throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childManagedObjectID", childManagedObjectID);
      if (wordSearchString == null) {
        throw new IllegalArgumentException("Argument \"wordSearchString\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wordSearchString", wordSearchString);
      if (difficulty == null) {
        throw new IllegalArgumentException("Argument \"difficulty\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("difficulty", difficulty);
      if (gridSize == null) {
        throw new IllegalArgumentException("Argument \"gridSize\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("gridSize", gridSize);
    }

    @NonNull
    public WordSearchControllerArgs build() {
      WordSearchControllerArgs result = new WordSearchControllerArgs(arguments);
      return result;
    }

    /**
     * Replaces the stored value and returns this for chaining; null is rejected with
     * IllegalArgumentException before the map is touched.
     */
    @NonNull
    public Builder setChildManagedObjectID(@NonNull String childManagedObjectID) {
      if (childManagedObjectID == null) {
        throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childManagedObjectID", childManagedObjectID);
      return this;
    }

    /**
     * Same contract as setChildManagedObjectID: null throws before the map changes, otherwise the
     * value replaces the old one.
     */
    @NonNull
    public Builder setWordSearchString(@NonNull String wordSearchString) {
      if (wordSearchString == null) {
        throw new IllegalArgumentException("Argument \"wordSearchString\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("wordSearchString", wordSearchString);
      return this;
    }

    /**
     * Same contract as the other setters; an empty string is accepted, since only null is
     * rejected.
     */
    @NonNull
    public Builder setDifficulty(@NonNull String difficulty) {
      if (difficulty == null) {
        throw new IllegalArgumentException("Argument \"difficulty\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("difficulty", difficulty);
      return this;
    }

    /**
     * Same contract as the other setters; the value is kept as a String and is not parsed or
     * range-checked here.
     */
    @NonNull
    public Builder setGridSize(@NonNull String gridSize) {
      if (gridSize == null) {
        throw new IllegalArgumentException("Argument \"gridSize\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("gridSize", gridSize);
      return this;
    }

    /**
     * Reads the builder's own map, so the result reflects any setter calls made since construction
     * rather than the original instance.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public String getChildManagedObjectID() {
      return (String) arguments.get("childManagedObjectID");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getWordSearchString() {
      return (String) arguments.get("wordSearchString");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getDifficulty() {
      return (String) arguments.get("difficulty");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getGridSize() {
      return (String) arguments.get("gridSize");
    }
  }
}
