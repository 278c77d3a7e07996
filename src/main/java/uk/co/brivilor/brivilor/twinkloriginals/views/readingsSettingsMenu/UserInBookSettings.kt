/*
 * Carries the audio and auto-turn choices through a Parcel, storing each Boolean as an int.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views.readingsSettingsMenu

import android.os.Parcel
import android.os.Parcelable

data class UserInBookSettings(var allowsAudio: Boolean, var allowsAutoTurn: Boolean): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // createFromParcel reads the two ints in this same order, allowsAudio first.
        parcel.writeInt(if (allowsAudio) 1 else 0)
        parcel.writeInt(if (allowsAutoTurn) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<UserInBookSettings> {
        override fun createFromParcel(parcel: Parcel): UserInBookSettings {
            // Any non-zero int reads back as true, so 1 restores true and 0 restores false.
            return UserInBookSettings(
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<UserInBookSettings?> {
            return arrayOfNulls(size)
        }
    }
}
