/*
 * Holds the three required navigation arguments of the audiobook screen in one untyped map keyed
 * by argument name: a book parser, a starting-point string and a child user. Instances come from a
 * Bundle or a SavedStateHandle through the static readers, which check each key in a fixed order
 * and throw on the first one that is missing or null. The Builder applies the same null rules.
 * toBundle and toSavedStateHandle write the map back out under the same keys the readers expect,
 * and equals, hashCode and toString all read through the getters.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.audiobookController;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser;
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;

public class AudioBookControllerArgs implements NavArgs {
  /**
   * Raw map from argument name to value. Every public way to obtain an instance fills all three
   * keys or throws, so the getters below cast without a presence check.
   */
  @NonNull
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the static readers, which fill the map themselves before returning.
   */
  private AudioBookControllerArgs() {
  }

  /**
   * Copies the builder's map entries, so later setter calls on that Builder do not change this
   * instance. The argument objects themselves are shared between the two maps.
   */
  private AudioBookControllerArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Checks the keys in the order originalsBookParser, startingPoint, childUserParceable and throws
   * IllegalArgumentException at the first one that is absent or null. For example, a Bundle
   * missing both startingPoint and childUserParceable reports only startingPoint.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static AudioBookControllerArgs fromBundle(Bundle bundle) {
    AudioBookControllerArgs __result = new AudioBookControllerArgs();
    // Sets the class loader before any get call so the Bundle can unmarshal this app's own
    // argument classes.
    bundle.setClassLoader(AudioBookControllerArgs.class.getClassLoader());
    if (bundle.containsKey("originalsBookParser")) {
      // Runtime test of the declared type. If OriginalsBookParser is neither Parcelable nor
      // Serializable, the key is rejected with UnsupportedOperationException even though it is
      // present.
      if (Parcelable.class.isAssignableFrom(OriginalsBookParser.class) || Serializable.class.isAssignableFrom(OriginalsBookParser.class)) {
        // Bundle.get returns Object, so a value of another type under this key fails here with
        // ClassCastException rather than with the IllegalArgumentException below.
        OriginalsBookParser originalsBookParser = (OriginalsBookParser) bundle.get("originalsBookParser");
        if (originalsBookParser == null) {
          throw new IllegalArgumentException("Argument \"originalsBookParser\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("originalsBookParser", originalsBookParser);
      } else {
        throw new UnsupportedOperationException(OriginalsBookParser.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"originalsBookParser\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("startingPoint")) {
      // getString yields null both for a stored null and for a non-String value under the key, and
      // the check that follows rejects either case.
      String startingPoint = bundle.getString("startingPoint");
      if (startingPoint == null) {
        throw new IllegalArgumentException("Argument \"startingPoint\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("startingPoint", startingPoint);
    } else {
      throw new IllegalArgumentException("Required argument \"startingPoint\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("childUserParceable")) {
      if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
        ChildUserParceable childUserParceable = (ChildUserParceable) bundle.get("childUserParceable");
        if (childUserParceable == null) {
          throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("childUserParceable", childUserParceable);
      } else {
        throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"childUserParceable\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Same order and exceptions as fromBundle, but reading from a SavedStateHandle: no class loader
   * is set and no Parcelable or Serializable type test is made.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static AudioBookControllerArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    AudioBookControllerArgs __result = new AudioBookControllerArgs();
    if (savedStateHandle.contains("originalsBookParser")) {
      // The generic get takes its target type from the assignment, so a stored value of another
      // type surfaces here as ClassCastException.
      OriginalsBookParser originalsBookParser = savedStateHandle.get("originalsBookParser");
      if (originalsBookParser == null) {
        throw new IllegalArgumentException("Argument \"originalsBookParser\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("originalsBookParser", originalsBookParser);
    } else {
      throw new IllegalArgumentException("Required argument \"originalsBookParser\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("startingPoint")) {
      String startingPoint = savedStateHandle.get("startingPoint");
      if (startingPoint == null) {
        throw new IllegalArgumentException("Argument \"startingPoint\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("startingPoint", startingPoint);
    } else {
      throw new IllegalArgumentException("Required argument \"startingPoint\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("childUserParceable")) {
      ChildUserParceable childUserParceable = savedStateHandle.get("childUserParceable");
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("childUserParceable", childUserParceable);
    } else {
      throw new IllegalArgumentException("Required argument \"childUserParceable\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Cannot return null on any instance of this class, because every construction path stores a
   * non-null value under this key or throws.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public OriginalsBookParser getOriginalsBookParser() {
    return (OriginalsBookParser) arguments.get("originalsBookParser");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getStartingPoint() {
    return (String) arguments.get("startingPoint");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ChildUserParceable getChildUserParceable() {
    return (ChildUserParceable) arguments.get("childUserParceable");
  }

  /**
   * Writes each present argument back under the key fromBundle reads. It chooses putParcelable or
   * putSerializable from the declared class, not from the runtime object.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("originalsBookParser")) {
      OriginalsBookParser originalsBookParser = (OriginalsBookParser) arguments.get("originalsBookParser");
      // A null value takes the putParcelable branch, because Parcelable.class.cast(null) returns
      // null without a type test.
      if (Parcelable.class.isAssignableFrom(OriginalsBookParser.class) || originalsBookParser == null) {
        __result.putParcelable("originalsBookParser", Parcelable.class.cast(originalsBookParser));
      } else if (Serializable.class.isAssignableFrom(OriginalsBookParser.class)) {
        __result.putSerializable("originalsBookParser", Serializable.class.cast(originalsBookParser));
      } else {
        throw new UnsupportedOperationException(OriginalsBookParser.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("startingPoint")) {
      String startingPoint = (String) arguments.get("startingPoint");
      __result.putString("startingPoint", startingPoint);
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
    return __result;
  }

  /**
   * Mirrors toBundle but fills a new SavedStateHandle, casting to Parcelable or Serializable in
   * the same order.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("originalsBookParser")) {
      OriginalsBookParser originalsBookParser = (OriginalsBookParser) arguments.get("originalsBookParser");
      if (Parcelable.class.isAssignableFrom(OriginalsBookParser.class) || originalsBookParser == null) {
        __result.set("originalsBookParser", Parcelable.class.cast(originalsBookParser));
      } else if (Serializable.class.isAssignableFrom(OriginalsBookParser.class)) {
        __result.set("originalsBookParser", Serializable.class.cast(originalsBookParser));
      } else {
        throw new UnsupportedOperationException(OriginalsBookParser.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("startingPoint")) {
      String startingPoint = (String) arguments.get("startingPoint");
      __result.set("startingPoint", startingPoint);
    }
    if (arguments.containsKey("childUserParceable")) {
      ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
      if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
        __result.set("childUserParceable", Parcelable.class.cast(childUserParceable));
      } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
        __result.set("childUserParceable", Serializable.class.cast(childUserParceable));
      } else {
        throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * Two instances are equal when each key is present in both or in neither and the values are
   * equal by their own equals.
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
    AudioBookControllerArgs that = (AudioBookControllerArgs) object;
    if (arguments.containsKey("originalsBookParser") != that.arguments.containsKey("originalsBookParser")) {
      return false;
    }
    // Null-safe comparison: when this side is null, equality requires the other side to be null as
    // well.
    if (getOriginalsBookParser() != null ? !getOriginalsBookParser().equals(that.getOriginalsBookParser()) : that.getOriginalsBookParser() != null) {
      return false;
    }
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
    return true;
  }

  /**
   * Folds the three hashes with multiplier 31, starting from 1 and counting null as 0, in wrapping
   * int arithmetic. For example, hashes 1, 2, 3 give 32, then 994, then 30817.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getOriginalsBookParser() != null ? getOriginalsBookParser().hashCode() : 0);
    result = 31 * result + (getStartingPoint() != null ? getStartingPoint().hashCode() : 0);
    result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AudioBookControllerArgs{"
        + "originalsBookParser=" + getOriginalsBookParser()
        + ", startingPoint=" + getStartingPoint()
        + ", childUserParceable=" + getChildUserParceable()
        + "}";
  }

  /**
   * Mutable builder with its own map. It starts from three required values or from a copy of an
   * existing instance, and each setter replaces one entry after a null check.
   */
  public static final class Builder {
    @NonNull
    private final HashMap arguments = new HashMap();

    /**
     * Throws at the first null in parameter order, which aborts construction, so no partly filled
     * builder escapes.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull OriginalsBookParser originalsBookParser, @NonNull String startingPoint,
        @NonNull ChildUserParceable childUserParceable) {
      if (originalsBookParser == null) {
        throw new IllegalArgumentException("Argument \"originalsBookParser\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("originalsBookParser", originalsBookParser);
      if (startingPoint == null) {
        throw new IllegalArgumentException("Argument \"startingPoint\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("startingPoint", startingPoint);
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
    }

    /**
     * Copies the entries of the given instance, so setters here never alter original.
     */
    public Builder(@NonNull AudioBookControllerArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    public AudioBookControllerArgs build() {
      AudioBookControllerArgs result = new AudioBookControllerArgs(arguments);
      return result;
    }

    /**
     * Returns this so that setter calls can be chained before build.
     */
    @NonNull
    public Builder setOriginalsBookParser(@NonNull OriginalsBookParser originalsBookParser) {
      if (originalsBookParser == null) {
        throw new IllegalArgumentException("Argument \"originalsBookParser\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("originalsBookParser", originalsBookParser);
      return this;
    }

    @NonNull
    public Builder setStartingPoint(@NonNull String startingPoint) {
      if (startingPoint == null) {
        throw new IllegalArgumentException("Argument \"startingPoint\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("startingPoint", startingPoint);
      return this;
    }

    @NonNull
    public Builder setChildUserParceable(@NonNull ChildUserParceable childUserParceable) {
      if (childUserParceable == null) {
        throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    /**
     * Returns the builder's current value, which is the constructor argument or the copied one
     * until a setter replaces it.
     */
    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public OriginalsBookParser getOriginalsBookParser() {
      return (OriginalsBookParser) arguments.get("originalsBookParser");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getStartingPoint() {
      return (String) arguments.get("startingPoint");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public ChildUserParceable getChildUserParceable() {
      return (ChildUserParceable) arguments.get("childUserParceable");
    }
  }
}
