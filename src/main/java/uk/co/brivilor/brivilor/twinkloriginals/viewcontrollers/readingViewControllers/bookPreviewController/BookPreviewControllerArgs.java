/*
 * Holds the five navigation arguments of a book preview screen in a raw HashMap and converts them
 * to and from a Bundle and a SavedStateHandle. fromBundle and fromSavedStateHandle put every key,
 * substituting defaults for absent ones: null book and child id, false flags and "tryMode"
 * destination. toBundle and toSavedStateHandle likewise always write all five keys. Builder starts
 * from a copy of an instance's map or from an empty map. Because of that, a built instance can
 * lack keys, and equals treats a missing key as different from a stored null or false.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.Book;

public class BookPreviewControllerArgs implements NavArgs {
  /**
   * Keyed by argument name, with Book, String or Boolean values. Whether a key is present matters
   * separately from its value: equals compares presence, and the to-methods substitute defaults
   * for missing keys.
   */
  @NonNull
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private BookPreviewControllerArgs() {
  }

  @SuppressWarnings("unchecked")
  private BookPreviewControllerArgs(@NonNull HashMap argumentsMap) {
    // putAll copies the entries, so later puts on the Builder's map do not reach this instance.
    // The Book objects themselves are shared, not copied.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static BookPreviewControllerArgs fromBundle(@NonNull Bundle bundle) {
    BookPreviewControllerArgs __result = new BookPreviewControllerArgs();
    // Setting the class loader before reading lets a Parcelable Book in the bundle be unmarshalled
    // with this app's classes.
    bundle.setClassLoader(BookPreviewControllerArgs.class.getClassLoader());
    if (bundle.containsKey("book")) {
      Book book;
      // The test is on the Book class, not on the value. For a given Book type it therefore either
      // always passes or always throws whenever the key is present.
      if (Parcelable.class.isAssignableFrom(Book.class) || Serializable.class.isAssignableFrom(Book.class)) {
        book = (Book) bundle.get("book");
      } else {
        throw new UnsupportedOperationException(Book.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("book", book);
    } else {
      __result.arguments.put("book", null);
    }
    if (bundle.containsKey("childManagedObjectID")) {
      String childManagedObjectID;
      // A key present with a null value yields null, the same result as an absent key.
      childManagedObjectID = bundle.getString("childManagedObjectID");
      __result.arguments.put("childManagedObjectID", childManagedObjectID);
    } else {
      __result.arguments.put("childManagedObjectID", null);
    }
    if (bundle.containsKey("allowsAudio")) {
      boolean allowsAudio;
      // Android's getBoolean returns false when the stored value is not a boolean, so a wrongly
      // typed value reads as false.
      allowsAudio = bundle.getBoolean("allowsAudio");
      __result.arguments.put("allowsAudio", allowsAudio);
    } else {
      __result.arguments.put("allowsAudio", false);
    }
    if (bundle.containsKey("allowsAutoPlay")) {
      boolean allowsAutoPlay;
      allowsAutoPlay = bundle.getBoolean("allowsAutoPlay");
      __result.arguments.put("allowsAutoPlay", allowsAutoPlay);
    } else {
      __result.arguments.put("allowsAutoPlay", false);
    }
    // Destination is the only argument that may not be null. A present key holding null throws,
    // while an absent key falls back to "tryMode".
    if (bundle.containsKey("parentalGateDestination")) {
      String parentalGateDestination;
      parentalGateDestination = bundle.getString("parentalGateDestination");
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("parentalGateDestination", parentalGateDestination);
    } else {
      __result.arguments.put("parentalGateDestination", "tryMode");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static BookPreviewControllerArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    // Mirrors fromBundle but reads from a SavedStateHandle. There is no class-loader step and no
    // Parcelable/Serializable check on Book.
    BookPreviewControllerArgs __result = new BookPreviewControllerArgs();
    if (savedStateHandle.contains("book")) {
      Book book;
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
    if (savedStateHandle.contains("allowsAudio")) {
      boolean allowsAudio;
      // The stored value must be a non-null Boolean. Unboxing null throws NullPointerException,
      // and a value of another type throws ClassCastException.
      allowsAudio = savedStateHandle.get("allowsAudio");
      __result.arguments.put("allowsAudio", allowsAudio);
    } else {
      __result.arguments.put("allowsAudio", false);
    }
    if (savedStateHandle.contains("allowsAutoPlay")) {
      boolean allowsAutoPlay;
      allowsAutoPlay = savedStateHandle.get("allowsAutoPlay");
      __result.arguments.put("allowsAutoPlay", allowsAutoPlay);
    } else {
      __result.arguments.put("allowsAutoPlay", false);
    }
    if (savedStateHandle.contains("parentalGateDestination")) {
      String parentalGateDestination;
      parentalGateDestination = savedStateHandle.get("parentalGateDestination");
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("parentalGateDestination", parentalGateDestination);
    } else {
      __result.arguments.put("parentalGateDestination", "tryMode");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public Book getBook() {
    // Returns null both when the key is absent and when it maps to null.
    return (Book) arguments.get("book");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getChildManagedObjectID() {
    return (String) arguments.get("childManagedObjectID");
  }

  @SuppressWarnings("unchecked")
  public boolean getAllowsAudio() {
    // Boolean.TRUE.equals makes an absent or null value read as false instead of throwing, as
    // unboxing would.
    return Boolean.TRUE.equals(arguments.get("allowsAudio"));
  }

  @SuppressWarnings("unchecked")
  public boolean getAllowsAutoPlay() {
    return Boolean.TRUE.equals(arguments.get("allowsAutoPlay"));
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getParentalGateDestination() {
    // If the key was never put, for example on a Builder started empty, this returns null.
    return (String) arguments.get("parentalGateDestination");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("book")) {
      Book book = (Book) arguments.get("book");
      // A null Book takes this branch whatever Book's type, since Parcelable.class.cast(null) is
      // just null.
      if (Parcelable.class.isAssignableFrom(Book.class) || book == null) {
        __result.putParcelable("book", (Parcelable) Parcelable.class.cast(book));
      } else if (Serializable.class.isAssignableFrom(Book.class)) {
        __result.putSerializable("book", (Serializable) Serializable.class.cast(book));
      } else {
        throw new UnsupportedOperationException(Book.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Even an absent book is written as a null entry, so the bundle always holds all five keys.
      __result.putSerializable("book", null);
    }
    if (arguments.containsKey("childManagedObjectID")) {
      String childManagedObjectID = (String) arguments.get("childManagedObjectID");
      __result.putString("childManagedObjectID", childManagedObjectID);
    } else {
      __result.putString("childManagedObjectID", null);
    }
    if (arguments.containsKey("allowsAudio")) {
      // Every path that puts this key stores a boxed primitive boolean, so the value unboxed here
      // is not null.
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
      // Using the same default as fromBundle means fromBundle(toBundle()) restores "tryMode" for
      // an instance that lacked the key.
      __result.putString("parentalGateDestination", "tryMode");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Same key-by-key rules as toBundle, written into a new SavedStateHandle.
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
    if (arguments.containsKey("allowsAutoPlay")) {
      boolean allowsAutoPlay = (boolean) arguments.get("allowsAutoPlay");
      __result.set("allowsAutoPlay", allowsAutoPlay);
    } else {
      __result.set("allowsAutoPlay", false);
    }
    if (arguments.containsKey("parentalGateDestination")) {
      String parentalGateDestination = (String) arguments.get("parentalGateDestination");
      __result.set("parentalGateDestination", parentalGateDestination);
    } else {
      __result.set("parentalGateDestination", "tryMode");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    // For each key, equals compares presence first and then the getter value. Example: a Builder
    // instance with no allowsAudio key and a fromBundle instance holding false both read false.
    // They are still unequal because containsKey differs.
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    BookPreviewControllerArgs that = (BookPreviewControllerArgs) object;
    if (arguments.containsKey("book") != that.arguments.containsKey("book")) {
      return false;
    }
    // Books are compared with Book.equals, not by reference.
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
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the five getter values with multiplier 31, with each flag adding 1 or 0. Presence is
    // not hashed, so instances that differ only in key presence collide, which equals permits.
    // Example: all null or false values give 31^5 = 28629151.
    int result = 1;
    result = 31 * result + (getBook() != null ? getBook().hashCode() : 0);
    result = 31 * result + (getChildManagedObjectID() != null ? getChildManagedObjectID().hashCode() : 0);
    result = 31 * result + (getAllowsAudio() ? 1 : 0);
    result = 31 * result + (getAllowsAutoPlay() ? 1 : 0);
    result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Built from the getters, so absent keys print as null or false.
    return "BookPreviewControllerArgs{"
        + "book=" + getBook()
        + ", childManagedObjectID=" + getChildManagedObjectID()
        + ", allowsAudio=" + getAllowsAudio()
        + ", allowsAutoPlay=" + getAllowsAutoPlay()
        + ", parentalGateDestination=" + getParentalGateDestination()
        + "}";
  }

  /**
   * Collects arguments for build. Each setter overwrites any earlier value for its key and returns
   * the Builder for chaining.
   */
  public static final class Builder {
    @NonNull
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull BookPreviewControllerArgs original) {
      // Copies the original's entries, so keys absent from the original stay absent here.
      this.arguments.putAll(original.arguments);
    }

    /**
     * Starts with no keys and no defaults. An unset flag reads as false.
     */
    @SuppressWarnings("unchecked")
    public Builder() {
    }

    @NonNull
    public BookPreviewControllerArgs build() {
      // The private constructor copies the map, so this Builder can go on being changed and reused
      // after build.
      BookPreviewControllerArgs result = new BookPreviewControllerArgs(arguments);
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

    @NonNull
    public Builder setAllowsAutoPlay(boolean allowsAutoPlay) {
      this.arguments.put("allowsAutoPlay", allowsAutoPlay);
      return this;
    }

    @NonNull
    public Builder setParentalGateDestination(@NonNull String parentalGateDestination) {
      // The runtime check is needed because the @NonNull annotation alone does not stop a null
      // being passed.
      if (parentalGateDestination == null) {
        throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentalGateDestination", parentalGateDestination);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Book getBook() {
      // Reads the in-progress map with the same null and false rules as the outer getters.
      return (Book) arguments.get("book");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getChildManagedObjectID() {
      return (String) arguments.get("childManagedObjectID");
    }

    @SuppressWarnings("unchecked")
    public boolean getAllowsAudio() {
      return Boolean.TRUE.equals(arguments.get("allowsAudio"));
    }

    @SuppressWarnings("unchecked")
    public boolean getAllowsAutoPlay() {
      return Boolean.TRUE.equals(arguments.get("allowsAutoPlay"));
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getParentalGateDestination() {
      // Returns null if neither the copied original nor a setter supplied the destination.
      return (String) arguments.get("parentalGateDestination");
    }
  }
}
