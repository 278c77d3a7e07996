/*
 * Keeps a word's text and the first and last cell tags it covers in a grid numbered row by row.
 * setLoc must run before checkLoc, which compares a selected span against those tags; found starts
 * false.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch

class Word(word: String) {
    var content: String
    var length: Int
    var start : Int
    var end : Int
    var found: Boolean

    init {
        this.content = word
        this.length = word.length
        this.start = 0
        this.end = 0
        this.found = false
    }

    fun setLoc(tag: Int, isHorizontal: Boolean, gridSize: Int) {
        this.start = tag
        if (isHorizontal) {
            this.end = tag + this.length - 1
        } else {
            // Each step down adds gridSize, so a 4-letter word at tag 3 in a 10-wide grid ends at
            // 3 + 3*10 = 33.
            this.end = tag + (this.length - 1)*gridSize
        }
    }

    fun checkLoc(initTag: Int, finalTag: Int, isHorizontal: Boolean, gridSize: Int): Boolean {
        // Check if the word selection is an appropriate length
        if (isHorizontal) {
            if (finalTag - initTag < this.length - 1) {
                return false
            }
            if (initTag > finalTag) {
                return false
            }
        } else {
            // Integer division turns the tag gap into rows spanned: from 3 to 33 with gridSize 10
            // gives 3.
            if ((finalTag - initTag) / gridSize < this.length - 1) {
                return false
            }
            if (initTag > finalTag) {
                return false
            }
        }
        // Validate selection
        return (this.start == initTag && this.end == finalTag)
    }
}
