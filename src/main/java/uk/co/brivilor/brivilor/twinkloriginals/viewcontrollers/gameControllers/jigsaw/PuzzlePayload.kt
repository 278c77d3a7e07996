/*
 * Bundles a puzzle's grid location, hint flag, image string and book type into a Parcelable.
 * PuzzleViewModelFactory passes this payload on to its view model.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw

import android.os.Parcel
import android.os.Parcelable

data class PuzzlePayload(var grid: PuzzleLocation, var showsPuzzleHint : Boolean, var puzzleImage: String, var bookType: Int): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // PuzzleLocation writes the grid first as two ints, and createFromParcel reads it back
        // first, so the field order must match on both sides.
        this.grid.writeToParcel(dest, flags)
        // The boolean is stored as 1 or 0, and reading treats any nonzero value as true.
        dest.writeInt(if (this.showsPuzzleHint) 1 else 0)
        dest.writeString(puzzleImage)
        dest.writeInt(bookType)
    }

    companion object CREATOR : Parcelable.Creator<PuzzlePayload> {
        override fun createFromParcel(parcel: Parcel): PuzzlePayload {

            // Arguments are evaluated left to right, so the reads follow the write order: grid,
            // flag, image, book type.
            return PuzzlePayload(PuzzleLocation.createFromParcel(parcel), parcel.readInt() != 0, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<PuzzlePayload?> {
            return arrayOfNulls(size)
        }
    }
}
