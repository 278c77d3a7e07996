/*
 * Wraps a callback that receives a value, a flag and the user's in-book settings so it can travel
 * in a Parcel. The function is written as a Serializable object and read back by casting it to the
 * same function type.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views.readingsSettingsMenu

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class ReadingSideMenuCompletion(val completion: (Any?, Boolean, UserInBookSettings) -> Unit): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The serialized function is the only value written, so createFromParcel reads exactly one
        // value back.
        parcel.writeSerializable(completion as Serializable)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<ReadingSideMenuCompletion> {
        override fun createFromParcel(parcel: Parcel): ReadingSideMenuCompletion {
            return ReadingSideMenuCompletion(parcel.readSerializable() as ((Any?, Boolean, UserInBookSettings) -> Unit))
        }

        override fun newArray(size: Int): Array<ReadingSideMenuCompletion?> {
            return arrayOfNulls(size)
        }
    }
}
