/*
 * Lists four corner kinds, plus normal, which is the PuzzlePiece default.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw

enum class PuzzleType {
    topRight, bottomRight, bottomLeft, topLeft, normal
}
