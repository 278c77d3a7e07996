/*
 * Maps each media kind to the file extension that is added to page identifiers when paths are
 * built.
 */
package uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs

enum class PageMediaType {
    audio, image;

    fun getSuffix() : String {
        return when (this) {
            audio -> ".mp3"
            image -> ".png"
        }
    }
}
