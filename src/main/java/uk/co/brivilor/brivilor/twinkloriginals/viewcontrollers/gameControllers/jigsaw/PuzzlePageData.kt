/*
 * Describes one puzzle book page, with its numeric ID and hint text, as PuzzleBookData reads it
 * from JSON.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw

data class PuzzlePageData(var pageID: Int, var hint: String)
