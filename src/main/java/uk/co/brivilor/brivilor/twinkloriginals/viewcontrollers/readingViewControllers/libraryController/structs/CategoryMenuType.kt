/*
 * Describes what a library category menu entry points at: an age range, a genre or a user library
 * filter, each wrapping one enum constant. Every variant parcels itself as that constant's name in
 * a single string and rebuilds it with valueOf. A parcel therefore only reads back when the
 * reader's enum still has a constant of that exact name. The sealed parent has no CREATOR of its
 * own, so readers go through writeParcelable and readParcelable, which store and look up the
 * concrete subclass.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs

import android.os.Parcel
import android.os.Parcelable

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookAgeRange
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookGenre

sealed class CategoryMenuType: Parcelable {
    data class AgeRange(val bookAgeRange: BookAgeRange): CategoryMenuType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.bookAgeRange.name)
        }

        companion object CREATOR : Parcelable.Creator<AgeRange> {
            override fun createFromParcel(parcel: Parcel): AgeRange {
                // A null from readString fails the !! and an unknown name makes valueOf throw
                // IllegalArgumentException; the other two variants read back the same way.
                return AgeRange(BookAgeRange.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<AgeRange?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Genre(val bookGenre: BookGenre): CategoryMenuType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.bookGenre.name)
        }

        companion object CREATOR : Parcelable.Creator<Genre> {
            override fun createFromParcel(parcel: Parcel): Genre {
                return Genre(BookGenre.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<Genre?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class LibraryFilter(val userLibraryFilter: UserLibraryFilter): CategoryMenuType() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.userLibraryFilter.name)
        }

        companion object CREATOR : Parcelable.Creator<LibraryFilter> {
            override fun createFromParcel(parcel: Parcel): LibraryFilter {
                return LibraryFilter(UserLibraryFilter.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<LibraryFilter?> {
                return arrayOfNulls(size)
            }
        }
    }
}
