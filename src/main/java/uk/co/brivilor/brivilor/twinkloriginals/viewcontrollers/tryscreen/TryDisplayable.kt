/*
 * Holds one try page's text and image name. Its color is parsed from colorHex once at construction
 * and stays 0 when there is no colorHex.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.tryscreen

import android.graphics.Color

data class TryDisplayable(
    var index: Int,
    var title: String,
    var message: String,
    var imageName: String,
    var colorHex: String? = null
) {
    var color: Int = 0

    init {
        colorHex?.let {
            color = Color.parseColor(it)
        }
    }
}
