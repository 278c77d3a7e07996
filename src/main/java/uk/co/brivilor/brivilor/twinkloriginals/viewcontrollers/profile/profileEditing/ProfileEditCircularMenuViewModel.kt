/*
 * Holds the selected index, which is -1 until a caller assigns one, an observable dialog flag, and
 * a per-row item count derived from Builder.Device orientation and screen-size checks.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileEditing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isExtraLargeScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLargeScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet

class ProfileEditCircularMenuViewModel : ViewModel() {

    var selectedIndex = -1
    var isShowingDialog = MutableLiveData(false)

    /**
     * A helper function to determine how many items should be placed in a row on the screen.
     */
    fun getRowItems(): Int{
        return when {
            // A landscape phone also enters this branch and gets 6 from the last else unless one
            // of the size checks matches.
            Builder.Device.isLandscape() || Builder.Device.isTablet() -> {
                if (Builder.Device.isExtraLargeScreenTablet()) {
                    6
                } else if (Builder.Device.isLargeScreenTablet()) {
                    6
                } else if (Builder.Device.isSmallScreenTablet()) {
                    // Small tablets are the only case that depends on orientation: 5 in landscape,
                    // and in portrait the same 3 as phones.
                    if (Builder.Device.isLandscape()) 5 else 3
                } else {
                    6
                }
            }

            else -> {
                // Reached only in portrait on a device that isTablet rejects.
                3
            }
        }
    }
}
