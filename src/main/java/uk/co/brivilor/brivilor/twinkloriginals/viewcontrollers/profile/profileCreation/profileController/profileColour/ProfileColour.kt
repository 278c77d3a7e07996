/*
 * Wraps a colour string as a displayable item with its parsed colour value.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileColour

import android.graphics.Color

import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.Displayable

data class ProfileColour(var colour: String): Displayable() {

    /**
     * Parsed at construction, so an unparseable string throws here.
     */
    var asColour = Color.parseColor(colour)
}
