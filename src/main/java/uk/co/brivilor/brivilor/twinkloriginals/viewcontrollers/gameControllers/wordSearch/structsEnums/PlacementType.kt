/*
 * Lists the eight straight-line directions a word can run in the grid, and converts each one to
 * and from a unit step of x and y deltas.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch.structsEnums

enum class PlacementType {

    leftRight, rightLeft, upDown, downUp, topLeftBottomRight, topRightBottomLeft, bottomLeftTopRight, bottomRightTopLeft;

    /**
     * The second value grows toward the bottom of the grid, since upDown and topLeftBottomRight
     * both have a positive second value.
     */
    fun getMovement() = when (this) {
        leftRight -> Pair(1, 0)
        rightLeft -> Pair(-1, 0)
        upDown -> Pair(0, 1)
        downUp -> Pair(0, -1)
        topLeftBottomRight -> Pair(1, 1)
        topRightBottomLeft -> Pair(-1, 1)
        bottomLeftTopRight -> Pair(1, -1)
        bottomRightTopLeft -> Pair(-1, -1)
    }

    companion object {

        /**
         * Reverses getMovement for the eight unit steps by comparing pairs by value. Any other
         * pair, such as (0, 0) or (2, 0), falls back to leftRight instead of failing.
         */
        fun fromMovement(movement: Pair<Int, Int>) =
            when(movement) {
                Pair(1, 0) -> leftRight
                Pair(-1, 0) -> rightLeft
                Pair(0, 1) -> upDown
                Pair(0, -1) -> downUp
                Pair(1, 1) -> topLeftBottomRight
                Pair(-1, 1) -> topRightBottomLeft
                Pair(1, -1) -> bottomLeftTopRight
                Pair(-1, -1) -> bottomRightTopLeft
                else -> leftRight
        }
    }
}
