/*
 * Default method for implementers: titleScaler sets a TextView to 26 scaled pixels on tablets and
 * leaves it unchanged on other devices.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views

import android.widget.TextView
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet

interface Scaler {
    fun titleScaler(textview: TextView) {
        if (Builder.Device.isTablet()) {
            textview.textSize = 26f
        }
    }
}
