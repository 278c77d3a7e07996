/*
 * Holds the two required arguments of the jigsaw screen, an ID string and a PuzzlePayload, in one
 * string-keyed map, and converts them to and from a Bundle or a SavedStateHandle. fromBundle and
 * fromSavedStateHandle reject a missing or null value, and Builder's main constructor demands both
 * values. toBundle and toSavedStateHandle write back under the same key strings, so those keys
 * must match across every method here. equals, hashCode and toString all read through the getters.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class JigsawGameControllerArgs implements NavArgs {
  /**
   * Values are stored untyped and cast back in each getter, so every put for a key must store the
   * type that its getter casts to.
   */
  private final HashMap arguments = new HashMap();

  private JigsawGameControllerArgs() {
  }

  /**
   * Copies the entries, so later changes to a Builder's map do not reach an instance that was
   * already built.
   */
  private JigsawGameControllerArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  /**
   * Both keys are required. Each must be present and non-null, or IllegalArgumentException is
   * thrown. The ID is checked first, so a bundle that lacks both keys reports the ID.
   */
  @NonNull
  public static JigsawGameControllerArgs fromBundle(@NonNull Bundle bundle) {
    JigsawGameControllerArgs __result = new JigsawGameControllerArgs();
    // Sets the loader before any read, so that app classes such as PuzzlePayload can be restored
    // when the bundle unparcels its contents.
    bundle.setClassLoader(JigsawGameControllerArgs.class.getClassLoader());
    if (bundle.containsKey("childManagedObjectID")) {
      String childManagedObjectID;
      childManagedObjectID = bundle.getString("childManagedObjectID");
      if (childManagedObjectID == null) {
        throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("childManagedObjectID", childManagedObjectID);
    } else {
      throw new IllegalArgumentException("Required argument \"childManagedObjectID\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("puzzlePayload")) {
      PuzzlePayload puzzlePayload;
      // This test looks at the class, not the value. If PuzzlePayload implemented neither
      // interface, every read would fail with UnsupportedOperationException before the null check.
      if (Parcelable.class.isAssignableFrom(PuzzlePayload.class) || Serializable.class.isAssignableFrom(PuzzlePayload.class)) {
        // bundle.get returns Object. The cast throws ClassCastException if some other type was
        // stored under this key.
        puzzlePayload = (PuzzlePayload) bundle.get("puzzlePayload");
      } else {
        throw new UnsupportedOperationException(PuzzlePayload.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (puzzlePayload == null) {
        throw new IllegalArgumentException("Argument \"puzzlePayload\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("puzzlePayload", puzzlePayload);
    } else {
      throw new IllegalArgumentException("Required argument \"puzzlePayload\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Keeps the same presence and null rules as fromBundle. SavedStateHandle.get is generic, so
   * neither a class loader nor a type test is used here.
   */
  @NonNull
  public static JigsawGameControllerArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    JigsawGameControllerArgs __result = new JigsawGameControllerArgs();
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
    if (savedStateHandle.contains("puzzlePayload")) {
      PuzzlePayload puzzlePayload;
      puzzlePayload = savedStateHandle.get("puzzlePayload");
      if (puzzlePayload == null) {
        throw new IllegalArgumentException("Argument \"puzzlePayload\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("puzzlePayload", puzzlePayload);
    } else {
      throw new IllegalArgumentException("Required argument \"puzzlePayload\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * The result is non-null for any instance made by fromBundle, fromSavedStateHandle or the
   * two-argument Builder, since each of these refuses null for this key.
   */
  @NonNull
  public String getChildManagedObjectID() {
    return (String) arguments.get("childManagedObjectID");
  }

  @NonNull
  public PuzzlePayload getPuzzlePayload() {
    return (PuzzlePayload) arguments.get("puzzlePayload");
  }

  /**
   * Writes only the keys present in the map. The payload is stored as a Parcelable when its class
   * implements Parcelable, and otherwise as a Serializable, so the untyped bundle.get in
   * fromBundle can read either form back.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("childManagedObjectID")) {
      String childManagedObjectID = (String) arguments.get("childManagedObjectID");
      __result.putString("childManagedObjectID", childManagedObjectID);
    }
    if (arguments.containsKey("puzzlePayload")) {
      PuzzlePayload puzzlePayload = (PuzzlePayload) arguments.get("puzzlePayload");
      // A null value also takes the Parcelable branch, because Class.cast accepts null.
      if (Parcelable.class.isAssignableFrom(PuzzlePayload.class) || puzzlePayload == null) {
        __result.putParcelable("puzzlePayload", Parcelable.class.cast(puzzlePayload));
      } else if (Serializable.class.isAssignableFrom(PuzzlePayload.class)) {
        __result.putSerializable("puzzlePayload", Serializable.class.cast(puzzlePayload));
      } else {
        throw new UnsupportedOperationException(PuzzlePayload.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * Follows toBundle. SavedStateHandle.set takes any value, so the casts here only pick the
   * declared type.
   */
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("childManagedObjectID")) {
      String childManagedObjectID = (String) arguments.get("childManagedObjectID");
      __result.set("childManagedObjectID", childManagedObjectID);
    }
    if (arguments.containsKey("puzzlePayload")) {
      PuzzlePayload puzzlePayload = (PuzzlePayload) arguments.get("puzzlePayload");
      if (Parcelable.class.isAssignableFrom(PuzzlePayload.class) || puzzlePayload == null) {
        __result.set("puzzlePayload", Parcelable.class.cast(puzzlePayload));
      } else if (Serializable.class.isAssignableFrom(PuzzlePayload.class)) {
        __result.set("puzzlePayload", Serializable.class.cast(puzzlePayload));
      } else {
        throw new UnsupportedOperationException(PuzzlePayload.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * Two instances are equal when each key is present in both or in neither and the values match by
   * equals. Payload equality is decided by PuzzlePayload's own equals.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    JigsawGameControllerArgs that = (JigsawGameControllerArgs) object;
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
    return true;
  }

  /**
   * Combines the two values with the multiplier 31, hashing null as 0. It uses the same two values
   * that equals compares, so equal instances get equal hashes.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getChildManagedObjectID() != null ? getChildManagedObjectID().hashCode() : 0);
    result = 31 * result + (getPuzzlePayload() != null ? getPuzzlePayload().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "JigsawGameControllerArgs{"
        + "childManagedObjectID=" + getChildManagedObjectID()
        + ", puzzlePayload=" + getPuzzlePayload()
        + "}";
  }

  /**
   * The two-argument constructor fills both required keys. The copy constructor takes whatever the
   * original holds. Setters then replace single values before build.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull String childManagedObjectID, @NonNull PuzzlePayload puzzlePayload) {
      if (childManagedObjectID == null) {
        throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
      }
      arguments.put("childManagedObjectID", childManagedObjectID);
      if (puzzlePayload == null) {
        throw new IllegalArgumentException("Argument \"puzzlePayload\" is marked as non-null but was passed a null value.");
      }
      arguments.put("puzzlePayload", puzzlePayload);
    }

    /**
     * Copies the entries, so setters on this builder leave the original instance unchanged.
     */
    public Builder(@NonNull JigsawGameControllerArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public JigsawGameControllerArgs build() {
      // The new instance copies the map, so the builder can be changed and built again without
      // altering earlier results.
      JigsawGameControllerArgs result = new JigsawGameControllerArgs(arguments);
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

    @NonNull
    public Builder setPuzzlePayload(@NonNull PuzzlePayload puzzlePayload) {
      if (puzzlePayload == null) {
        throw new IllegalArgumentException("Argument \"puzzlePayload\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("puzzlePayload", puzzlePayload);
      return this;
    }

    @NonNull
    public String getChildManagedObjectID() {
      return (String) arguments.get("childManagedObjectID");
    }

    @NonNull
    public PuzzlePayload getPuzzlePayload() {
      return (PuzzlePayload) arguments.get("puzzlePayload");
    }
  }
}
