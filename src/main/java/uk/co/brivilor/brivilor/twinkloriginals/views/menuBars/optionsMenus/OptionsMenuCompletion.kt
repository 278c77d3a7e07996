/*
 * Wraps a callback that takes a language and an alert action so it can travel in a Parcel.
 * writeToParcel stores the function as a Serializable, and the Creator reads it back and casts it
 * to the same function type.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookLanguage
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertController

class OptionsMenuCompletion(val completion : (BookLanguage, AlertController.Action) -> Unit) : Parcelable {
    override fun describeContents()  = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The cast throws ClassCastException if the lambda does not implement Serializable.
        dest.writeSerializable(completion as Serializable)
    }

    class Creator : Parcelable.Creator<OptionsMenuCompletion> {
        override fun createFromParcel(parcel: Parcel): OptionsMenuCompletion {
            return OptionsMenuCompletion(parcel.readSerializable() as (BookLanguage, AlertController.Action) -> Unit)
        }

        override fun newArray(size: Int): Array<OptionsMenuCompletion?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable mechanism looks up by
         * that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OptionsMenuCompletion> = Creator()
    }
}
