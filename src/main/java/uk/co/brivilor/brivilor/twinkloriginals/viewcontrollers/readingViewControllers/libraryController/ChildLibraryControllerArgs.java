/*
 * Carries the three navigation arguments of a child library screen, a required child user plus an
 * optional book parser and an optional category item, all held in one untyped map. The static
 * fromBundle and fromSavedStateHandle readers validate the required entry and fill absent optional
 * ones with null, while toBundle and toSavedStateHandle write the map back out. Before storing
 * each value, the Bundle reader and both writers pick Parcelable or Serializable handling by
 * checking the declared class at runtime. The Builder copies a map into a new instance, so callers
 * either parse incoming state or construct arguments fresh and then serialise them.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser;
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.LibraryCategoryMenuItem;

/**
 * Every public path to an instance (fromBundle, fromSavedStateHandle, Builder) rejects a missing
 * or null child user, so each instance holds a non-null child user entry; the two optional keys
 * may be absent or mapped to null.
 */
public class ChildLibraryControllerArgs implements NavArgs {
    /**
     * Keys are the literal argument names shared by every reader, writer and getter; renaming one
     * string without the others makes the value silently read back as null.
     */
    private final HashMap arguments = new HashMap();
    private ChildLibraryControllerArgs() {
    }
    /**
     * Copies entries rather than keeping the caller's map, so changes made to a Builder after
     * build() do not reach instances already built.
     */
    private ChildLibraryControllerArgs(HashMap argumentsMap) {
        arguments.putAll(argumentsMap);
    }

