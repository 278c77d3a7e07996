/*
 * Holds the two required string arguments of the colouring screen, childManagedObjectID and
 * bookUUID, in a map keyed by argument name. Instances come from fromBundle or
 * fromSavedStateHandle, which reject a missing or null value, or from the Builder, which rejects
 * nulls. An instance reached through these paths therefore carries both keys. toBundle and
 * toSavedStateHandle write the values back under the same keys, and equals, hashCode and toString
 * read them through the getters.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ColouringViewControllerArgs implements NavArgs {
    /**
     * Maps argument name to value. The getters cast entries to String, so only String values are
     * stored under these keys.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Only the static factories use this constructor, and they fill the map before returning the
     * instance.
     */
    private ColouringViewControllerArgs() {
    }

    /**
     * Copies the Builder's entries, so later changes to the Builder do not reach this instance.
     */
    private ColouringViewControllerArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static ColouringViewControllerArgs fromBundle(@NonNull Bundle bundle) {
        ColouringViewControllerArgs args = new ColouringViewControllerArgs();
        // Sets the class loader the bundle uses when unparcelling its contents, before any value
        // is read.
        bundle.setClassLoader(ColouringViewControllerArgs.class.getClassLoader());
        String value;
        // childManagedObjectID is checked first, so when both keys are absent the exception names
        // it rather than bookUUID.
        if (bundle.containsKey("childManagedObjectID")) {
            value = bundle.getString("childManagedObjectID");
            // A key that is present but holds null is rejected like a missing key, with a
            // different message.
            if (value == null) {
                throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
            }

            args.arguments.put("childManagedObjectID", value);
        } else {
            throw new IllegalArgumentException("Required argument \"childManagedObjectID\" is missing and does not have an android:defaultValue");
        }

        if (bundle.containsKey("bookUUID")) {
            value = bundle.getString("bookUUID");
            if (value == null) {
                throw new IllegalArgumentException("Argument \"bookUUID\" is marked as non-null but was passed a null value.");
            } else {
                args.arguments.put("bookUUID", value);
                // The method returns only after both keys pass, so a caller never sees a partly
                // filled instance; any failure throws instead.
                return args;
            }
        } else {
            throw new IllegalArgumentException("Required argument \"bookUUID\" is missing and does not have an android:defaultValue");
        }
    }

    @NonNull
    public static ColouringViewControllerArgs fromSavedStateHandle(@NonNull SavedStateHandle handle) {
        ColouringViewControllerArgs args = new ColouringViewControllerArgs();
        String value;
        if (handle.contains("childManagedObjectID")) {
            // The cast throws ClassCastException if the handle holds a non-String under this key,
            // before the null check runs.
            value = (String)handle.get("childManagedObjectID");
            if (value == null) {
                throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
            }

            args.arguments.put("childManagedObjectID", value);
        } else {
            throw new IllegalArgumentException("Required argument \"childManagedObjectID\" is missing and does not have an android:defaultValue");
        }

        if (handle.contains("bookUUID")) {
            value = (String)handle.get("bookUUID");
            if (value == null) {
                throw new IllegalArgumentException("Argument \"bookUUID\" is marked as non-null but was passed a null value.");
            } else {
                args.arguments.put("bookUUID", value);
                return args;
            }
        } else {
            throw new IllegalArgumentException("Required argument \"bookUUID\" is missing and does not have an android:defaultValue");
        }
    }

    @SuppressLint({"UseValueOf"})
    @NonNull
    public String getChildManagedObjectID() {
        return (String)this.arguments.get("childManagedObjectID");
    }

    @SuppressLint({"UseValueOf"})
    @NonNull
    public String getBookUUID() {
        return (String)this.arguments.get("bookUUID");
    }

    @NonNull
    public Bundle toBundle() {
        // Writes only the keys present in the map, under the names fromBundle reads, so
        // fromBundle(toBundle()) rebuilds equal arguments.
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("childManagedObjectID")) {
            bundle.putString("childManagedObjectID", (String)this.arguments.get("childManagedObjectID"));
        }

        if (this.arguments.containsKey("bookUUID")) {
            bundle.putString("bookUUID", (String)this.arguments.get("bookUUID"));
        }

        return bundle;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle handle = new SavedStateHandle();
        if (this.arguments.containsKey("childManagedObjectID")) {
            handle.set("childManagedObjectID", (String)this.arguments.get("childManagedObjectID"));
        }

        if (this.arguments.containsKey("bookUUID")) {
            handle.set("bookUUID", (String)this.arguments.get("bookUUID"));
        }

        return handle;
    }

    /**
     * Two instances are equal when both have this exact class, agree on which keys are present,
     * and hold equal values for each key.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            ColouringViewControllerArgs that = (ColouringViewControllerArgs)object;
            // Presence is compared before values, so a map lacking a key differs from one mapping
            // it to null, even though both getters return null.
            if (this.arguments.containsKey("childManagedObjectID") != that.arguments.containsKey("childManagedObjectID")) {
                return false;
            } else {
                String thisValue;
                if (this.getChildManagedObjectID() != null) {
                    thisValue = this.getChildManagedObjectID();
                    String thatValue = that.getChildManagedObjectID();
                    if (thisValue != null) {
                        if (!thisValue.equals(thatValue)) {
                            return false;
                        }
                    } else if (thatValue != null) {
                        return false;
                    }
                } else if (that.getChildManagedObjectID() != null) {
                    return false;
                }

                if (this.arguments.containsKey("bookUUID") != that.arguments.containsKey("bookUUID")) {
                    return false;
                } else {
                    if (this.getBookUUID() != null) {
                        thisValue = this.getBookUUID();
                        String thatBookUUID = that.getBookUUID();
                        if (thisValue != null) {
                            if (!thisValue.equals(thatBookUUID)) {
                                return false;
                            }
                        } else if (thatBookUUID != null) {
                            return false;
                        }
                    } else if (that.getBookUUID() != null) {
                        return false;
                    }

                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Computes (childHash + 31) * 31 + bookHash, using 0 for a null value. For example, hashes 1
     * and 2 give (1 + 31) * 31 + 2 = 994. Equal instances hold equal strings, so their hashes
     * match.
     */
    public int hashCode() {
        int bookUUIDHash = 0;
        int childHash;
        int result;
        if (this.getChildManagedObjectID() != null) {
            childHash = this.getChildManagedObjectID().hashCode();
        } else {
            childHash = 0;
        }

        result = (childHash + 31) * 31;
        if (this.getBookUUID() != null) {
            bookUUIDHash = this.getBookUUID().hashCode();
        }

        return result + bookUUIDHash;
    }

    @NonNull
    public String toString() {
        return "ColouringViewControllerArgs{childManagedObjectID=" + this.getChildManagedObjectID() + ", bookUUID=" + this.getBookUUID() + "}";
    }

    /**
     * Creates or edits argument sets before navigation. Both constructors leave the map holding
     * both keys, and build passes a copy to a new instance, so one Builder can produce several
     * independent instances.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull String childManagedObjectID, @NonNull String bookUUID) {
            // childManagedObjectID is stored before bookUUID is checked. If bookUUID is null, the
            // constructor throws and the half-filled builder is never returned.
            if (childManagedObjectID == null) {
                throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("childManagedObjectID", childManagedObjectID);
                if (bookUUID == null) {
                    throw new IllegalArgumentException("Argument \"bookUUID\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("bookUUID", bookUUID);
                }
            }
        }

        public Builder(@NonNull ColouringViewControllerArgs original) {
            // Copies the original's entries, so setter calls on this builder leave the original
            // unchanged.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public ColouringViewControllerArgs build() {
            return new ColouringViewControllerArgs(this.arguments);
        }

        @NonNull
        public ColouringViewControllerArgs.Builder setChildManagedObjectID(@NonNull String childManagedObjectID) {
            // Replaces the stored value and returns this builder for chaining. Null is rejected,
            // so build yields non-null values.
            if (childManagedObjectID == null) {
                throw new IllegalArgumentException("Argument \"childManagedObjectID\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("childManagedObjectID", childManagedObjectID);
                return this;
            }
        }

        @NonNull
        public ColouringViewControllerArgs.Builder setBookUUID(@NonNull String bookUUID) {
            if (bookUUID == null) {
                throw new IllegalArgumentException("Argument \"bookUUID\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("bookUUID", bookUUID);
                return this;
            }
        }

        @SuppressLint({"UseValueOf"})
        @NonNull
        public String getChildManagedObjectID() {
            // Returns the value the builder currently holds, including any earlier setter call.
            return (String)this.arguments.get("childManagedObjectID");
        }

        @SuppressLint({"UseValueOf"})
        @NonNull
        public String getBookUUID() {
            return (String)this.arguments.get("bookUUID");
        }
    }
}
