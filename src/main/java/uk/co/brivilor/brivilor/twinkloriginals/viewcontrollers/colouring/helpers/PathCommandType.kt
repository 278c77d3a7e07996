/*
 * Kinds of recorded drawing step, including erase counterparts of move and line.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.helpers

enum class PathCommandType {
    MOVE_TO,
    LINE_TO,
    CLOSE,
    RESET,
    ERASE_LINE_TO,
    ERASE_MOVE_TO
}
