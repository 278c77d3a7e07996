/*
 * Names three restore modes: undo, redo and restore.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews

enum class RestoreAction {
    undo, redo, restore
}
