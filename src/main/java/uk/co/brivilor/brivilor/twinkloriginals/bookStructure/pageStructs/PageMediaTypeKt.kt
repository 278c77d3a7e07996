/*
 * Strips every occurrence, anywhere in the string, of the media suffixes or of the "po-" puzzle
 * prefix.
 */
@file:JvmName("PageMediaTypeKt")

package uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs

val String.pageSuffixRemoved: String
    get() = this.replace(PageMediaType.audio.getSuffix(), "" )
            .replace(PageMediaType.image.getSuffix(), "")

val String.puzzlePrefixRemoved: String
    get() = this.replace("${Page.Key.puzzleOverlay.getTypeID()}-", "")
