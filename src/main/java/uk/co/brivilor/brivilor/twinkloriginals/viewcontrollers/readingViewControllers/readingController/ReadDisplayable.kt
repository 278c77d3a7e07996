/*
 * Holds one image name and makes it Parcelable, so it can be carried in a Bundle or Intent.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController

import android.os.Parcel
import android.os.Parcelable

data class ReadDisplayable(var imageName: String): Parcelable
{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReadDisplayable> = Creator()
    }

    class Creator: Parcelable.Creator<ReadDisplayable>
    {
        override fun createFromParcel(parcel: Parcel): ReadDisplayable
        {
            // Reads back the single string writeToParcel writes; the !! throws if that string
            // comes back null.
            return ReadDisplayable(parcel.readString()!!)
        }

        /**
         * Gives the framework a null-filled array of the requested size to fill.
         */
        override fun newArray(size: Int): Array<ReadDisplayable?>
        {
            return arrayOfNulls(size)
        }
    }

    // Zero means the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int
    {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(this.imageName)
    }
}
