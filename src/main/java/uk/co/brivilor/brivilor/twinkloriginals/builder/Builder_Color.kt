/*
 * Named app colours exposed as read-only extension properties on Builder.ColorScheme's companion.
 * Each getter calls Color.parseColor on a fixed hex string every time it is read and returns a
 * packed ARGB Int. Six-digit strings give fully opaque colours, while eight-digit ones put the
 * alpha byte first.
 */
package uk.co.brivilor.brivilor.twinkloriginals.builder

import android.graphics.Color

// Colours

val Builder.ColorScheme.Companion.controlBackgroundColor: Int get() = Color.parseColor("#66000000")

val Builder.ColorScheme.Companion.brivilorHeaderBlue: Int get() = Color.parseColor("#006EB3")
val Builder.ColorScheme.Companion.darkerGray: Int get() = Color.parseColor("#BF3D3D3D")


val Builder.ColorScheme.Companion.brivilorDarkSteelBlue: Int get() = Color.parseColor("#004382")
val Builder.ColorScheme.Companion.brivilorDarkOrchid: Int get() = Color.parseColor("#CA1363")
val Builder.ColorScheme.Companion.brivilorDarkOrange: Int get() = Color.parseColor("#EE302F")
val Builder.ColorScheme.Companion.brivilorRoseRed: Int get() = Color.parseColor("#C11032")
val Builder.ColorScheme.Companion.midSeaGreen: Int get() = Color.parseColor("#66C18C")
val Builder.ColorScheme.Companion.grey: Int get() = Color.parseColor("#f0f0f2")
val Builder.ColorScheme.Companion.black: Int get() = Color.parseColor("#1F1F1F")
/**
 * Same RGB as darkerGray but with alpha B3 instead of BF, so slightly more transparent;
 * light_grey_mt pairs with light_grey the same way.
 */
val Builder.ColorScheme.Companion.darkerGrey_mt: Int get() = Color.parseColor("#B33D3D3D")
val Builder.ColorScheme.Companion.light_grey: Int get() = Color.parseColor("#ADADAD")
val Builder.ColorScheme.Companion.light_grey_mt: Int get() = Color.parseColor("#73ADADAD")
