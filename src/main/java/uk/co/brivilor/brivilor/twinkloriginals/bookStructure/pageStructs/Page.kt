/*
 * Builds one book page from its identifier. The init block first sorts the page by the
 * identifier's leading letters. It then builds the image path, and an audio path when needed, from
 * the book ID and the bundled flag. Last, it marks chapter headers and contents pages from the
 * image file name. Key supplies the markers and PageMediaType the file suffixes.
 */
package uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs

import android.os.Parcelable
import java.util.UUID
import kotlinx.parcelize.Parcelize
import uk.co.brivilor.brivilor.twinkloriginals.fileManagement.FilesManager
import uk.co.brivilor.brivilor.twinkloriginals.helpers.lastPathComponent

@Parcelize
data class Page(
        private val identifier: String,
        var number: Int,
        private val isLastPage: Boolean = false,
        private val bookID: String,
        private val hasAudio: Boolean = false,
        var hasOverlay: Boolean = false,
        private val isBundledInApp : Boolean
) : Parcelable {

    /**
     * "a" and "c" are each shared by two keys, so number and isLastPage decide between them.
     */
    enum class Key {
      frontCover, introPage, page, backPage, backCover, puzzleOverlay;

      fun getTypeID() : String {
          return when (this) {
              frontCover, introPage -> "a"
              page -> "b"
              backPage, backCover -> "c"
              puzzleOverlay -> "po"
          }
      }

      companion object {
           fun getContents() : String {
                return "-con"
           }
           fun getChapterHeader() : String {
               return "-ch-"
           }
      }
    }

    /**
     * This default stays when the identifier starts with none of "a", "b" or "c", as with "po"
     * overlay identifiers.
     */
    var pageType = PageType.page
    var chapterDisplayText = ""
    /**
     * Body properties are outside data-class equality, and copy reruns init, so equal pages can
     * carry different uuids.
     */
    var uuid : String = UUID.randomUUID().toString()
    var isSingleDisplayOnly = false
    var imageURL : String? = null
    var audioURL : String? = null
    var isChapterHeader = false
    var isContentsPage = false

    init {

        // The first matching branch wins: "a" with number 0 gives frontCover, "a" with number 3
        // gives introPage, and "c" on the last page gives backCover.
        when {
            identifier.startsWith(Key.frontCover.getTypeID()) || identifier.startsWith(Key.introPage.getTypeID()) -> this.pageType = if (this.number == 0) PageType.frontCover else PageType.introPage
            identifier.startsWith(Key.page.getTypeID()) -> this.pageType = PageType.page
            identifier.startsWith(Key.backPage.getTypeID()) || identifier.startsWith(Key.backCover.getTypeID()) -> this.pageType = if (this.isLastPage) PageType.backCover else PageType.backPage
        }

        this.isSingleDisplayOnly = this.pageType == PageType.frontCover || this.pageType == PageType.backCover

        if (this.isBundledInApp)
        {
            // Bundled content uses a relative BookContent path. The other branch joins the storage
            // directory straight to bookID, with no separator added here.
            this.imageURL = "BookContent/$bookID/$identifier${PageMediaType.image.getSuffix()}"
        }
        else
        {
            val storageDirectory = "${FilesManager.assetStorageDirectory}$bookID"
            this.imageURL = "$storageDirectory/$identifier${PageMediaType.image.getSuffix()}"
        }

        if (hasAudio)
        {
            val storageDirectory = "${FilesManager.assetDirectoryForBook(bookID, isBundledInApp)}"
            // Without audio, audioURL stays null, and the hasAudio extension reads that.
            this.audioURL = "$storageDirectory/$identifier${PageMediaType.audio.getSuffix()}"
        }

        this.isChapterHeader = identifier.contains(Key.getChapterHeader())
        // imageURL is always set above, so the later !! cannot fail; the suffix removal drops
        // ".png" from the name.
        val pageComponent = this.imageURL?.lastPathComponent?.pageSuffixRemoved
        if (isChapterHeader) {
            // The chapter title follows the header marker, with dashes shown as spaces
            val headerIndex = pageComponent!!.indexOf(Key.getChapterHeader()) + Key.getChapterHeader().length
            // For "b-ch-The-Big-Day": index 1 + 4 = 5, which leaves "The-Big-Day", shown as "The
            // Big Day".
            var displayText = pageComponent.drop(headerIndex)
            displayText = displayText.replace("-", " ")
            chapterDisplayText = displayText.trimIndent()
        }

        // This matches "-con" anywhere in the name, including inside a chapter title.
        if (pageComponent!!.contains(Key.getContents())) {
            this.isContentsPage = true
        }
    }
}
