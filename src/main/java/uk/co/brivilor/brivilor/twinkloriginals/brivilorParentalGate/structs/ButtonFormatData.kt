/*
 * Holds button styling for the gate: font, colours, shadow and border settings, and text.
 * ParentGateView reads only its font.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.structs

import android.graphics.Typeface

data class ButtonFormatData(
    var font: Typeface,
    var backgroundColor: Int,
    var textColor: Int,
    var allowsShadow: Boolean,
    var borderColor: Int,
    var borderWidth: Float,
    var highlightColor: Int,
    var text: String
)
