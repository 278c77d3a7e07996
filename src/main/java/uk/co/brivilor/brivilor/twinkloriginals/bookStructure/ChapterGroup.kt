package uk.co.brivilor.brivilor.twinkloriginals.bookStructure

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A chapter group contains a list of chapter data using the same base page.
 *
 * @property pageIndex The base page for these chapters.
 * @property data The chapter data using the base page.
 */
@Parcelize
data class ChapterGroup(
        var pageIndex: Int,
        var data: List<ChapterData>
) : Parcelable
