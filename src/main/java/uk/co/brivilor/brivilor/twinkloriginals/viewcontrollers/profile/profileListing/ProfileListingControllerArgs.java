/*
 * Holds the seven named arguments of the profile listing screen in one string-keyed map and
 * converts them to and from an Android Bundle and a SavedStateHandle. Instances are created by
 * fromBundle, fromSavedStateHandle or the nested Builder, and are read through typed getters. The
 * reading paths fill in defaults for missing keys: "users" for profileListingFunction, "tryMode"
 * for parentalGateDestination, and null for the rest. Those two defaulted strings are the only
 * arguments that reject an explicit null. equals, hashCode and toString work from the same map, so
 * an argument's presence as well as its value affects equality.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileListing;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable;

/**
 * Implements NavArgs so Navigation can hand these arguments to a destination. The class has no
 * setters; once an instance exists, its map is changed only through Builder, which makes a new
 * instance.
 */
@SuppressWarnings("ALL")
public class ProfileListingControllerArgs implements NavArgs {
    /**
     * Maps argument name to value and is the only state an instance has. A key that is present
     * with a null value differs from a key that is absent: equals treats them differently, while
     * toBundle and toSavedStateHandle write defaults only for absent keys.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used by the two static factories, which then put all seven keys themselves, so their results
     * always carry every key.
     */
    private ProfileListingControllerArgs() {
    }

    /**
     * Copies the entries into this instance's own map, so later changes to the Builder's map do
     * not reach an instance already built. The ChildUserParceable object itself is shared, not
     * cloned.
     */
    private ProfileListingControllerArgs(HashMap argumentsMap) {
        arguments.putAll(argumentsMap);
    }

