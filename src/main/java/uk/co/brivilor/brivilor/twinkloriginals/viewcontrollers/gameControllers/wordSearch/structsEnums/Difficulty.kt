/*
 * Maps each word-search difficulty to the placement directions allowed for words, with harder
 * levels allowing more directions.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch.structsEnums

enum class Difficulty {
    easy, medium, hard;

    /**
     * A new list is built on every read, so medium and hard give a fresh random order each time.
     */
    val placementTypes: MutableList<PlacementType>
        get() {
            return when (this) {
                easy -> mutableListOf(PlacementType.leftRight)
                medium -> mutableListOf(
                    PlacementType.leftRight,
                    PlacementType.rightLeft,
                    PlacementType.upDown,
                    PlacementType.downUp
                ).shuffled().toMutableList()
                hard -> PlacementType.values().toList().shuffled().toMutableList()
            }
        }
}
