/*
 * Names the three kinds of recorded action: drawing, sticker and floodfill.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews

enum class UserActionDataType {
    drawing,
    sticker,
    floodfill
}
