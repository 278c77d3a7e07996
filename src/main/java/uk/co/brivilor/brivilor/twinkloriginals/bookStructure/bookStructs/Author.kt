package uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs

/**
 * The author of a book.
 *
 * @property author The value of this author.
 */
enum class Author(val author: Int = 0) {
    brivilorOriginals(0),
    brivilorPuzzle(1),
    originalsExplorer(2);

    companion object {
        /**
         * Values outside 0 to 2 fall back to brivilorOriginals, so from(7) never throws.
         */
        fun from(type: Int): Author {
            return when (type) {
                0 -> brivilorOriginals
                1 -> brivilorPuzzle
                2 -> originalsExplorer
                else -> brivilorOriginals
            }
        }
    }

    /**
     * The fixed orientation of this book. The default orientation is
     * all.
     *
     * @return the fixed orientation for this author.
     */
    val fixedOrientation: FixedOrientation
        get()
        {
            // With no else branch, a new constant will not compile until it is given an
            // orientation here.
            return when(this)
            {
                brivilorOriginals -> FixedOrientation.all
                brivilorPuzzle -> FixedOrientation.landscape
                originalsExplorer -> FixedOrientation.all
            }
        }
}
