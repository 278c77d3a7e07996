package uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.ChapterGroup
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs.Page
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs.PageType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.models.Quiz
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController.ReadDisplayable

/**
 * Main class that displays all data for a generated book to be read.
 * @param bookName Name of the book.
 * @param bookUUID Unique identifier of the book.
 * @param previewDescription Old description for book.
 * @param type Integer value for loading pages.
 * @param pages List of [Page] objects. Each must have an imageURL.
 * @param chapterData Data for Content menu structure. Contains list of [ChapterGroup] objects.
 * @param hasAudio Boolean for if the book has audio (listen and follow).
 * @param hasJigsaw Boolean for if the book has a jigsaw.
 * @param wordSearch JSON string for generating wordsearch.
 * @param quizData JSON string for generating quiz.
 * @param isFree Determines if book is available for free.
 * @property readDisplayables List of [ReadDisplayable] in the book
 * @property endingPageRange Returns the range for where ending pages are located.
 *
 */
data class Book(var bookName: String,
                var bookUUID: String,
                var previewDescription: String,
                var type: Int,
                var pages: MutableList<Page> = mutableListOf(),
                var chapterData: MutableList<ChapterGroup>?,
                var hasAudio: Boolean,
                var hasJigsaw: Boolean,
                var wordSearch: String?,
                var quizData: String?,
                var isFree: Boolean,
                var orientation: Int): Parcelable {

    // one displayable per page image
    var readDisplayables: MutableList<ReadDisplayable> =
        this.pages.map { ReadDisplayable(it.imageURL!!) }.toMutableList()



    /**
     * A null chapter list and an empty one both count as having no chapters.
     */
    val hasChapters: Boolean
        get() {
            return (this.chapterData?.isNotEmpty() ?: false)
        }

    /**
     * This is the index of the last page, not a count: 10 pages give 9, and an empty book gives
     * -1.
     */
    val totalPages:Int
        get() = this.pages.size -1

    /**
     * Also one less than the count, so it is the last intro index that introPageRange ends on.
     * With no intro pages it is -1 and the range 0..-1 is empty.
     */
    val countOfIntroPages: Int
        get() { return (this.pages.filter { it.pageType.isFrontOrIntro }.size) - 1}


    val countOfEndPages: Int
        get() {return this.pages.filter { (it.pageType == PageType.backPage) || (it.pageType == PageType.backCover) }.size}

    /**
     * The two minus-ones cancel. For 10 pages with 3 intro and 2 end pages: 9 - (2 + 2) = 5
     * readable pages.
     */
    val countOfReadablePages: Int
        get() { return this.totalPages - (this.countOfIntroPages+this.countOfEndPages) }

    // Gets ranges for each type
    val introPageRange: ClosedRange<Int>
        get() { return 0..this.countOfIntroPages }

    /**
     * End pages are taken to be the last pages of the list. For 10 pages with 2 end pages the
     * range is 8..9. Both max calls keep the start at zero or above and the range never reversed.
     */
    val endingPageRange: ClosedRange<Int>
        get() {
            val start = Math.max((this.totalPages+1) - this.countOfEndPages,0)
            return start.rangeTo(Math.max(this.totalPages, start))
        }

    val quiz: Quiz
        get() { return Quiz(quizDataString = this.quizData) }

    /** Returns array of [BookProperties] containing the active (available) properties for a book */
    val availableReadingMenuProperties: MutableList<BookProperties>
        get() {
            // A new list is built on each access, and listen-and-follow is the only entry it can
            // hold.
            val menuProperties = mutableListOf<BookProperties>()

            if(this.hasAudio) {
                menuProperties.add(BookProperties.hasListenAndFollow)
            }

            return menuProperties
        }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Book> {
            // Fields must be read in exactly the order writeToParcel writes them, or every later
            // value is misread.
            override fun createFromParcel(parcel: Parcel): Book {
                val bookList = ArrayList<Page>()
                val chapterList = ArrayList<ChapterGroup>()
                val bookName = (parcel.readString()!!)
                val bookUUID = (parcel.readString()!!)
                val previewDescription = (parcel.readString()!!)
                val type = (parcel.readInt())
                val pageSize = parcel.readInt()
                for (i in 0 until pageSize)
                    bookList.add(parcelableCreator<Page>().createFromParcel(parcel))

                // A 0 or 1 flag keeps a null chapter list apart from an empty one, and the size
                // only follows a 1.
                val containsData = (parcel.readInt() != 0)
                if (containsData) {
                    val chapterSize = parcel.readInt()
                    for (i in 0 until chapterSize)
                        chapterList.add(parcelableCreator<ChapterGroup>().createFromParcel(parcel))
                }

                val hasAudio = (parcel.readInt() != 0)
                val hasJigsaw = (parcel.readInt() != 0)
                val wordSearch : String? = (parcel.readString())
                val quizData :String? = (parcel.readString())
                val isFree = (parcel.readInt() != 0)
                val orientation = (parcel.readInt())
                // readDisplayables is not parcelled. The constructor rebuilds it from the pages.
                return Book(
                    bookName = bookName,
                    bookUUID = bookUUID,
                    previewDescription = previewDescription,
                    type = type,
                    pages = bookList,
                    chapterData = if (containsData) chapterList else null,
                    hasAudio = hasAudio,
                    hasJigsaw = hasJigsaw,
                    wordSearch = wordSearch,
                    quizData = quizData,
                    isFree = isFree,
                    orientation = orientation
                )
            }

            override fun newArray(size: Int): Array<Book?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flag: Int) {
        dest.writeString(this.bookName)
        dest.writeString(this.bookUUID)
        dest.writeString(this.previewDescription)
        dest.writeInt(this.type)
        dest.writeInt(this.pages.size)
        for (page in pages) {
            page.writeToParcel(dest, flag)
        }
        // The chapter flag and size written here must match what createFromParcel reads.
        val containsData = (this.chapterData != null)
        if (!containsData)
            dest.writeInt(0) // false
        else {
            dest.writeInt(1) // true
            this.chapterData?.let {
                dest.writeInt(it.size)
                for (chapter in it) {
                    chapter.writeToParcel(dest, flag)
                } }
            }

        // Booleans are written as 1 or 0 ints. Any non-zero value reads back as true.
        dest.writeInt(if (this.hasAudio) 1 else 0)
        dest.writeInt(if (this.hasJigsaw) 1 else 0)
        dest.writeString(this.wordSearch)
        dest.writeString(this.quizData)
        dest.writeInt(if (this.isFree) 1 else 0)
        dest.writeInt(this.orientation)
    }
}
