/*
 * Pairs a background identifier with a drawableInt value so it can be listed as a Displayable.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.backgroundSelector

import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.Displayable

data class BackgroundDisplayable(var identifier: Int, var drawableInt: Int): Displayable()
