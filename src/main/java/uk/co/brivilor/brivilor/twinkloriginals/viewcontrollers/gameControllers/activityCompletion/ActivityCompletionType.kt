/*
 * Describes which kind of activity was just finished, as a sealed type that can travel in a
 * Parcel. Four cases are singletons that write a single int marker and, when read back, consume it
 * and return the same instance, while Quiz carries a score string and a completion flag. Each case
 * has its own CREATOR, and every createFromParcel must read exactly what the matching
 * writeToParcel wrote, in the same order, or later reads from the same Parcel shift.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.activityCompletion

import android.os.Parcel
import android.os.Parcelable

sealed class ActivityCompletionType : Parcelable {
    object Book : ActivityCompletionType() {
        @JvmField val CREATOR: Parcelable.Creator<Book> = object : Parcelable.Creator<Book> {
            override fun createFromParcel(parcel: Parcel): Book {
                // Consume the marker written by writeToParcel
                parcel.readInt()
                return Book
            }
            override fun newArray(size: Int) = arrayOfNulls<Book>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The value is ignored on reading; it exists so reader and writer stay in step.
            dest.writeInt(1)
        }
    }

    /**
     * allComplete is mutable and part of the data class equals and hashCode, so changing it
     * changes how an existing instance compares.
     */
    data class Quiz(val score: String, var allComplete: Boolean): ActivityCompletionType() {
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Quiz> = object : Parcelable.Creator<Quiz> {
                override fun newArray(size: Int) = arrayOfNulls<Quiz>(size)
                // Reads the score and then the flag, matching writeToParcel; a null string throws
                // here, and any non-zero int counts as true.
                override fun createFromParcel(parcel: Parcel) = Quiz(
                        parcel.readString()!!,
                        parcel.readInt() != 0
                )
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(score)
            dest.writeInt(if (allComplete) 1 else 0)
        }
    }

    object puzzle : ActivityCompletionType() {
        @JvmField val CREATOR: Parcelable.Creator<puzzle> = object : Parcelable.Creator<puzzle> {
            override fun createFromParcel(parcel: Parcel): puzzle {
                // Consume the marker written by writeToParcel
                parcel.readInt()
                return puzzle
            }
            override fun newArray(size: Int) = arrayOfNulls<puzzle>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    object wordSearch : ActivityCompletionType() {
        @JvmField val CREATOR: Parcelable.Creator<wordSearch> = object : Parcelable.Creator<wordSearch> {
            override fun createFromParcel(parcel: Parcel): wordSearch {
                // Consume the marker written by writeToParcel
                parcel.readInt()
                return wordSearch
            }
            override fun newArray(size: Int) = arrayOfNulls<wordSearch>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    object Colouring : ActivityCompletionType() {
        @JvmField val CREATOR: Parcelable.Creator<Colouring> = object : Parcelable.Creator<Colouring> {
            override fun createFromParcel(parcel: Parcel): Colouring {
                // Consume the marker written by writeToParcel
                parcel.readInt()
                return Colouring
            }
            override fun newArray(size: Int) = arrayOfNulls<Colouring>(size)
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
}
