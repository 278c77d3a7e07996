/*
 * Bundles an x, y point with an Int colour, compared by value.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

data class FloodFillData(
    var x: Int,
    var y: Int,
    var colour: Int
)
