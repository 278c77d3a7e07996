package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatTextView

/**
 * One letter of the word search grid. index is row-major (row * gridSize + column);
 * lastSelectedDrawable holds the colour a found cell keeps.
 */
class LetterCell(context: Context, var letter: String) : AppCompatTextView(context) {
    var index = 0
    var row = 0
    var column = 0
    var found = false
    var lastSelectedDrawable: Drawable? = null

    /**
     * The coordinate that stays fixed along the axis: the row for Horizontal, the column for Vertical.
     */
    fun getIndex(axis: WordSearchController.Axis): Int = when (axis) {
        WordSearchController.Axis.Horizontal -> row
        WordSearchController.Axis.Vertical -> column
        else -> index
    }
}
