/*
 * Pairs a typeface with a colour that the gate label uses as its text colour.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.structs

import android.graphics.Typeface

data class FontFormat(var font: Typeface, var backgroundColor: Int)
