/*
 * Pairs a palette index with an Int colour, compared by value.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

data class PaletteColour(
    var index: Int,
    var colour: Int
)
