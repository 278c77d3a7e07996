/*
 * Pairs a menu label with a CategoryMenuType and parcels it as the label followed by the nested
 * type.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs

import android.os.Parcel
import android.os.Parcelable

import java.util.UUID

import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.Displayable

data class LibraryCategoryMenuItem(var displayText: String,
                                   var menuType: CategoryMenuType): Displayable(), Parcelable {
    /**
     * Declared outside the constructor, so equals and hashCode ignore it and it is not parceled;
     * an item read back from a parcel gets a fresh random value.
     */
    var uuid: String = UUID.randomUUID().toString()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.displayText)
        dest.writeParcelable(this.menuType, flags)
    }

    companion object CREATOR : Parcelable.Creator<LibraryCategoryMenuItem> {
        override fun createFromParcel(parcel: Parcel): LibraryCategoryMenuItem {
            // Reads follow the write order, label first, and the class loader lets readParcelable
            // resolve the subclass named in the parcel.
            return LibraryCategoryMenuItem(parcel.readString()!!, parcel.readParcelable<CategoryMenuType>(LibraryCategoryMenuItem::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<LibraryCategoryMenuItem?> {
            return arrayOfNulls(size)
        }
    }
}
