/*
 * Three positions within a book: front, middle and end.
 */
package uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs

enum class LocationInBook {
    front,
    middle,
    end
}
