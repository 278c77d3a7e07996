/*
 * Maps each of three brush sizes to a stroke width of 10, 20 or 30.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews

enum class BrushSize {
    small, medium, large;

    val size: Float get() {
        return when(this) {
            small -> 10.0F
            medium -> 20F
            large -> 30F
        }
    }
}
