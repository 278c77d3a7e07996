/*
 * An image view for one jigsaw piece that carries its bitmap, size, coordinates, a movable flag
 * and its PuzzleType. It starts with a null bitmap, zeros, movable and normal.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw

import android.content.Context
import android.graphics.Bitmap

import androidx.appcompat.widget.AppCompatImageView

data class PuzzlePiece(var puzzlePieceContext : Context): AppCompatImageView(puzzlePieceContext){

    var currentBitmap: Bitmap? = null
    var pieceHeight = 0
    var pieceWidth = 0
    var xCoordinate = 0
    var yCoordinate = 0
    var canMove = true
    var puzzleType = PuzzleType.normal


}
