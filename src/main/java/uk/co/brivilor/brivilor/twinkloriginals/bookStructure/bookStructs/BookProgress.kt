/*
 * Mutable progress record holding a numeric value, a readable page and a text form.
 */
package uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs

data class BookProgress(
    var numerical: Float,
    var readablePage: Int,
    var textual: String
)
