/*
 * Holds one book's catalogue record, deserialised by Gson (which also accepts the alternate field
 * names), and turns it into the app's reading, puzzle and menu models. Parcel support writes and
 * reads each constructor field in one fixed order, so the record can pass between Android
 * components. The integer flags mean yes only when they equal 1, and helper methods combine them
 * with FilesManager lookups keyed by bookUUID to decide what content is on disk. readableBook is
 * the main path: it lists the downloaded page images, takes out puzzle overlays and colouring
 * files, orders the rest, builds Page objects, and groups chapter headers under contents pages.
 */
package uk.co.brivilor.brivilor.twinkloriginals.bookStructure

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.File
import kotlin.math.ceil
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.Author
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.Book
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookAgeRange
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookProperties
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookType
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs.Page
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs.PageMediaType
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs.pageSuffixRemoved
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs.puzzlePrefixRemoved
import uk.co.brivilor.brivilor.twinkloriginals.fileManagement.FilesManager
import uk.co.brivilor.brivilor.twinkloriginals.helpers.asDouble
import uk.co.brivilor.brivilor.twinkloriginals.helpers.digits
import uk.co.brivilor.brivilor.twinkloriginals.helpers.lastPathComponent
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw.PuzzleLocation
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw.PuzzlePayload
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.models.Quiz
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.Displayable

/**
 * Gson uses the first name in each SerializedName when writing, and accepts either name when
 * reading. The Int flags are compared with 1 throughout this class, so any other value, including
 * 2 or -1, counts as false.
 */
