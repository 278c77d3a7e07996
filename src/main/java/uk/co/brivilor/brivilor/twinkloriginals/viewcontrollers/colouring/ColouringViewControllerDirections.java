/*
 * Supplies the navigation actions available from the colouring screen: one action to the activity
 * completion screen and four app-wide actions that delegate to NavGraphDirections. The completion
 * action starts with an empty argument map, and callers chain setBook, setChildManagedObjectID and
 * setAllowsAudio. When navigating, getActionId identifies the destination and getArguments turns
 * the map into a Bundle, filling defaults for unset keys. equals, hashCode and toString read
 * values back through the getters.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.brivilor.brivilor.twinkloriginals.NavGraphDirections;
import uk.co.brivilor.brivilor.twinkloriginals.R;
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser;
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.Book;
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;

public class ColouringViewControllerDirections {
    private ColouringViewControllerDirections() {
    }

    @NonNull
    public static ActionColouringViewControllerToActivityCompletionController actionColouringViewControllerToActivityCompletionController() {
        // Returns a fresh action with no arguments set, so each call gets an independent map.
        return new ActionColouringViewControllerToActivityCompletionController();
    }

    @NonNull
    public static NavDirections actionGlobalParentalGateController() {
        return NavGraphDirections.actionGlobalParentalGateController();
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalChildLibraryController actionGlobalChildLibraryController(@NonNull ChildUserParceable child) {
        return NavGraphDirections.actionGlobalChildLibraryController(child);
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalLoginFragment actionGlobalLoginFragment() {
        return NavGraphDirections.actionGlobalLoginFragment();
    }

    @NonNull
    public static NavGraphDirections.ActionGlobalAudioBookController actionGlobalAudioBookController(@NonNull String bookUUID, @NonNull ChildUserParceable child, @NonNull OriginalsBookParser bookParser) {
        return NavGraphDirections.actionGlobalAudioBookController(bookUUID, child, bookParser);
    }

    public static class ActionColouringViewControllerToActivityCompletionController implements NavDirections {
        /**
         * Maps argument name to value. The setters store values as given, without null checks, and
         * getArguments supplies defaults for keys that were never set.
         */
        private final HashMap arguments = new HashMap();

        private ActionColouringViewControllerToActivityCompletionController() {
        }

        @NonNull
        public ActionColouringViewControllerToActivityCompletionController setBook(@NonNull Book book) {
            // Overwrites any earlier book. A null here is stored and later written to the bundle
            // as null.
            this.arguments.put("book", book);
            return this;
        }

        @NonNull
        public ActionColouringViewControllerToActivityCompletionController setChildManagedObjectID(@NonNull String childManagedObjectID) {
            this.arguments.put("childManagedObjectID", childManagedObjectID);
            return this;
        }

        @NonNull
        public ActionColouringViewControllerToActivityCompletionController setAllowsAudio(boolean allowsAudio) {
            // The flag is autoboxed to Boolean in the map, which getArguments unboxes and
            // getAllowsAudio compares.
            this.arguments.put("allowsAudio", allowsAudio);
            return this;
        }

        @SuppressLint({"ResourceType"})
        public int getActionId() {
            // Returns the resource id of the graph action, which the navigation controller uses to
            // find the destination.
            return R.id.action_colouringViewController_to_activityCompletionController;
        }

        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            Book book;
            if (this.arguments.containsKey("book")) {
                book = (Book)this.arguments.get("book");
                // The test checks the Book class, not the instance. If Book implements Parcelable,
                // or the value is null, it is stored as a Parcelable. Otherwise Book must be
                // Serializable, and a class that is neither throws UnsupportedOperationException
                // here rather than in setBook.
                if (Parcelable.class.isAssignableFrom(Book.class) || book == null) {
                    bundle.putParcelable("book", (Parcelable)Parcelable.class.cast(book));
                } else {
                    if (!Serializable.class.isAssignableFrom(Book.class)) {
                        throw new UnsupportedOperationException(Book.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    bundle.putSerializable("book", (Serializable)Serializable.class.cast(book));
                }
            } else {
                // An unset book is still written, as a null entry under the book key, so the key
                // is always present in the bundle.
                bundle.putSerializable("book", (Serializable)null);
            }

            if (this.arguments.containsKey("childManagedObjectID")) {
                bundle.putString("childManagedObjectID", (String)this.arguments.get("childManagedObjectID"));
            } else {
                // Likewise, an unset childManagedObjectID is written as null rather than left out.
                bundle.putString("childManagedObjectID", (String)null);
            }

            if (this.arguments.containsKey("allowsAudio")) {
                // Only setAllowsAudio writes this key, and it boxes a primitive, so the unboxing
                // cast never meets null.
                bundle.putBoolean("allowsAudio", (Boolean)this.arguments.get("allowsAudio"));
            } else {
                // An unset allowsAudio defaults to false, matching getAllowsAudio.
                bundle.putBoolean("allowsAudio", false);
            }

            return bundle;
        }

        @SuppressLint({"ResourceType"})
        @NonNull
        public Book getBook() {
            return (Book)this.arguments.get("book");
        }

        @SuppressLint({"ResourceType"})
        @NonNull
        public String getChildManagedObjectID() {
            return (String)this.arguments.get("childManagedObjectID");
        }

        @SuppressLint({"ResourceType"})
        public boolean getAllowsAudio() {
            // Boolean.TRUE.equals yields false when the key is absent, so a missing value is never
            // unboxed.
            return Boolean.TRUE.equals(this.arguments.get("allowsAudio"));
        }

        /**
         * Two actions are equal when they agree on which of the three keys were set, hold equal
         * book and child values and the same audio flag, and share an action id.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                ColouringViewControllerDirections.ActionColouringViewControllerToActivityCompletionController that = (ColouringViewControllerDirections.ActionColouringViewControllerToActivityCompletionController)object;
                // Presence is compared first, so an action where setBook was never called differs
                // from one where it was called with null, though both getters return null.
                if (this.arguments.containsKey("book") != that.arguments.containsKey("book")) {
                    return false;
                } else {
                    if (this.getBook() != null) {
                        // Book equality is decided by Book.equals.
                        if (!this.getBook().equals(that.getBook())) {
                            return false;
                        }
                    } else if (that.getBook() != null) {
                        return false;
                    }

                    if (this.arguments.containsKey("childManagedObjectID") != that.arguments.containsKey("childManagedObjectID")) {
                        return false;
                    } else {
                        String thisChildID;
                        String thatChildID;
                        if (this.getChildManagedObjectID() != null) {
                            thisChildID = this.getChildManagedObjectID();
                            thatChildID = that.getChildManagedObjectID();
                            if (thisChildID != null) {
                                if (!thisChildID.equals(thatChildID)) {
                                    return false;
                                }
                            } else if (thatChildID != null) {
                                return false;
                            }
                        } else if (that.getChildManagedObjectID() != null) {
                            return false;
                        }

                        if (this.arguments.containsKey("allowsAudio") != that.arguments.containsKey("allowsAudio")) {
                            return false;
                        } else if (this.getAllowsAudio() != that.getAllowsAudio()) {
                            return false;
                        } else {
                            return this.getActionId() == that.getActionId();
                        }
                    }
                }
            } else {
                return false;
            }
        }

        /**
         * Folds the book hash, child hash and flag with multiplier 31, then adds the action id,
         * using 0 for nulls and 1 or 0 for the flag. For example, a null book and child with
         * allowsAudio true give ((961 + 0) * 31 + 1) * 31 = 923552 before the action id is added.
         */
        public int hashCode() {
            int actionIdHash = 0;
            int fieldHash;
            int result;
            if (this.getBook() != null) {
                fieldHash = this.getBook().hashCode();
            } else {
                fieldHash = 0;
            }

            result = (fieldHash + 31) * 31;
            if (this.getChildManagedObjectID() != null) {
                fieldHash = this.getChildManagedObjectID().hashCode();
            } else {
                fieldHash = 0;
            }

            result = ((result + fieldHash) * 31 + (this.getAllowsAudio() ? 1 : 0)) * 31;
            fieldHash = actionIdHash;
            if (this.getActionId() != 0) {
                fieldHash = this.getActionId();
            }

            return result + fieldHash;
        }

        @NonNull
        public String toString() {
            return "ActionColouringViewControllerToActivityCompletionController(actionId=" + this.getActionId() + "){book=" + this.getBook() + ", childManagedObjectID=" + this.getChildManagedObjectID() + ", allowsAudio=" + this.getAllowsAudio() + "}";
        }
    }
}
