/*
 * Carries a no-argument dismiss callback through a Parcel. It is written as a Serializable, and
 * the Creator reads it back and casts it.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class OptionsMenuDismiss(val dismissAction : () -> Unit) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Throws ClassCastException if dismissAction does not implement Serializable.
        dest.writeSerializable(dismissAction as Serializable)
    }

    class Creator : Parcelable.Creator<OptionsMenuDismiss> {
        override fun createFromParcel(parcel: Parcel): OptionsMenuDismiss {
            return OptionsMenuDismiss(parcel.readSerializable() as () -> Unit)
        }

        override fun newArray(size: Int): Array<OptionsMenuDismiss?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Static CREATOR field needed for unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OptionsMenuDismiss> = Creator()
    }
}