    /**
     * Reads each argument by key: a missing key gets its default, and a present key is read with
     * its value type. A present but null profileListingFunction or parentalGateDestination throws
     * IllegalArgumentException. For example, an empty Bundle yields childUserParceable null,
     * "users", "tryMode" and four nulls.
     */
    @SuppressWarnings("unchecked")
    public static ProfileListingControllerArgs fromBundle(Bundle bundle) {
        ProfileListingControllerArgs __result = new ProfileListingControllerArgs();
        // The class loader must be set before bundle.get is called. A Parcelable stored in the
        // Bundle is unparcelled lazily, and without the app's class loader ChildUserParceable
        // could not be found.
        bundle.setClassLoader(ProfileListingControllerArgs.class.getClassLoader());
        if (bundle.containsKey("childUserParceable")) {
            // Checks at runtime whether the argument type is Parcelable or Serializable, because
            // bundle.get only returns such values. If the type is neither, reading fails with
            // UnsupportedOperationException even when the stored value is null.
            if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
                ChildUserParceable childUserParceable = (ChildUserParceable) bundle.get("childUserParceable");
                __result.arguments.put("childUserParceable", childUserParceable);
            } else {
                throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An absent child user is stored as null under its key, not left out, so the key is
            // present for equals.
            __result.arguments.put("childUserParceable", null);
        }
        if (bundle.containsKey("profileListingFunction")) {
            String profileListingFunction;
            profileListingFunction = bundle.getString("profileListingFunction");
            // Only a key present with a null value reaches this throw. A missing key takes the
            // default on the else branch instead.
            if (profileListingFunction == null) {
                throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("profileListingFunction", profileListingFunction);
        } else {
            // Default used when the caller passed no listing function.
            __result.arguments.put("profileListingFunction", "users");
        }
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
        if (bundle.containsKey("selectUserManagedObjectIDs")) {
            String selectUserManagedObjectIDs;
            selectUserManagedObjectIDs = bundle.getString("selectUserManagedObjectIDs");
            // The four temp and selection strings are nullable, so a present null is kept as it
            // is, with no check.
            __result.arguments.put("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
        } else {
            __result.arguments.put("selectUserManagedObjectIDs", null);
        }
        if (bundle.containsKey("tempChangedAvatar")) {
            String tempChangedAvatar;
            tempChangedAvatar = bundle.getString("tempChangedAvatar");
            __result.arguments.put("tempChangedAvatar", tempChangedAvatar);
        } else {
            __result.arguments.put("tempChangedAvatar", null);
        }
        if (bundle.containsKey("tempChangedColour")) {
            String tempChangedColour;
            tempChangedColour = bundle.getString("tempChangedColour");
            __result.arguments.put("tempChangedColour", tempChangedColour);
        } else {
            __result.arguments.put("tempChangedColour", null);
        }
        if (bundle.containsKey("tempChangedRegion")) {
            String tempChangedRegion;
            tempChangedRegion = bundle.getString("tempChangedRegion");
            __result.arguments.put("tempChangedRegion", tempChangedRegion);
        } else {
            __result.arguments.put("tempChangedRegion", null);
        }
        return __result;
    }

    /**
     * Follows the same rules and defaults as fromBundle, but reads from a SavedStateHandle, such
     * as a ViewModel's. No class loader step is needed here.
     */
    @SuppressWarnings("unchecked")
    public static ProfileListingControllerArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
        ProfileListingControllerArgs __result = new ProfileListingControllerArgs();
        if (savedStateHandle.contains("childUserParceable")) {
            // Casts straight to ChildUserParceable without the Parcelable/Serializable check that
            // fromBundle makes. A value of another type raises ClassCastException here.
            ChildUserParceable childUserParceable = (ChildUserParceable) savedStateHandle.get("childUserParceable");
            __result.arguments.put("childUserParceable", childUserParceable);
        } else {
            __result.arguments.put("childUserParceable", null);
        }
        if (savedStateHandle.contains("profileListingFunction")) {
            String profileListingFunction;
            // SavedStateHandle.get is generic, so assigning its result to a String inserts a cast.
            // A non-String value under this key throws ClassCastException before the null check
            // runs.
            profileListingFunction = savedStateHandle.get("profileListingFunction");
            if (profileListingFunction == null) {
                throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("profileListingFunction", profileListingFunction);
        } else {
            __result.arguments.put("profileListingFunction", "users");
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
        if (savedStateHandle.contains("selectUserManagedObjectIDs")) {
            String selectUserManagedObjectIDs;
            selectUserManagedObjectIDs = savedStateHandle.get("selectUserManagedObjectIDs");
            __result.arguments.put("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
        } else {
            __result.arguments.put("selectUserManagedObjectIDs", null);
        }
        if (savedStateHandle.contains("tempChangedAvatar")) {
            String tempChangedAvatar;
            tempChangedAvatar = savedStateHandle.get("tempChangedAvatar");
            __result.arguments.put("tempChangedAvatar", tempChangedAvatar);
        } else {
            __result.arguments.put("tempChangedAvatar", null);
        }
        if (savedStateHandle.contains("tempChangedColour")) {
            String tempChangedColour;
            tempChangedColour = savedStateHandle.get("tempChangedColour");
            __result.arguments.put("tempChangedColour", tempChangedColour);
        } else {
            __result.arguments.put("tempChangedColour", null);
        }
        if (savedStateHandle.contains("tempChangedRegion")) {
            String tempChangedRegion;
            tempChangedRegion = savedStateHandle.get("tempChangedRegion");
            __result.arguments.put("tempChangedRegion", tempChangedRegion);
        } else {
            __result.arguments.put("tempChangedRegion", null);
        }
        return __result;
    }

    /**
     * Each getter casts the stored value to its type. It returns null when the key is absent and
     * also when null was stored, so a getter cannot tell those two cases apart.
     */
    @SuppressWarnings("unchecked")
    public ChildUserParceable getChildUserParceable() {
        return (ChildUserParceable) arguments.get("childUserParceable");
    }

    @SuppressWarnings({"unchecked", "CastCanBeRemovedNarrowingVariableType"})
    public String getProfileListingFunction() {
        return (String) arguments.get("profileListingFunction");
    }

    @SuppressWarnings({"unchecked", "CastCanBeRemovedNarrowingVariableType"})
    public String getParentalGateDestination() {
        return (String) arguments.get("parentalGateDestination");
    }

    @SuppressWarnings({"unchecked", "CastCanBeRemovedNarrowingVariableType"})
    public String getSelectUserManagedObjectIDs() {
        return (String) arguments.get("selectUserManagedObjectIDs");
    }

    @SuppressWarnings({"unchecked", "CastCanBeRemovedNarrowingVariableType"})
    public String getTempChangedAvatar() {
        return (String) arguments.get("tempChangedAvatar");
    }

    @SuppressWarnings({"unchecked", "CastCanBeRemovedNarrowingVariableType"})
    public String getTempChangedColour() {
        return (String) arguments.get("tempChangedColour");
    }

    @SuppressWarnings({"unchecked", "CastCanBeRemovedNarrowingVariableType"})
    public String getTempChangedRegion() {
        return (String) arguments.get("tempChangedRegion");
    }

    /**
     * Writes every argument, using the default for any absent key. An instance built from an empty
     * Builder has no keys, so its getters return null, yet its Bundle carries "users" and
     * "tryMode". For example, new Builder().build().toBundle() gives a Bundle whose
     * getString("profileListingFunction") is "users".
     */
    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("childUserParceable")) {
            ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
            // A null child user also goes through putParcelable, since Parcelable.class.cast(null)
            // returns null. The Serializable branch is reached only for a non-null value whose
            // type is not Parcelable.
            if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
                __result.putParcelable("childUserParceable", Parcelable.class.cast(childUserParceable));
            } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
                __result.putSerializable("childUserParceable", Serializable.class.cast(childUserParceable));
            } else {
                throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An absent child user is still written as a null entry, so the key exists in the
            // Bundle and fromBundle reads it back as present.
            __result.putSerializable("childUserParceable", null);
        }
        if (arguments.containsKey("profileListingFunction")) {
            String profileListingFunction;
            profileListingFunction = (String) arguments.get("profileListingFunction");
            __result.putString("profileListingFunction", profileListingFunction);
        } else {
            // Restores the default for a listing function that was never set, such as on an
            // instance from an empty Builder.
            __result.putString("profileListingFunction", "users");
        }
        if (arguments.containsKey("parentalGateDestination")) {
            String parentalGateDestination;
            parentalGateDestination = (String) arguments.get("parentalGateDestination");
            __result.putString("parentalGateDestination", parentalGateDestination);
        } else {
            __result.putString("parentalGateDestination", "tryMode");
        }
        if (arguments.containsKey("selectUserManagedObjectIDs")) {
            String selectUserManagedObjectIDs;
            selectUserManagedObjectIDs = (String) arguments.get("selectUserManagedObjectIDs");
            __result.putString("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
        } else {
            // Nullable arguments are written as explicit null entries, so containsKey is true for
            // them after the round trip.
            __result.putString("selectUserManagedObjectIDs", null);
        }
        if (arguments.containsKey("tempChangedAvatar")) {
            String tempChangedAvatar;
            tempChangedAvatar = (String) arguments.get("tempChangedAvatar");
            __result.putString("tempChangedAvatar", tempChangedAvatar);
        } else {
            __result.putString("tempChangedAvatar", null);
        }
        if (arguments.containsKey("tempChangedColour")) {
            String tempChangedColour;
            tempChangedColour = (String) arguments.get("tempChangedColour");
            __result.putString("tempChangedColour", tempChangedColour);
        } else {
            __result.putString("tempChangedColour", null);
        }
        if (arguments.containsKey("tempChangedRegion")) {
            String tempChangedRegion;
            tempChangedRegion = (String) arguments.get("tempChangedRegion");
            __result.putString("tempChangedRegion", tempChangedRegion);
        } else {
            __result.putString("tempChangedRegion", null);
        }
        return __result;
    }

    /**
     * Mirrors toBundle but stores into a new SavedStateHandle, with the same defaults for absent
     * keys and the same type branching for the child user.
     */
    @SuppressWarnings("unchecked")
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("childUserParceable")) {
            ChildUserParceable childUserParceable = (ChildUserParceable) arguments.get("childUserParceable");
            if (Parcelable.class.isAssignableFrom(ChildUserParceable.class) || childUserParceable == null) {
                __result.set("childUserParceable", Parcelable.class.cast(childUserParceable));
            } else if (Serializable.class.isAssignableFrom(ChildUserParceable.class)) {
                __result.set("childUserParceable", Serializable.class.cast(childUserParceable));
            } else {
                throw new UnsupportedOperationException(ChildUserParceable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // SavedStateHandle accepts null values, so an absent child user becomes a present null
            // entry.
            __result.set("childUserParceable", null);
        }
        if (arguments.containsKey("profileListingFunction")) {
            String profileListingFunction;
            profileListingFunction = (String) arguments.get("profileListingFunction");
            __result.set("profileListingFunction", profileListingFunction);
        } else {
            __result.set("profileListingFunction", "users");
        }
        if (arguments.containsKey("parentalGateDestination")) {
            String parentalGateDestination;
            parentalGateDestination = (String) arguments.get("parentalGateDestination");
            __result.set("parentalGateDestination", parentalGateDestination);
        } else {
            __result.set("parentalGateDestination", "tryMode");
        }
        if (arguments.containsKey("selectUserManagedObjectIDs")) {
            String selectUserManagedObjectIDs;
            selectUserManagedObjectIDs = (String) arguments.get("selectUserManagedObjectIDs");
            __result.set("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
        } else {
            __result.set("selectUserManagedObjectIDs", null);
        }
        if (arguments.containsKey("tempChangedAvatar")) {
            String tempChangedAvatar;
            tempChangedAvatar = (String) arguments.get("tempChangedAvatar");
            __result.set("tempChangedAvatar", tempChangedAvatar);
        } else {
            __result.set("tempChangedAvatar", null);
        }
        if (arguments.containsKey("tempChangedColour")) {
            String tempChangedColour;
            tempChangedColour = (String) arguments.get("tempChangedColour");
            __result.set("tempChangedColour", tempChangedColour);
        } else {
            __result.set("tempChangedColour", null);
        }
        if (arguments.containsKey("tempChangedRegion")) {
            String tempChangedRegion;
            tempChangedRegion = (String) arguments.get("tempChangedRegion");
            __result.set("tempChangedRegion", tempChangedRegion);
        } else {
            __result.set("tempChangedRegion", null);
        }
        return __result;
    }

    /**
     * For each argument in turn, the first check compares presence in the two maps and the second
     * compares values, null-safely. Any mismatch returns false at once, and only a full pass
     * returns true.
     */
    @Override
    @SuppressWarnings("EqualsReplaceableByObjectsCall")
    public boolean equals(Object object) {
        if (this == object) {
                return true;
            }
        if (object == null || getClass() != object.getClass()) {
                return false;
            }
        ProfileListingControllerArgs that = (ProfileListingControllerArgs) object;
        // Presence is part of equality. fromBundle on an empty Bundle puts all seven keys, while
        // new Builder().build() has none, so the two are unequal even though both return null from
        // getChildUserParceable.
        if (arguments.containsKey("childUserParceable") != that.arguments.containsKey("childUserParceable")) {
            return false;
        }
        // Uses the child user's own equals when it is non-null. Otherwise the other side must also
        // be null for the check to pass.
        if (getChildUserParceable() != null ? !getChildUserParceable().equals(that.getChildUserParceable()) : that.getChildUserParceable() != null) {
            return false;
        }
        if (arguments.containsKey("profileListingFunction") != that.arguments.containsKey("profileListingFunction")) {
            return false;
        }
        if (getProfileListingFunction() != null ? !getProfileListingFunction().equals(that.getProfileListingFunction()) : that.getProfileListingFunction() != null) {
            return false;
        }
        if (arguments.containsKey("parentalGateDestination") != that.arguments.containsKey("parentalGateDestination")) {
            return false;
        }
        if (getParentalGateDestination() != null ? !getParentalGateDestination().equals(that.getParentalGateDestination()) : that.getParentalGateDestination() != null) {
            return false;
        }
        if (arguments.containsKey("selectUserManagedObjectIDs") != that.arguments.containsKey("selectUserManagedObjectIDs")) {
            return false;
        }
        if (getSelectUserManagedObjectIDs() != null ? !getSelectUserManagedObjectIDs().equals(that.getSelectUserManagedObjectIDs()) : that.getSelectUserManagedObjectIDs() != null) {
            return false;
        }
        if (arguments.containsKey("tempChangedAvatar") != that.arguments.containsKey("tempChangedAvatar")) {
            return false;
        }
        if (getTempChangedAvatar() != null ? !getTempChangedAvatar().equals(that.getTempChangedAvatar()) : that.getTempChangedAvatar() != null) {
            return false;
        }
        if (arguments.containsKey("tempChangedColour") != that.arguments.containsKey("tempChangedColour")) {
            return false;
        }
        if (getTempChangedColour() != null ? !getTempChangedColour().equals(that.getTempChangedColour()) : that.getTempChangedColour() != null) {
            return false;
        }
        if (arguments.containsKey("tempChangedRegion") != that.arguments.containsKey("tempChangedRegion")) {
            return false;
        }
        if (getTempChangedRegion() != null ? !getTempChangedRegion().equals(that.getTempChangedRegion()) : that.getTempChangedRegion() != null) {
            return false;
        }
        return true;
    }

    /**
     * Folds the seven values in a fixed order with the multiplier 31, using 0 for null; the int
     * product wraps on overflow. With all seven null the result is 31^7 = 27512614111, which wraps
     * to 1742810335. Presence is not hashed, so instances that equals separates only by an absent
     * versus null key share a hash.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getChildUserParceable() != null ? getChildUserParceable().hashCode() : 0);
        result = 31 * result + (getProfileListingFunction() != null ? getProfileListingFunction().hashCode() : 0);
        result = 31 * result + (getParentalGateDestination() != null ? getParentalGateDestination().hashCode() : 0);
        result = 31 * result + (getSelectUserManagedObjectIDs() != null ? getSelectUserManagedObjectIDs().hashCode() : 0);
        result = 31 * result + (getTempChangedAvatar() != null ? getTempChangedAvatar().hashCode() : 0);
        result = 31 * result + (getTempChangedColour() != null ? getTempChangedColour().hashCode() : 0);
        result = 31 * result + (getTempChangedRegion() != null ? getTempChangedRegion().hashCode() : 0);
        return result;
    }

    /**
     * Prints the getter values, so an absent key and a null value both show as "null".
     */
    @Override
    public String toString() {
        return "ProfileListingControllerArgs{"
            + "childUserParceable=" + getChildUserParceable()
            + ", profileListingFunction=" + getProfileListingFunction()
            + ", parentalGateDestination=" + getParentalGateDestination()
            + ", selectUserManagedObjectIDs=" + getSelectUserManagedObjectIDs()
            + ", tempChangedAvatar=" + getTempChangedAvatar()
            + ", tempChangedColour=" + getTempChangedColour()
            + ", tempChangedRegion=" + getTempChangedRegion()
            + "}";
    }

    /**
     * Collects arguments for a new instance. It starts empty or as a copy of an existing instance,
     * and build can be called more than once.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Starts with no keys at all, and no defaults are put. Any argument not set stays absent
         * in the built instance, and its getter returns null.
         */
        public Builder() {
        }

        /**
         * Copies the original's entries, including which keys are present. Setters then change
         * only this Builder, not the original.
         */
        @SuppressWarnings("unchecked")
        public Builder(ProfileListingControllerArgs original) {
            arguments.putAll(original.arguments);
        }

        /**
         * Each call makes a separate instance holding a copy of the current map, so later setter
         * calls do not affect instances already built.
         */
        @SuppressWarnings("unchecked")
        public ProfileListingControllerArgs build() {
            ProfileListingControllerArgs result = new ProfileListingControllerArgs(arguments);
            return result;
        }

        /**
         * Accepts null, which records the key as present with a null value. That is not the same
         * as leaving it unset.
         */
        @SuppressWarnings("unchecked")
        public Builder setChildUserParceable(ChildUserParceable childUserParceable) {
            this.arguments.put("childUserParceable", childUserParceable);
            return this;
        }

        /**
         * Rejects null up front, matching fromBundle and fromSavedStateHandle, so a built instance
         * never holds a null listing function under a present key.
         */
        @SuppressWarnings("unchecked")
        public Builder setProfileListingFunction(String profileListingFunction) {
            if (profileListingFunction == null) {
                throw new IllegalArgumentException("Argument \"profileListingFunction\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("profileListingFunction", profileListingFunction);
            return this;
        }

        /**
         * Rejects null for the same reason. Leave it unset to get "tryMode" from toBundle or
         * toSavedStateHandle.
         */
        @SuppressWarnings("unchecked")
        public Builder setParentalGateDestination(String parentalGateDestination) {
            if (parentalGateDestination == null) {
                throw new IllegalArgumentException("Argument \"parentalGateDestination\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("parentalGateDestination", parentalGateDestination);
            return this;
        }

        /**
         * The four remaining setters accept null and store it as a present key.
         */
        @SuppressWarnings("unchecked")
        public Builder setSelectUserManagedObjectIDs(String selectUserManagedObjectIDs) {
            this.arguments.put("selectUserManagedObjectIDs", selectUserManagedObjectIDs);
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder setTempChangedAvatar(String tempChangedAvatar) {
            this.arguments.put("tempChangedAvatar", tempChangedAvatar);
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder setTempChangedColour(String tempChangedColour) {
            this.arguments.put("tempChangedColour", tempChangedColour);
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder setTempChangedRegion(String tempChangedRegion) {
            this.arguments.put("tempChangedRegion", tempChangedRegion);
            return this;
        }

        /**
         * The Builder's getters read its current map. Before any setter runs, a fresh Builder
         * returns null for every argument, including the two that have defaults elsewhere.
         */
        @SuppressWarnings("unchecked")
        public ChildUserParceable getChildUserParceable() {
            return (ChildUserParceable) arguments.get("childUserParceable");
        }

        @SuppressWarnings({"unchecked", "CastCanBeRemovedNarrowingVariableType"})
        public String getProfileListingFunction() {
            return (String) arguments.get("profileListingFunction");
        }

        @SuppressWarnings({"unchecked", "CastCanBeRemovedNarrowingVariableType"})
        public String getParentalGateDestination() {
            return (String) arguments.get("parentalGateDestination");
        }

        @SuppressWarnings({"unchecked", "CastCanBeRemovedNarrowingVariableType"})
        public String getSelectUserManagedObjectIDs() {
            return (String) arguments.get("selectUserManagedObjectIDs");
        }

        @SuppressWarnings({"unchecked", "CastCanBeRemovedNarrowingVariableType"})
        public String getTempChangedAvatar() {
            return (String) arguments.get("tempChangedAvatar");
        }

        @SuppressWarnings({"unchecked", "CastCanBeRemovedNarrowingVariableType"})
        public String getTempChangedColour() {
            return (String) arguments.get("tempChangedColour");
        }

        @SuppressWarnings({"unchecked", "CastCanBeRemovedNarrowingVariableType"})
        public String getTempChangedRegion() {
            return (String) arguments.get("tempChangedRegion");
        }
    }
}
