/*
 * Pairs a loaded typeface with one of the FontSize steps as a value object.
 */
package uk.co.brivilor.brivilor.twinkloriginals.builder

import android.graphics.Typeface

data class Font(
    val typeface: Typeface,
    val fontSize: FontSize
)
