/*
 * Holds one grid cell's state: its letter, whether a word placed it, whether it was found, and its
 * background.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch

import android.graphics.drawable.Drawable

class LetterCellData {
    var placedLetter: Boolean
    var letter: String
    var background: Drawable?
    var foundLetter: Boolean

    init {
        placedLetter = false
        letter = ""
        background = null
        foundLetter = false
    }
}
