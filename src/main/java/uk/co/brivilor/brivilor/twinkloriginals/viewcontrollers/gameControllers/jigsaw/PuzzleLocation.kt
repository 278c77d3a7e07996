/*
 * Holds a row and column pair that can be passed between Android components as a Parcelable.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw

import android.os.Parcel
import android.os.Parcelable

data class PuzzleLocation(var row: Int, var column: Int): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes row then column, and createFromParcel reads them back in that order. PuzzlePayload
     * depends on this two-int layout when it embeds a location.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(row)
        dest.writeInt(column)
    }

    /**
     * The companion is named CREATOR so that the Parcelable machinery can find it.
     */
    companion object CREATOR : Parcelable.Creator<PuzzleLocation> {
        override fun createFromParcel(parcel: Parcel): PuzzleLocation {
            return PuzzleLocation(parcel.readInt(),parcel.readInt())
        }

        override fun newArray(size: Int): Array<PuzzleLocation?> {
            return arrayOfNulls(size)
        }
    }
}
