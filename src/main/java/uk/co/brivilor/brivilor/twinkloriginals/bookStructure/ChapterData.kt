package uk.co.brivilor.brivilor.twinkloriginals.bookStructure

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet

/**
 * A chapter start position and its displayed page.
 *
 * @property chapterIndex The index of this chapter.
 * @property startingPage The page index.
 * @property pageToDisplay The displayed page.
 * @property displayText The text that will be displayed to the user.
 */
@Parcelize
data class ChapterData(
        var chapterIndex: Int,
        var startingPage: Int,
        var pageToDisplay: Int,
        var displayText: String
)
    : Parcelable {

    /**
     * Create the ChapterCellData using the contents of this ChapterData.
     *
     * @return the chapter data using the contents of this object.
     */
    fun getCellData(): ChapterCellData {
        // The label is left empty when the display text already contains "Chapter", so it is not
        // shown twice. Otherwise tablets get "Chapter 3" and phones the shorter "Ch3" for
        // chapterIndex 3.
        val chapterString: String = if (displayText.contains("Chapter"))
            ""
        else
            if (Builder.Device.isTablet()) "Chapter ${chapterIndex}"
            else "Ch${chapterIndex}"

        val text = displayText
        // The cell shows pageToDisplay, not startingPage.
        val page = pageToDisplay.toString()

        return ChapterCellData(chapterString, text, page)
    }
}
