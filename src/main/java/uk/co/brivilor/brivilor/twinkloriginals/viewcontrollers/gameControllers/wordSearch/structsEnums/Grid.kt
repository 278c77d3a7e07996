package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch.structsEnums

/**
 * Size of a word search or puzzle grid in cells.
 */
class Grid(val rows: Int, val columns: Int)
