/*
 * Holds one chapter's number, title and start page, all as strings.
 */
package uk.co.brivilor.brivilor.twinkloriginals.bookStructure

data class ChapterCellData(var chapterNumber: String,var chapterTitle: String,var chapterStartPage: String)
