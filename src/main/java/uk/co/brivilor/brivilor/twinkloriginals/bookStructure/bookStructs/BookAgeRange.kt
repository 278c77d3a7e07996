/*
 * Maps the four age bands used for books to their label, filter index and game settings. The
 * companion turns a child's age or a stored index back into a band, and builds one library menu
 * item per band. Several settings are shared: the first three bands get the same word-search
 * difficulty and grid.
 */
package uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs

import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch.structsEnums.Difficulty
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch.structsEnums.Grid
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.CategoryMenuType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.LibraryCategoryMenuItem

enum class BookAgeRange(val range :Int = 0) {
    zeroToThree(0),
    threeToFive(1),
    fiveToSeven(2),
    sevenToEleven(3),
    ;

    /**
     * Each stored range 0 to 3 maps back to its own entry, so this returns the receiver itself.
     */
    val rawValue: BookAgeRange
        get() = when(this.range) {
            0 -> zeroToThree
            1 -> threeToFive
            2 -> fiveToSeven
            3 -> sevenToEleven
            else -> sevenToEleven
        }
    
    val displayText: String
        get() = when (this) {
            zeroToThree -> "0-3"
            threeToFive -> "3-5"
            fiveToSeven -> "5-7"
            sevenToEleven -> "7-11"
        }

    /**
     * Returns the same numbers as range.
     */
    fun filterPosition(): Int = when(this) {
        zeroToThree -> 0
        threeToFive -> 1
        fiveToSeven -> 2
        sevenToEleven -> 3
    }
    
    fun wordSearchDifficulty(): Difficulty = when (this) {
        zeroToThree, threeToFive, fiveToSeven -> Difficulty.easy
        sevenToEleven -> Difficulty.medium
    }
    
    fun wordSearchGridSize(): Grid = when (this) {
        zeroToThree, threeToFive, fiveToSeven -> Grid(8, 8)
        sevenToEleven -> Grid(10, 10)
    }

    fun puzzleCustomisationData() : Pair<Grid, Boolean> = when (this) {
        zeroToThree -> Pair(Grid(2,2), true)
        threeToFive -> Pair(Grid(3,3), true)
        fiveToSeven -> Pair(Grid(4,4), true)
        sevenToEleven -> Pair(Grid(4,4), false)
    }
    
    companion object {
        
        /**
         * Buckets a single age, so 4 gives threeToFive and 6 gives fiveToSeven; any age outside 0
         * to 6, negatives included, falls through to sevenToEleven.
         */
        fun from(singleAge: Int): BookAgeRange = when (singleAge) {
            in 0..2 -> zeroToThree
            in 3..4 -> threeToFive
            in 5..6 -> fiveToSeven
            else -> sevenToEleven
        }

        /**
         * Reads a stored index rather than an age; any value outside 0 to 3 gives sevenToEleven.
         */
        fun rawValue(singleAge: Int): BookAgeRange = when (singleAge) {
            0 -> zeroToThree
            1 -> threeToFive
            2 -> fiveToSeven
            3 -> sevenToEleven
            else -> sevenToEleven
        }

        /**
         * Rebuilt on every access, in declaration order, so changes to the list are not kept.
         */
        val libraryMenuItems: MutableList<LibraryCategoryMenuItem>
            get() = BookAgeRange.entries.map {
                LibraryCategoryMenuItem(it.displayText, CategoryMenuType.AgeRange(it))
            }.toMutableList()

    }
}
