package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileAge

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.material.imageview.ShapeableImageView

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookAgeRange
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable

class ProfileAgeViewModel: ViewModel() {

    var objects: MutableList<AgeRepresentable> = mutableListOf()

    var childUser: ChildUserParceable? = null
    var chosenAge: AgeRepresentable? = null
    var profileListingFunction: String? = null
    var lastSelected: ShapeableImageView? = null

    var shouldNavigate: MutableLiveData<Boolean> = MutableLiveData(false)
    var willNavigate = false

    var profileAnimatingState = ProfileAnimatingState.preAnimation

    init {
        // Builds 11 entries, ages 2 to 12 inclusive.
        for (age in 2 .. 12)  objects.add(AgeRepresentable(age))
    }

    /**
     * Determines the number of items to be contained in a row.
     *
     * The value returned will depend on the orientation of the device and whether it is a
     * tablet.
     *
     * @return The number of items to be placed on each row.
     */
    fun getRowItems(): Int {
        return if (Builder.Device.isTablet()) {
            if (Builder.Device.isLandscape()) 8
            else 6
        } else {
            // Landscape phones fit every age in one row, which is 11 with the default list.
            if (Builder.Device.isLandscape()) objects.size
            else 4
        }
    }

    fun ageBand(index: Int): Int = BookAgeRange.from(index).range

    /**
     * chosenAge must be set whenever childUser is non-null, or !! throws. If childUser is null,
     * the right side is not evaluated and nothing happens.
     */
    fun onAgeChosen() { childUser?.ageRange = chosenAge!!.value }

    fun clearLastSelectedView() {
        // Only the background is cleared; lastSelected still points at the old view.
        lastSelected?.background = ColorDrawable(Color.TRANSPARENT)
    }
}