    /**
     * Reads in a fixed order, required child user first, so a missing or null child user fails
     * before the optional keys are looked at; optional keys missing from the bundle are stored
     * explicitly as null rather than left absent.
     */
    @SuppressWarnings("unchecked")
    public static ChildLibraryControllerArgs fromBundle(Bundle bundle) {
        ChildLibraryControllerArgs __result = new ChildLibraryControllerArgs();
        // Without the app's class loader the bundle may be unable to instantiate the app's own
        // parcelled classes when it unpacks them on first access.
        bundle.setClassLoader(ChildLibraryControllerArgs.class.getClassLoader());
        if (bundle.containsKey("childUserParceable")) {
            // The declared class is tested, not the stored value; if that class is neither
            // Parcelable nor Serializable, an UnsupportedOperationException is thrown even though
            // the key is present.
            if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
                // A value of another type stored under this key fails here with a
                // ClassCastException rather than the IllegalArgumentException below.
                ChildUserParceable childUserParceable = (ChildUserParceable) bundle.get("childUserParceable");
                // A key that is present but mapped to null is rejected the same way as a missing
                // key.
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
        if (bundle.containsKey("originalsBookParser")) {
            if (Parcelable.class.isAssignableFrom(OriginalsBookParser.class) || Serializable.class.isAssignableFrom(OriginalsBookParser.class)) {
                // Unlike the child user, a null stored here is accepted and kept as null.
                OriginalsBookParser originalsBookParser = (OriginalsBookParser) bundle.get("originalsBookParser");
                __result.arguments.put("originalsBookParser", originalsBookParser);
            } else {
                throw new UnsupportedOperationException(OriginalsBookParser.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // Putting null keeps the key present, which matters to equals and to the writers, both
            // of which branch on containsKey.
            __result.arguments.put("originalsBookParser", null);
        }
        if (bundle.containsKey("libraryCategoryItem")) {
            if (Parcelable.class.isAssignableFrom(LibraryCategoryMenuItem.class) || Serializable.class.isAssignableFrom(LibraryCategoryMenuItem.class)) {
                LibraryCategoryMenuItem libraryCategoryItem = (LibraryCategoryMenuItem) bundle.get("libraryCategoryItem");
                __result.arguments.put("libraryCategoryItem", libraryCategoryItem);
            } else {
                throw new UnsupportedOperationException(LibraryCategoryMenuItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __result.arguments.put("libraryCategoryItem", null);
        }
        return __result;
    }

    /**
     * Mirrors fromBundle but skips the Parcelable/Serializable class check, because the handle
     * returns stored objects directly; the same required and optional rules apply, including null
     * for absent optional keys.
     */
    @SuppressWarnings("unchecked")
    public static ChildLibraryControllerArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
        ChildLibraryControllerArgs __result = new ChildLibraryControllerArgs();
        if (savedStateHandle.contains("childUserParceable")) {
            // A wrongly typed value under this key throws ClassCastException; a null value falls
            // through to the check below.
            ChildUserParceable childUserParceable = (ChildUserParceable) savedStateHandle.get("childUserParceable");
            if (childUserParceable == null) {
                throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("childUserParceable", childUserParceable);
        } else {
            throw new IllegalArgumentException("Required argument \"childUserParceable\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("originalsBookParser")) {
            OriginalsBookParser originalsBookParser = (OriginalsBookParser) savedStateHandle.get("originalsBookParser");
            __result.arguments.put("originalsBookParser", originalsBookParser);
        } else {
            __result.arguments.put("originalsBookParser", null);
        }
        if (savedStateHandle.contains("libraryCategoryItem")) {
            LibraryCategoryMenuItem libraryCategoryItem = (LibraryCategoryMenuItem) savedStateHandle.get("libraryCategoryItem");
            __result.arguments.put("libraryCategoryItem", libraryCategoryItem);
        } else {
            __result.arguments.put("libraryCategoryItem", null);
        }
        return __result;
    }

    /**
     * Returns the stored child user, which the entry points above guarantee to be non-null,
     * despite the nullable annotation.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public ChildUserParceable getChildUserParceable() {
        return (ChildUserParceable) arguments.get("childUserParceable");
    }

    /**
     * Null either when the key is absent (Builder without the setter) or when it was stored as
     * null.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public OriginalsBookParser getOriginalsBookParser() {
        return (OriginalsBookParser) arguments.get("originalsBookParser");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public LibraryCategoryMenuItem getLibraryCategoryItem() {
        return (LibraryCategoryMenuItem) arguments.get("libraryCategoryItem");
    }

    /**
     * Writes each present key using Parcelable if the declared class implements it, otherwise
     * Serializable. A null value is written through putParcelable because casting null succeeds
     * for any type, so the key still ends up in the bundle.
     */
    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("childUserParceable")) {
            ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
            // The null test comes second in the condition, so a null child user with a Parcelable
            // class and one with a Serializable class both go through putParcelable.
            if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
                __result.putParcelable("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
            } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
                __result.putSerializable("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
            } else {
                throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("originalsBookParser")) {
            OriginalsBookParser originalsBookParser = (OriginalsBookParser) arguments.get("originalsBookParser");
            if (Parcelable.class.isAssignableFrom(OriginalsBookParser.class) || originalsBookParser == null) {
                // For example, a null parser whose class is only Serializable still takes this
                // branch, since the null test makes the condition true.
                __result.putParcelable("originalsBookParser", (Parcelable) Parcelable.class.cast(originalsBookParser));
            } else if (Serializable.class.isAssignableFrom(OriginalsBookParser.class)) {
                __result.putSerializable("originalsBookParser", (Serializable) Serializable.class.cast(originalsBookParser));
            } else {
                throw new UnsupportedOperationException(OriginalsBookParser.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A key absent from the map is still written as null, so fromBundle later finds it
            // present and stores null, giving the same getter result.
            __result.putSerializable("originalsBookParser", null);
        }
        if (arguments.containsKey("libraryCategoryItem")) {
            LibraryCategoryMenuItem libraryCategoryItem = (LibraryCategoryMenuItem) arguments.get("libraryCategoryItem");
            if (Parcelable.class.isAssignableFrom(LibraryCategoryMenuItem.class) || libraryCategoryItem == null) {
                __result.putParcelable("libraryCategoryItem", (Parcelable) Parcelable.class.cast(libraryCategoryItem));
            } else if (Serializable.class.isAssignableFrom(LibraryCategoryMenuItem.class)) {
                __result.putSerializable("libraryCategoryItem", (Serializable) Serializable.class.cast(libraryCategoryItem));
            } else {
                throw new UnsupportedOperationException(LibraryCategoryMenuItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __result.putSerializable("libraryCategoryItem", null);
        }
        return __result;
    }

    /**
     * Same branching as toBundle, but values go into a fresh SavedStateHandle;
     * fromSavedStateHandle can read the result back into an instance whose getters return the same
     * values.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("childUserParceable")) {
            ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
            if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
                // The Parcelable or Serializable cast only fixes which set overload is chosen at
                // compile time; the object stored is the same reference.
                __result.set("childUserParceable", (Parcelable) Parcelable.class.cast(childUserParceable));
            } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
                __result.set("childUserParceable", (Serializable) Serializable.class.cast(childUserParceable));
            } else {
                throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("originalsBookParser")) {
            OriginalsBookParser originalsBookParser = (OriginalsBookParser) arguments.get("originalsBookParser");
            if (Parcelable.class.isAssignableFrom(OriginalsBookParser.class) || originalsBookParser == null) {
                __result.set("originalsBookParser", (Parcelable) Parcelable.class.cast(originalsBookParser));
            } else if (Serializable.class.isAssignableFrom(OriginalsBookParser.class)) {
                __result.set("originalsBookParser", (Serializable) Serializable.class.cast(originalsBookParser));
            } else {
                throw new UnsupportedOperationException(OriginalsBookParser.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // Like toBundle, an absent optional key is written as null so the handle reports it as
            // contained.
            __result.set("originalsBookParser", null);
        }
        if (arguments.containsKey("libraryCategoryItem")) {
            LibraryCategoryMenuItem libraryCategoryItem = (LibraryCategoryMenuItem) arguments.get("libraryCategoryItem");
            if (Parcelable.class.isAssignableFrom(LibraryCategoryMenuItem.class) || libraryCategoryItem == null) {
                __result.set("libraryCategoryItem", (Parcelable) Parcelable.class.cast(libraryCategoryItem));
            } else if (Serializable.class.isAssignableFrom(LibraryCategoryMenuItem.class)) {
                __result.set("libraryCategoryItem", (Serializable) Serializable.class.cast(libraryCategoryItem));
            } else {
                throw new UnsupportedOperationException(LibraryCategoryMenuItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __result.set("libraryCategoryItem", null);
        }
        return __result;
    }

    /**
     * Compares key presence as well as values, so an instance built by the Builder with no parser
     * setter call is not equal to one read by fromBundle with the parser absent, although both
     * getters return null.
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
        ChildLibraryControllerArgs that = (ChildLibraryControllerArgs) object;
        // Checked before the value so that absent and mapped-to-null are told apart.
        if (arguments.containsKey("childUserParceable") != that.arguments.containsKey("childUserParceable")) {
            return false;
        }
        // Null-safe comparison: two nulls match, a null against a non-null does not, otherwise the
        // value's own equals decides.
        if (getChildUserParceable() != null ? !getChildUserParceable().equals(that.getChildUserParceable()) : that.getChildUserParceable() != null) {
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
        return true;
    }

    /**
     * Hashes only the getter values, so key presence does not affect the hash. With all three
     * values null the result is 31 * (31 * (31 * 1 + 0) + 0) + 0 = 29791.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
        result = 31 * result + (getOriginalsBookParser() != null ? getOriginalsBookParser().hashCode() : 0);
        result = 31 * result + (getLibraryCategoryItem() != null ? getLibraryCategoryItem().hashCode() : 0);
        return result;
    }

    /**
     * Prints getter values, so an absent key and a null value both appear as null.
     */
    @Override
    public String toString() {
        return "ChildLibraryControllerArgs{"
                + "childUserParceable=" + getChildUserParceable()
                + ", originalsBookParser=" + getOriginalsBookParser()
                + ", libraryCategoryItem=" + getLibraryCategoryItem()
                + "}";
    }

    /**
     * Collects arguments in its own map and hands them over through the copying constructor; the
     * child user is required at construction and cannot later be set to null.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Only the child user is stored here; the optional keys stay absent until their setters
         * run, which affects equals and makes toBundle write them as null.
         */
        public Builder(@NonNull ChildUserParceable childUserParceable) {
            if (childUserParceable == null) {
                throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("childUserParceable", childUserParceable);
        }

        /**
         * Copies the map entries of an existing instance, including which optional keys are
         * present; the stored objects themselves are shared, not copied.
         */
        public Builder(@NonNull ChildLibraryControllerArgs original) {
            this.arguments.putAll(original.arguments);
        }

        /**
         * Each call produces a separate instance from the current map, so one Builder can build
         * several instances, each fixed at the moment of its call.
         */
        @NonNull
        public ChildLibraryControllerArgs build() {
            ChildLibraryControllerArgs result = new ChildLibraryControllerArgs(arguments);
            return result;
        }

        /**
         * Rejects null so the required entry stays non-null; returns this so calls can be chained.
         */
        @NonNull
        public Builder setChildUserParceable(@NonNull ChildUserParceable childUserParceable) {
            if (childUserParceable == null) {
                throw new IllegalArgumentException("Argument \"childUserParceable\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("childUserParceable", childUserParceable);
            return this;
        }

        /**
         * Passing null still adds the key, so the result differs from never calling this setter
         * when compared with equals, but not in its getter value or hash.
         */
        @NonNull
        public Builder setOriginalsBookParser(@Nullable OriginalsBookParser originalsBookParser) {
            this.arguments.put("originalsBookParser", originalsBookParser);
            return this;
        }

        @NonNull
        public Builder setLibraryCategoryItem(@Nullable LibraryCategoryMenuItem libraryCategoryItem) {
            this.arguments.put("libraryCategoryItem", libraryCategoryItem);
            return this;
        }

        /**
         * Never null, since both constructors and the setter keep a non-null child user in the
         * map.
         */
        @SuppressWarnings("unchecked")
        @NonNull
        public ChildUserParceable getChildUserParceable() {
            return (ChildUserParceable) arguments.get("childUserParceable");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public OriginalsBookParser getOriginalsBookParser() {
            return (OriginalsBookParser) arguments.get("originalsBookParser");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public LibraryCategoryMenuItem getLibraryCategoryItem() {
            return (LibraryCategoryMenuItem) arguments.get("libraryCategoryItem");
        }
    }
}
