/*
 * Pairs an age number with the text label shown for it.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileAge

import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.Displayable

data class AgeRepresentable(var value: Int): Displayable() {

    /**
     * Computed only at construction; changing value later does not update it.
     */
    var displayable = when {
        value == 2 -> "<2"
        value == 12 -> "12+"
        else -> value.toString()
    }

}