data class OriginalsBookParser(@SerializedName(value = "uuid", alternate = ["bookUUID"])var bookUUID: String,
                               var appVersion: Int = 0,
                               val author: Int,
                               val bookType: Int,
                               val genre: Int,
                               val hasColoringContent: Int,
                               val hasJigsaw: Int,
                               val hasThumbnailContent: Int,
                               val isAudioBook: Int,
                               val isFullAudioBook: Int,
                               val isBundledInApp: Int,
                               var isDownloaded: Int,
                               val isFree: Int,
                               val isLive: Int,
                               val isNew: Int,
                               val language: Int,
                               val mainAgeRange: Int,
                               val previewDescription: String,
                               val quizData: String?,
                               val ageRanges: List<Int> = emptyList(),
                               val searchTags: List<String> = emptyList(),
                               val sortOrder: Int,
                               @SerializedName(value = "title", alternate = ["bookName"])var bookName: String,
                               @SerializedName(value = "version", alternate = ["contentVersion"])val contentVersion: String,
                               val wordSearch: String?,
                               var previewImage: String? = null,
                               var deliverableURL:String? = null,
                               var tempContentVersion: String? = null): Displayable(), Parcelable {

    // Returns 0 because the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The order of writes here is the wire format. createFromParcel must read the same types in
    // the same sequence, so a field added or moved here must be mirrored there.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(bookUUID)
            writeInt(appVersion)
            writeInt(author)
            writeInt(bookType)
            writeInt(genre)
            writeInt(hasColoringContent)
            writeInt(hasJigsaw)
            writeInt(hasThumbnailContent)
            writeInt(isAudioBook)
            writeInt(isFullAudioBook)
            writeInt(isBundledInApp)
            writeInt(isDownloaded)
            writeInt(isFree)
            writeInt(isLive)
            writeInt(isNew)
            writeInt(language)
            writeInt(mainAgeRange)
            writeString(previewDescription)
            writeString(quizData)
            // The list is written as its size followed by each element, which lets the reader know
            // how many ints to take back.
            writeInt(ageRanges.size)
            ageRanges.forEach { writeInt(it) }
            writeStringList(searchTags)
            writeInt(sortOrder)
            writeString(bookName)
            writeString(contentVersion)
            writeString(wordSearch)
            writeString(previewImage)
            writeString(deliverableURL)
            writeString(tempContentVersion)
        }
    }

    companion object CREATOR : Parcelable.Creator<OriginalsBookParser> {
        override fun createFromParcel(parcel: Parcel): OriginalsBookParser{
            // The reads mirror writeToParcel step for step. Reading one field out of order would
            // shift every value after it.
            val bookUUID = parcel.readString()
            val appVersion = parcel.readInt()
            val author = parcel.readInt()
            val bookType = parcel.readInt()
            val genre = parcel.readInt()
            val hasColoringContent = parcel.readInt()
            val hasJigsaw = parcel.readInt()
            val hasThumbnailContent = parcel.readInt()
            val isAudioBook = parcel.readInt()
            val isFullAudioBook = parcel.readInt()
            val isBundledInApp = parcel.readInt()
            val isDownloaded = parcel.readInt()
            val isFree = parcel.readInt()
            val isLive = parcel.readInt()
            val isNew = parcel.readInt()
            val language = parcel.readInt()
            val mainAgeRange = parcel.readInt()
            val previewDescription = parcel.readString()
            val quizData = parcel.readString()
            val ageRanges = mutableListOf<Int>()
            // Reads the count first, then that many ints. For example, a parcel holding 2, 1, 3
            // gives ageRanges [1, 3].
            repeat(parcel.readInt()) { ageRanges.add(parcel.readInt()) }
            val searchTags = parcel.createStringArrayList()
            val sortOrder = parcel.readInt()
            val bookName = parcel.readString()
            val contentVersion = parcel.readString()
            val wordSearch = parcel.readString()
            val previewImage = parcel.readString()
            val deliverableURL = parcel.readString()
            val tempContentVersion = parcel.readString()

            // The non-null fields are asserted with !!, so a parcel holding null for bookUUID,
            // previewDescription, searchTags, bookName or contentVersion throws here.
            return OriginalsBookParser(bookUUID!!,appVersion,author,bookType,genre,hasColoringContent,
                    hasJigsaw, hasThumbnailContent,isAudioBook,isFullAudioBook,isBundledInApp,
                    isDownloaded,isFree,isLive,isNew,language,mainAgeRange,previewDescription!!,quizData,ageRanges, searchTags!!,
                    sortOrder,bookName!!, contentVersion!!,wordSearch,previewImage,deliverableURL,
                    tempContentVersion)
        }

        override fun newArray(size: Int): Array<OriginalsBookParser?> = arrayOfNulls(size)
    }

    // Public functions
    fun getPuzzlePayload(): PuzzlePayload? {
        (getPreviewImageDrawableActual() ?: FilesManager.puzzleImageFromBook(bookUUID)
                ?: FilesManager.puzzleImageFromBookCovers(bookUUID))?.let { image ->
            val p = getReadingAgeRanges().firstOrNull()?.puzzleCustomisationData()
                    ?: BookAgeRange.fiveToSeven.puzzleCustomisationData()
            // The image is the first path found among the thumbnail, the book's puzzle image and
            // the cover puzzle image. The grid size comes from the first reading age range, or
            // from fiveToSeven when the book lists none.
            return PuzzlePayload(PuzzleLocation(p.first.rows, p.first.columns), p.second, image, bookType)
        }
        // Reached only when all three image lookups return null.
        println("No Puzzle Image found")
        return null
    }

    fun getPuzzleImage(): String {
        // Uses the same lookup order as getPuzzlePayload, but expects one of the paths to exist;
        // the !! throws when none is found.
        return if (getPreviewImageDrawableActual() == null) {
            FilesManager.puzzleImageFromBook(bookUUID) ?: FilesManager.puzzleImageFromBookCovers(bookUUID)!!
        } else {
            getPreviewImageDrawableActual()!!
        }
    }

    // Despite the previewImage field, the path comes from FilesManager, with the bundled flag
    // choosing where it looks.
    fun getPreviewImageDrawableActual(): String? {
        return FilesManager.thumbnailURLForBookAsString(bookUUID, isBundledInApp == 1)
    }

    fun getQuiz(): Quiz {
        return Quiz(quizData)
    }

    // Keeps the order of ageRanges, so firstOrNull here is the first listed range that callers use
    // as the default.
    fun getReadingAgeRanges(): List<BookAgeRange> {
        return ageRanges.map { BookAgeRange.rawValue(it) }
    }

    fun getReadingBookType(): BookType {
        return BookType.from(bookType)
    }

    fun getAuthorOfBook(): Author {
        return Author.from(author)
    }

    fun isContentDownloaded(): Boolean {
        // Bundled books always count as downloaded. Full audio books are checked against saved
        // audio content, and all other books against saved page content.
        return if (isFullAudioBook == 1) {
            FilesManager.audioBookContentSavedForBook(bookUUID, isBundledInApp == 1) || isBundledInApp == 1
        } else {
            FilesManager.isContentSavedForBook(bookUUID) || isBundledInApp == 1
        }
    }

    fun getHasAudioBookContentAvailable(): Boolean {
        return FilesManager.audioBookContentSavedForBook(bookUUID, isBundledInApp == 1)
    }

    fun getHasColouringContentAvailable(): Boolean {
        // The catalogue flag alone is not enough: a colouring file must also be found on disk.
        return if (hasColoringContent == 1) {
            FilesManager.colouringURLForBook(bookUUID, false) != null
        } else {
            false
        }
    }

    // The menu order is fixed: read, the two audio options, save, then the activities. Read and
    // save are always included.
    fun getAvailableBookPreviewMenuProperties(): List<BookProperties> {
        val g = mutableListOf<BookProperties>()
        g.add(BookProperties.read)
        if (isAudioBook == 1) {
            g.add(BookProperties.hasListenAndFollow)
        }

        if (isFullAudioBook == 1) {
            g.add(BookProperties.hasFullAudio)
        }

        g.add(BookProperties.save)


        // A wordSearch that is null or empty both leave the option out; the quiz check below works
        // the same way.
        if (wordSearch?.isNotEmpty() == true) {
            g.add(BookProperties.hasWordSearch)
        }

        if (hasJigsaw == 1) {
            g.add(BookProperties.hasJigsaw)
        }

        if (quizData?.isNotEmpty() == true) {
            g.add(BookProperties.hasQuiz)
        }

        if (getHasColouringContentAvailable()) {
            g.add(BookProperties.hasColoringPage)
        }
        return g
    }

    fun readableBook(): Book? {
        // Removes hyphens from bookUUID before any lookup. This changes the stored field, so later
        // calls on this object also see the unhyphenated id.
        bookUUID = bookUUID.replace("-", "")
        var pages = mutableListOf<Page>()
        // Returns null when there is no image list or, below, when the list is empty, so callers
        // get a Book only when there are pages to show.
        var pageURLs = FilesManager.downloadedURLsForBook(bookUUID, PageMediaType.image, isBundledInApp == 1)?.toMutableList() ?: return null
        var puzzlePageURLs = listOf<String>()

        if (pageURLs.isEmpty()) {
            return null
        }

        // For puzzle books, files ending in the puzzle overlay key are not pages. Their trimmed
        // names are kept so that matching pages can be flagged, and the files themselves are then
        // removed from the page list.
        if (getAuthorOfBook() == Author.brivilorPuzzle) {
             puzzlePageURLs = pageURLs
                     .filter { it.endsWith(Page.Key.puzzleOverlay.getTypeID()) }
                     .map { it.lastPathComponent }.map { it.pageSuffixRemoved }.map { it.puzzlePrefixRemoved }
            pageURLs.removeAll { it.lastPathComponent.endsWith(Page.Key.puzzleOverlay.getTypeID()) }
        }

        // Each audio path is reduced with pageSuffixRemoved, so that it compares equal to an image
        // path reduced the same way.
        var audioPageURLs = FilesManager.downloadedURLsForBook(bookUUID, PageMediaType.audio, isBundledInApp == 1 )?.map {
            val frt = File(it)
            val t = frt.path.pageSuffixRemoved
            t
        }
        val hasAudio = audioPageURLs?.isNotEmpty() ?: false
        // Drops any path containing "coloring" before ordering, so colouring images never become
        // pages.
        pageURLs.removeAll { it.contains("coloring") }
        val localPageURLs = orderPages(pageURLs)
        val count = localPageURLs.size
        localPageURLs.indices.forEach {
            val pageNumber = localPageURLs[it].pageSuffixRemoved
            // A page has narration only when its reduced name appears in the reduced audio list;
            // with no audio list, no page has narration.
            val withNarration = if (audioPageURLs != null) audioPageURLs.contains(pageNumber) else false
            // Puzzle pages are matched on the digits of the page name, because the overlay names
            // had their prefix and suffix removed.
            val isPuzzle = puzzlePageURLs.isNotEmpty() && puzzlePageURLs.contains(pageNumber.digits)
            // The index comes from the ordered list, and the last index marks the final page; for
            // 12 pages, index 11 is the last.
            val p = Page(pageNumber, it, it == count - 1, bookUUID, withNarration, isPuzzle, isBundledInApp == 1)
            pages.add(p)
        }
        return Book(bookName, bookUUID, previewDescription, getReadingBookType().type, pages,
                    loadChapters(pages), hasAudio, hasJigsaw == 1, wordSearch, quizData,
                isFree == 1, getAuthorOfBook().fixedOrientation.orientation)
    }

    // Private functions
    private fun loadChapters(pages: List<Page>): MutableList<ChapterGroup>? {
        // With no contents page the book has no chapter groups, and null is returned.
        val c = pages.filter { it.isContentsPage }
        c.let {
            if (c.isNotEmpty()) {
                val g = mutableListOf<ChapterData>()

                // Chapter display numbers are shifted by the front/intro pages, less one
                val frontCovers = pages.count { it.pageType.isFrontOrIntro }
                // For example, with 2 front or intro pages the offset is 1, so a chapter header on
                // page 5 is shown as chapter page 4.
                val offset = frontCovers - 1
                pages.filter { it.isChapterHeader }.let {
                    for (v in it.withIndex()) {

                        // Chapters are numbered from 1 in the order their headers appear among the
                        // pages.
                        g.add(
                            ChapterData(
                                v.index + 1,
                                v.value.number,
                                v.value.number - offset,
                                v.value.chapterDisplayText
                            )
                        )
                    }
                }

                val contents = pages.filter { it.isContentsPage }
                val data = mutableListOf<ChapterGroup>()

                // Spreads chapters evenly over the contents pages. For 7 chapters and 3 contents
                // pages, ceil(7/3) = 3, giving groups of 3, 3 and 1. With no chapters the result
                // would be 0, so it is raised to 1 to keep chunked valid.
                val chaptersPerTile = ceil(g.size.asDouble / contents.size.asDouble).toInt().coerceAtLeast(1)

                contents.withIndex().map {
                    val chunk = g.chunked(chaptersPerTile)
                    // Contents pages beyond the number of chunks get an empty list. For 2 chapters
                    // over 3 contents pages, the third page gets no chapters.
                    data.add(ChapterGroup(it.value.number, chunk.getOrNull(it.index)?.toMutableList() ?: mutableListOf()))
                }
                return data
            } else return null
        }
    }

    // Sorts by letter prefix, then numerically by page number, then by the remainder
    private fun orderPages(pages: List<String>): MutableList<String> {
        // Groups are leading letters, then digits, then anything after them. "p2" sorts before
        // "p10" because 2 < 10, which a plain string compare would reverse.
        val r = "([a-zA-Z]+)(\\d+)(.*)".toRegex()
        return pages.sortedWith(Comparator { a, b ->
            val group1 = r.matchEntire(a)
            val group2 = r.matchEntire(b)
            if (group1 != null && group2 != null) {
                val (prefix1, number1, suffix1) = group1.destructured
                val (prefix2, number2, suffix2) = group2.destructured

                if (prefix1 != prefix2) {
                    return@Comparator prefix1.compareTo(prefix2)
                }

                // The digit groups are compared as numbers, so "p07" and "p7" count as equal here
                // and are then ordered by their suffix.
                if (number1.toInt() != number2.toInt()) {
                    return@Comparator number1.toInt().compareTo(number2.toInt())
                }

                suffix1.compareTo(suffix2)
            } else {
                // Any name that does not match the pattern is compared as a plain string against
                // the other name.
                return@Comparator a.compareTo(b)
            }
        }).toMutableList()
    }
    // Uses the first reading age range, or fiveToSeven when there is none, and returns only the
    // row count of its grid size.
    fun asWordSearchGridSize() = (getReadingAgeRanges().firstOrNull() ?: BookAgeRange.fiveToSeven).wordSearchGridSize().rows
    // Uses the same first-range-or-fiveToSeven choice as the grid size, so both settings come from
    // the same age range.
    fun asWordSearchDifficulty() =  (getReadingAgeRanges().firstOrNull() ?: BookAgeRange.fiveToSeven).wordSearchDifficulty()
}
