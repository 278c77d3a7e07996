/*
 * An image view that also stores one puzzle piece's size, position, movability, current bitmap and
 * puzzle type in plain mutable fields.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw

import android.content.Context
import android.graphics.Bitmap

import com.google.android.material.imageview.ShapeableImageView

/**
 * As a data class, its generated equality and hash code compare only the constructor's context,
 * not the fields below.
 */
data class TargetPiece(var puzzlePieceContext: Context) : ShapeableImageView(puzzlePieceContext) {

    var pieceWidth: Int = 0
    var pieceHeight: Int = 0
    var xCoordinate: Int = 0
    var yCoordinate: Int = 0
    var canMove: Boolean = true
    var currentBitmap: Bitmap? = null
    var puzzleType: PuzzleType = PuzzleType.normal

}
