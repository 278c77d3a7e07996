/*
 * Book formats with integer codes; each format has a page aspect ratio.
 */
package uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs

enum class BookType(val type: Int = 0) {
    pictureBookKS1(0),
    pictureBookKS2(1),
    novel(2),
    originals(3),
    puzzled(4);

    /**
     * novel, originals and puzzled all fall to the else branch and get 0.651.
     */
    val aspectRatio: Float get() {
        return when(this) {
            pictureBookKS1 -> 1.0f
            pictureBookKS2 -> 0.73f
            else -> 0.651f
        }
    }

    companion object {
        fun from(type: Int): BookType {
            // An unknown code falls back to pictureBookKS1, for example from(9), and no error is
            // raised.
            return when (type) {
                0 -> pictureBookKS1
                1 -> pictureBookKS2
                2 -> novel
                3 -> originals
                4 -> puzzled
                else -> pictureBookKS1
            }
        }
    }
}
