/*
 * Holds the three navigation arguments for the adult-area screen in one untyped map, and converts
 * them to and from a Bundle or a SavedStateHandle. fromBundle and fromSavedStateHandle read each
 * key and put a default when it is absent, so instances made by them carry all three keys. The
 * Builder fills its own map through setters and hands it to the private map constructor; keys it
 * never set stay absent, and toBundle and toSavedStateHandle write the same defaults for them.
 * equals, hashCode and toString read the values through the typed getters.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.adultArea.adultAreaController;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;

public class AdultAreaControllerArgs implements NavArgs {
  /**
   * Keys are the argument names; values are a ChildUserParceable or null, a String and a Boolean,
   * so each getter casts what it reads.
   */
  private final HashMap arguments = new HashMap();

  private AdultAreaControllerArgs() {
  }

  @SuppressWarnings("unchecked")
  private AdultAreaControllerArgs(HashMap argumentsMap) {
    // putAll copies the mappings, so later setter calls on the Builder that supplied this map do
    // not change this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AdultAreaControllerArgs fromBundle(@NonNull Bundle bundle) {
    AdultAreaControllerArgs __result = new AdultAreaControllerArgs();
    // Sets the loader before the first read so the Bundle resolves ChildUserParceable with the
    // loader of this class when it unpacks parcelled values.
    bundle.setClassLoader(AdultAreaControllerArgs.class.getClassLoader());
    if (bundle.containsKey("childUserParceable")) {
      // The check is on the class, not the value; the value from bundle.get is cast directly, so a
      // stored object of another type throws ClassCastException.
      if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
        ChildUserParceable childUserParceable = (ChildUserParceable) bundle.get("childUserParceable");
        __result.arguments.put("childUserParceable", childUserParceable);
      } else {
        throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent child key is stored as an explicit null, so containsKey is true and equals
      // treats it like any other entry.
      __result.arguments.put("childUserParceable", null);
    }
    if (bundle.containsKey("profileListingFunction")) {
      String profileListingFunction;
      // A present key holding null is rejected, while an absent key falls back to
      // "prepareForManageBooks".
      profileListingFunction = bundle.getString("profileListingFunction");
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("profileListingFunction", profileListingFunction);
    } else {
      __result.arguments.put("profileListingFunction", "prepareForManageBooks");
    }
    if (bundle.containsKey("isProcessingDownloadAll")) {
      boolean isProcessingDownloadAll;
      // getBoolean returns false if the key maps to a non-boolean value, so a wrong type yields
      // false rather than an exception.
      isProcessingDownloadAll = bundle.getBoolean("isProcessingDownloadAll");
      __result.arguments.put("isProcessingDownloadAll", isProcessingDownloadAll);
    } else {
      __result.arguments.put("isProcessingDownloadAll", false);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AdultAreaControllerArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AdultAreaControllerArgs __result = new AdultAreaControllerArgs();
    if (savedStateHandle.contains("childUserParceable")) {
      // No interface check here; the generic get result is assigned to ChildUserParceable, so a
      // value of another type fails with ClassCastException at this line.
      ChildUserParceable childUserParceable = savedStateHandle.get("childUserParceable");
      __result.arguments.put("childUserParceable", childUserParceable);
    } else {
      __result.arguments.put("childUserParceable", null);
    }
    if (savedStateHandle.contains("profileListingFunction")) {
      String profileListingFunction;
      profileListingFunction = savedStateHandle.get("profileListingFunction");
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("profileListingFunction", profileListingFunction);
    } else {
      __result.arguments.put("profileListingFunction", "prepareForManageBooks");
    }
    if (savedStateHandle.contains("isProcessingDownloadAll")) {
      boolean isProcessingDownloadAll;
      // The stored Boolean is unboxed on assignment and boxed again on put.
      isProcessingDownloadAll = savedStateHandle.get("isProcessingDownloadAll");
      __result.arguments.put("isProcessingDownloadAll", isProcessingDownloadAll);
    } else {
      __result.arguments.put("isProcessingDownloadAll", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public ChildUserParceable getChildUserParceable() {
    // Returns null both when the key holds null and when it is absent, as in an instance built
    // from an empty Builder.
    return (ChildUserParceable) arguments.get("childUserParceable");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getProfileListingFunction() {
    // Returns null if the key is absent, which happens only for a Builder-made instance whose
    // setProfileListingFunction was never called.
    return (String) arguments.get("profileListingFunction");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsProcessingDownloadAll() {
    // Boolean.TRUE.equals maps both an absent key and a null value to false instead of unboxing.
    return Boolean.TRUE.equals(arguments.get("isProcessingDownloadAll"));
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("childUserParceable")) {
      ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
      // The Parcelable branch is also taken for a null value, so null is written with
      // putParcelable; the Serializable branch runs only for a non-null value whose class is not
      // Parcelable.
      if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
        __result.putParcelable("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
      } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
        __result.putSerializable("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
      } else {
        throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // An absent key is still written, as a null entry, so the Bundle always holds all three
      // keys.
      __result.putSerializable("childUserParceable", null);
    }
    if (arguments.containsKey("profileListingFunction")) {
      String profileListingFunction = (String) arguments.get("profileListingFunction");
      __result.putString("profileListingFunction", profileListingFunction);
    } else {
      __result.putString("profileListingFunction", "prepareForManageBooks");
    }
    if (arguments.containsKey("isProcessingDownloadAll")) {
      // The cast unboxes the stored Boolean.
      boolean isProcessingDownloadAll = (boolean) arguments.get("isProcessingDownloadAll");
      __result.putBoolean("isProcessingDownloadAll", isProcessingDownloadAll);
    } else {
      __result.putBoolean("isProcessingDownloadAll", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("childUserParceable")) {
      ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
      if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
        // Same type choice as toBundle; the cast only changes the static type handed to set.
        __result.set("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
      } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
        __result.set("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
      } else {
        throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Writing null makes contains true on the returned handle, so fromSavedStateHandle reads
      // back a null child.
      __result.set("childUserParceable", null);
    }
    if (arguments.containsKey("profileListingFunction")) {
      String profileListingFunction = (String) arguments.get("profileListingFunction");
      __result.set("profileListingFunction", profileListingFunction);
    } else {
      __result.set("profileListingFunction", "prepareForManageBooks");
    }
    if (arguments.containsKey("isProcessingDownloadAll")) {
      boolean isProcessingDownloadAll = (boolean) arguments.get("isProcessingDownloadAll");
      __result.set("isProcessingDownloadAll", isProcessingDownloadAll);
    } else {
      __result.set("isProcessingDownloadAll", false);
    }
    return __result;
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
    AdultAreaControllerArgs that = (AdultAreaControllerArgs) object;
    // Key presence is compared before values, so an instance with an explicit null child differs
    // from one lacking the key even though both getters return null; fromBundle on an empty Bundle
    // and new Builder().build() are therefore unequal.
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
    if (arguments.containsKey("isProcessingDownloadAll") != that.arguments.containsKey("isProcessingDownloadAll")) {
      return false;
    }
    // Both sides go through the getter, which turns absent or null into false before comparing.
    if (getIsProcessingDownloadAll() != that.getIsProcessingDownloadAll()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Combines the getter values with the multiplier 31 and ignores key presence, so the two
    // unequal instances in the equals example hash the same. For the defaults: the null child
    // gives 31*1+0=31, then 31*31 plus the hash of "prepareForManageBooks", then that times 31
    // plus 0.
    result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
    result = 31 * result + (getProfileListingFunction() != null ? getProfileListingFunction().hashCode() : 0);
    result = 31 * result + (getIsProcessingDownloadAll() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AdultAreaControllerArgs{"
        + "childUserParceable=" + getChildUserParceable()
        + ", profileListingFunction=" + getProfileListingFunction()
        + ", isProcessingDownloadAll=" + getIsProcessingDownloadAll()
        + "}";
  }

  /**
   * Mutable collector of argument values; it starts empty or as a copy of an existing instance,
   * and build can be called any number of times.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(AdultAreaControllerArgs original) {
      // Copies the mappings so that edits on this Builder leave the original instance unchanged; a
      // nested class may read the outer private field.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public AdultAreaControllerArgs build() {
      // Each build copies the map through the private constructor, so the result does not follow
      // later setter calls.
      AdultAreaControllerArgs result = new AdultAreaControllerArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setChildUserParceable(@Nullable ChildUserParceable childUserParceable) {
      // A null child is stored as a present key, matching what fromBundle does for a missing one.
      this.arguments.put("childUserParceable", childUserParceable);
      return this;
    }

    @NonNull
    public Builder setProfileListingFunction(@NonNull String profileListingFunction) {
      // Checked at run time because the annotation alone does not stop a null argument.
      if (profileListingFunction == null) {
        throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileListingFunction", profileListingFunction);
      return this;
    }

    @NonNull
    public Builder setIsProcessingDownloadAll(boolean isProcessingDownloadAll) {
      // The primitive is boxed to a Boolean before it goes into the map.
      this.arguments.put("isProcessingDownloadAll", isProcessingDownloadAll);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ChildUserParceable getChildUserParceable() {
      return (ChildUserParceable) arguments.get("childUserParceable");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProfileListingFunction() {
      // Like the outer getter, returns null until setProfileListingFunction has been called on an
      // empty Builder.
      return (String) arguments.get("profileListingFunction");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsProcessingDownloadAll() {
      return Boolean.TRUE.equals(arguments.get("isProcessingDownloadAll"));
    }
  }
}
