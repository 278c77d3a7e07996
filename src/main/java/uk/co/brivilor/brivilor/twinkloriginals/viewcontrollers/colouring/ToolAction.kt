/*
 * Six selectable tools, and ColouringViewModel starts on pencilBrush.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

enum class ToolAction {
    pencilBrush, smallBrush, bigBrushIcon, floodFill, erase, sticker
}
