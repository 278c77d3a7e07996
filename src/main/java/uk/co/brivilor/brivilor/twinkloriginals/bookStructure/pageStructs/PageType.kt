package uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs

/**
 * Enum for the different types of pages.
 */
enum class PageType {

    // region Instances

    frontCover, introPage, page, backPage, backCover;

    // endregion

    /**
     * Gets the prefix of the type of page.
     */
    val prefix: String
        get() = when(this)
        {
            // The prefixes go up in alphabetical order with reading order: front matter "a", body
            // "b", end matter "c". Covers share a prefix with their neighbouring page type.
            frontCover, introPage -> "a"
            page -> "b"
            backPage, backCover -> "c"
        }

    /**
     * Get the text for the page type
     */
    val displayText: String
        get() = when(this)
        {
            introPage, frontCover -> "Intro"
            // Ordinary pages get an empty label, never null.
            page -> ""
            backCover, backPage -> "End"
        }

    /**
     * Checks if the page types are either front or intro
     */
    val isFrontOrIntro: Boolean
        get() = this == frontCover || this == introPage

    /**
     * Checks if the page types are either back pages or covers
     */
    val isBackPageOrCover: Boolean
        get() = this == backPage || this == backCover

}
