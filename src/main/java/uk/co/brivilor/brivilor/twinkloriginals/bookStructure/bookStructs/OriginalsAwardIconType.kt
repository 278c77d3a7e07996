/*
 * Lists the three states in which an award icon can be shown.
 */
package uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs

enum class OriginalsAwardIconType{
    awarded, notAwarded, white
}
