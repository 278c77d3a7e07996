/*
 * Holds the three arguments of the activity completion screen, book, childManagedObjectID and
 * allowsAudio, and converts them between a private map, a Bundle and a SavedStateHandle.
 * fromBundle and fromSavedStateHandle read each key and store null or false when it is absent, so
 * instances they create hold all three keys. toBundle and toSavedStateHandle write every key back,
 * using the same defaults for any that are missing. The Builder fills its own map and build copies
 * it into a new instance, so a built instance may lack keys. getAllowsAudio and equals allow for
 * that through containsKey.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.activityCompletion;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.Book;

/**
 * NavArgs marks this class as the argument set of a navigation destination.
 */
public class ActivityCompletionControllerArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. Key presence is tracked apart from value, because equals
   * compares containsKey results.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Private, so instances come only from fromBundle, fromSavedStateHandle or Builder.build.
   */
  private ActivityCompletionControllerArgs() {
  }

  @SuppressWarnings("unchecked")
  private ActivityCompletionControllerArgs(HashMap argumentsMap) {
    // Copies the entries, so later Builder setter calls do not change an instance already built;
    // the Book object itself is shared, not copied.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivityCompletionControllerArgs fromBundle(@NonNull Bundle bundle) {
    ActivityCompletionControllerArgs __result = new ActivityCompletionControllerArgs();
    // Sets the app's class loader on the Bundle, so a parcelled Book can be rebuilt with this
    // app's Book class.
    bundle.setClassLoader(ActivityCompletionControllerArgs.class.getClassLoader());
    if (bundle.containsKey("book")) {
      // The test is on the declared class, so the exception can only occur when the key is present
      // and Book implements neither interface.
      if (Parcelable.class.isAssignableFrom(Book.class) || Serializable.class.isAssignableFrom(Book.class)) {
        // Bundle.get returns Object; the value is cast to Book and may be null if the sender
        // stored null.
        Book book = (Book) bundle.get("book");
        __result.arguments.put("book", book);
      } else {
        throw new UnsupportedOperationException(Book.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing book is stored as an explicit null, so the key is always present after
      // fromBundle.
      __result.arguments.put("book", null);
    }
    if (bundle.containsKey("childManagedObjectID")) {
      String childManagedObjectID;
      // getString returns null when the key maps to null, and that null is kept as is.
      childManagedObjectID = bundle.getString("childManagedObjectID");
      __result.arguments.put("childManagedObjectID", childManagedObjectID);
    } else {
      __result.arguments.put("childManagedObjectID", null);
    }
    if (bundle.containsKey("allowsAudio")) {
      boolean allowsAudio;
      allowsAudio = bundle.getBoolean("allowsAudio");
      __result.arguments.put("allowsAudio", allowsAudio);
    } else {
      // allowsAudio defaults to false when the sender omitted it.
      __result.arguments.put("allowsAudio", false);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ActivityCompletionControllerArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ActivityCompletionControllerArgs __result = new ActivityCompletionControllerArgs();
    if (savedStateHandle.contains("book")) {
      Book book;
      // SavedStateHandle.get is generic, so the assignment casts to Book without an explicit cast.
      book = savedStateHandle.get("book");
      __result.arguments.put("book", book);
    } else {
      __result.arguments.put("book", null);
    }
    if (savedStateHandle.contains("childManagedObjectID")) {
      String childManagedObjectID;
      childManagedObjectID = savedStateHandle.get("childManagedObjectID");
      __result.arguments.put("childManagedObjectID", childManagedObjectID);
    } else {
      __result.arguments.put("childManagedObjectID", null);
    }
    // Reads the same three keys with the same defaults as fromBundle, so both sources give equal
    // instances for the same values.
    if (savedStateHandle.contains("allowsAudio")) {
      boolean allowsAudio;
      allowsAudio = savedStateHandle.get("allowsAudio");
      __result.arguments.put("allowsAudio", allowsAudio);
    } else {
      __result.arguments.put("allowsAudio", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public Book getBook() {
    return (Book) arguments.get("book");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getChildManagedObjectID() {
    return (String) arguments.get("childManagedObjectID");
  }

  @SuppressWarnings("unchecked")
  public boolean getAllowsAudio() {
    // The containsKey guard makes an instance built without setAllowsAudio read false instead of
    // unboxing a missing value.
    return arguments.containsKey("allowsAudio") && (boolean) arguments.get("allowsAudio");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("book")) {
      Book book = (Book) arguments.get("book");
      // A null book goes through putParcelable, because Class.cast(null) returns null, whatever
      // Book implements.
      if (Parcelable.class.isAssignableFrom(Book.class) || book == null) {
        __result.putParcelable("book", (Parcelable) Parcelable.class.cast(book));
      } else if (Serializable.class.isAssignableFrom(Book.class)) {
        __result.putSerializable("book", (Serializable) Serializable.class.cast(book));
      } else {
        throw new UnsupportedOperationException(Book.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing book is written as a null entry, so the Bundle always contains the key.
      __result.putSerializable("book", null);
    }
    if (arguments.containsKey("childManagedObjectID")) {
      String childManagedObjectID = (String) arguments.get("childManagedObjectID");
      __result.putString("childManagedObjectID", childManagedObjectID);
    } else {
      __result.putString("childManagedObjectID", null);
    }
    if (arguments.containsKey("allowsAudio")) {
      boolean allowsAudio = (boolean) arguments.get("allowsAudio");
      __result.putBoolean("allowsAudio", allowsAudio);
    } else {
      // Writes false for a missing allowsAudio, matching the getter's default.
      __result.putBoolean("allowsAudio", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle key for key, but writes into a fresh SavedStateHandle.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("book")) {
      Book book = (Book) arguments.get("book");
      if (Parcelable.class.isAssignableFrom(Book.class) || book == null) {
        __result.set("book", (Parcelable) Parcelable.class.cast(book));
      } else if (Serializable.class.isAssignableFrom(Book.class)) {
        __result.set("book", (Serializable) Serializable.class.cast(book));
      } else {
        throw new UnsupportedOperationException(Book.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      __result.set("book", null);
    }
    if (arguments.containsKey("childManagedObjectID")) {
      String childManagedObjectID = (String) arguments.get("childManagedObjectID");
      __result.set("childManagedObjectID", childManagedObjectID);
    } else {
      __result.set("childManagedObjectID", null);
    }
    if (arguments.containsKey("allowsAudio")) {
      boolean allowsAudio = (boolean) arguments.get("allowsAudio");
      __result.set("allowsAudio", allowsAudio);
    } else {
      __result.set("allowsAudio", false);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    ActivityCompletionControllerArgs that = (ActivityCompletionControllerArgs) object;
    // For example, new Builder().build() has no keys, while fromBundle(new Bundle()) holds
    // book=null, childManagedObjectID=null and allowsAudio=false. They are unequal here even
    // though every getter returns the same values.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Hashes getter values only. Key presence is ignored, which is still consistent because equal
    // instances have equal values.
    result = 31 * result + (getBook() != null ? getBook().hashCode() : 0);
    result = 31 * result + (getChildManagedObjectID() != null ? getChildManagedObjectID().hashCode() : 0);
    result = 31 * result + (getAllowsAudio() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ActivityCompletionControllerArgs{"
        + "book=" + getBook()
        + ", childManagedObjectID=" + getChildManagedObjectID()
        + ", allowsAudio=" + getAllowsAudio()
        + "}";
  }

  /**
   * Mutable staging map for the arguments. Each setter puts one key and returns the Builder for
   * chaining, and build snapshots the map.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ActivityCompletionControllerArgs original) {
      // Copies the original's entries, so edits through this Builder leave the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActivityCompletionControllerArgs build() {
      ActivityCompletionControllerArgs result = new ActivityCompletionControllerArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setBook(@Nullable Book book) {
      this.arguments.put("book", book);
      return this;
    }

    @NonNull
    public Builder setChildManagedObjectID(@Nullable String childManagedObjectID) {
      this.arguments.put("childManagedObjectID", childManagedObjectID);
      return this;
    }

    @NonNull
    public Builder setAllowsAudio(boolean allowsAudio) {
      this.arguments.put("allowsAudio", allowsAudio);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Book getBook() {
      return (Book) arguments.get("book");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getChildManagedObjectID() {
      return (String) arguments.get("childManagedObjectID");
    }

    @SuppressWarnings("unchecked")
    public boolean getAllowsAudio() {
      // Returns false when allowsAudio has not been set, the same rule the args class uses.
      return arguments.containsKey("allowsAudio") && (boolean) arguments.get("allowsAudio");
    }
  }
}
