/*
 * Holds one shared, mutable canvasSize pair for the process, starting at (0, 0) until assigned.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

object CanvasConfig {
    var canvasSize: Pair<Int, Int> = Pair(0, 0)
}
