/*
 * Two history directions as enum constants: undo and redo.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

enum class StateAction {
    undo,
    redo
}
