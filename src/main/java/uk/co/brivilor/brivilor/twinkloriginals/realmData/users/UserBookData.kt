/*
 * Holds one user's state for a single book, such as favourite and completion flags, which
 * activities are allowed, reading position, last-read date, medal, age range and type, and lets
 * Android pass it between components as a Parcelable. writeToParcel flattens the fields in a fixed
 * order, and Creator.createFromParcel reads them back in exactly that order, so the two must
 * change together. Nullable floats and the medal are each preceded by an int presence flag, and
 * enums travel as their names.
 */
package uk.co.brivilor.brivilor.twinkloriginals.realmData.users

import android.os.Parcel
import android.os.Parcelable

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookAgeRange
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookMedalType
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookType

data class UserBookData(
        var isFavorited: Boolean = false,
        var currentPageIndex: Float?,
        var progressInBook: Float?,
        var hasCompletedBook: Boolean,
        var hasCompletedColouring: Boolean,
        var hasCompletedPuzzle: Boolean,
        var hasCompletedWordSearch: Boolean,
        var hasCompletedQuiz: Boolean,
        var allowsQuiz: Boolean,
        var allowsColouring: Boolean,
        var allowsWordSearch: Boolean,
        var dateLastRead: String?,
        var medalType: BookMedalType?,
        var bookAgeRange: BookAgeRange,
        var bookType: BookType
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans go out as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (isFavorited) 1 else 0)
        // Nullable values are prefixed with a presence flag
        val currentPageIndex = this.currentPageIndex
        if (currentPageIndex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(currentPageIndex)
        }

        val progressInBook = this.progressInBook
        if (progressInBook == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(progressInBook)
        }

        dest.writeInt(if(hasCompletedBook) 1 else 0)
        dest.writeInt(if(hasCompletedColouring) 1 else 0)
        dest.writeInt(if(hasCompletedPuzzle) 1 else 0)
        dest.writeInt(if(hasCompletedWordSearch) 1 else 0)
        dest.writeInt(if(hasCompletedQuiz) 1 else 0)
        dest.writeInt(if(allowsQuiz) 1 else 0)
        dest.writeInt(if(allowsColouring) 1 else 0)
        dest.writeInt(if(allowsWordSearch) 1 else 0)

        // Parcel.writeString accepts null and readString returns it, so this nullable field needs
        // no presence flag.
        dest.writeString(dateLastRead)

        val medalType = this.medalType
        if (medalType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Sent by name, so a name missing from BookMedalType makes valueOf throw
            // IllegalArgumentException when read.
            dest.writeString(medalType.name)
        }

        dest.writeString(bookAgeRange.name)
        dest.writeString(bookType.name)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserBookData> {
        override fun createFromParcel(parcel: Parcel): UserBookData {
            // For example, a null currentPageIndex was written as flag 0 with no float, so
            // readFloat is skipped and the next readInt is progressInBook's flag.
            return UserBookData(
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    if (parcel.readInt() == 0) null else parcel.readFloat(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else BookMedalType.valueOf(parcel.readString()!!),
                    BookAgeRange.valueOf(parcel.readString()!!),
                    BookType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<UserBookData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * CREATOR must be a static field because the Parcel framework looks it up by reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserBookData> = Creator()
    }
}
