/*
 * Lists the book languages, each with an integer code, and exposes a title and a flag drawable for
 * drop-down menus through DropDownMenuFoundable.
 */
package uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs

import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus.DropDownMenuFoundable

enum class BookLanguage(val language: Int = 0) : DropDownMenuFoundable
{
    english(0),
    australian(1),
    welsh(2);

    companion object
    {
        // Returns the first constant with a matching code. Because first is used, an unknown code
        // such as fromInt(3) throws NoSuchElementException.
        fun fromInt(value: Int): BookLanguage
        {
            return entries.first { it.language == value }
        }
    }

    override val title: String
        get()
        {
            return when (this)
            {
                english -> "English"
                australian -> "Australia"
                welsh -> "Wales"
            }
        }

    // Returns the same drawable as image.
    val circularImage: Int
        get() = image

    override val image: Int
        get()
        {
            return when (this)
            {
                english -> R.drawable.gb_eng
                australian -> R.drawable.au
                welsh -> R.drawable.gb_wls
            }
        }
}
