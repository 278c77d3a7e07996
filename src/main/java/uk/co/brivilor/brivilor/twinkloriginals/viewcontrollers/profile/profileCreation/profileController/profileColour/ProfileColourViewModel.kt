package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileColour

import androidx.lifecycle.ViewModel

import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable

class ProfileColourViewModel: ViewModel() {

    var childUser: ChildUserParceable? = null
    var chosenColour: String? = null
    var profileListingFunction: String? = null

    var colours = listOf<ProfileColour>(
        ProfileColour("#EE342E"), ProfileColour("#F4812D"),
        ProfileColour("#FBAE20"), ProfileColour("#86BD35"),
        ProfileColour("#006EB3"), ProfileColour("#00B69D"),
        ProfileColour("#601971"), ProfileColour("#5B3492"),
        ProfileColour("#E13064"))

    /**
     * Determines the number of items to be contained in a row.
     *
     * The value returned will depend on the orientation of the device and whether it is a
     * tablet.
     *
     * @return The number of items to be placed on each row.
     */
    fun getRowItems(): Int {
        return when {
            // Landscape is checked first, so landscape tablets also put all 9 colours in one row.
            Builder.Device.isLandscape() -> colours.size
            Builder.Device.isTablet() -> 6
            else -> 4
        }
    }

    /**
     * A null chosenColour is copied as null; nothing happens when childUser is null.
     */
    fun onColourChosen() { childUser?.themeColorHex = chosenColour }

}
