/*
 * Stores one book as a Realm object keyed by a random UUID, with Boolean flags, integer codes and
 * optional text such as quiz and word-search data. The integer fields language, bookType and
 * author are turned into BookLanguage, BookType and Author by their factory methods each time they
 * are read. existingOriginalsBook finds a stored book by UUID in the default Realm.
 * toOriginalsBookParser flattens the record into an OriginalsBookParser. Age ranges and search
 * tags are held as sets of related objects that keep their own sets of books.
 */
package uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmSet
import io.realm.annotations.PrimaryKey
import java.util.UUID
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.Author
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookAgeRange
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookLanguage
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookType

open class OriginalsBook : RealmObject() {

    /**
     * Primary key, so the equalTo query in existingOriginalsBook matches at most one stored book.
     */
    @PrimaryKey
    var bookUUID: String

    var contentVersion: String? = null

    var genre: Int = 0

    var language: Int = 0

    var bookType: Int = 0

    var bookName: String? = null

    var previewDescription: String? = null

    var isBundledInApp: Boolean = false

    var isFree: Boolean = false

    var isAudioBook: Boolean = false

    var isFullAudioBook: Boolean = false

    var hasJigsaw: Boolean = false

    var wordSearch: String? = null

    var quizData: String? = null

    var isDownloaded: Boolean = false

    var author: Int = 0

    var sortOrder: Int = 0

    var isNew: Boolean = false

    var isLive: Boolean = false

    /**
     * Sets rather than lists, so adding the same AgeRange twice keeps a single entry.
     */
    var ageRanges: RealmSet<AgeRange>?

    var searchTags: RealmSet<SearchTag>?

    var mainAgeRange: Int = 0

    val availableAgeRanges: List<AgeRange>
        get() {
            val ageRangesList = ArrayList<AgeRange>()

            return ageRangesList
        }

    val availableSearchTags: List<SearchTag>
        get() {
            return emptyList()
        }

    var hasThumbnailContent: Boolean = false

    var hasColoringContent: Boolean = false

    var previewImage: String? = null

    var deliverableURL: String? = null

    var tempContentVersion: String? = null

    /**
     * Supplies the non-null starting values the declarations lack, so each new instance starts
     * with its own random UUID and empty relation sets.
     */
    init {
        bookUUID = UUID.randomUUID().toString()
        ageRanges = RealmSet()
        searchTags = RealmSet()
    }

    fun getReadingLanguage(): BookLanguage {
        return BookLanguage.fromInt(
                language
        )
    }

    /**
     * Maps each range's id through BookAgeRange.rawValue and keeps the order of
     * availableAgeRanges.
     */
    fun getReadingAgeRanges(): List<BookAgeRange> {
        return availableAgeRanges.map { ageRange ->
            BookAgeRange.rawValue(
                    ageRange.id
            )
        }
    }

    fun getReadingBookType(): BookType {
        return BookType.from(
                bookType
        )
    }

    /**
     * Decoded from the stored integer on every read, so changing author changes the result at
     * once.
     */
    val authorOfBook: Author get() = Author.from(author)

    companion object {
        // Returns the first match from the default Realm instance, or null when no book has that
        // UUID.
        fun existingOriginalsBook(uuid: String): OriginalsBook? {
            val realm = Realm.getDefaultInstance()
            return realm
                    .where(OriginalsBook::class.java)
                    .equalTo("bookUUID", uuid)
                    .findFirst()
        }
    }

    /**
     * Each Boolean is passed as 1 for true and 0 for false, so isFree true and isNew false give 1
     * and 0 in those positions, and the second argument is always 0. Throws NullPointerException
     * when previewDescription or bookName is null, or when contentVersion and tempContentVersion
     * are both null.
     */
    fun toOriginalsBookParser(): OriginalsBookParser {
        return OriginalsBookParser(
                bookUUID,
                0,
                author,
                bookType,
                genre,
                if (hasColoringContent) 1 else 0,
                if (hasJigsaw) 1 else 0,
                if (hasThumbnailContent) 1 else 0,
                if (isAudioBook) 1 else 0,
                if (isFullAudioBook) 1 else 0,
                if (isBundledInApp) 1 else 0,
                if (isDownloaded) 1 else 0,
                if (isFree) 1 else 0,
                if (isLive) 1 else 0,
                if (isNew) 1 else 0,
                language,
                mainAgeRange,
                previewDescription!!,
                quizData,
                availableAgeRanges.map { range -> range.id },
                availableSearchTags.map { tag -> tag.id }.filterNotNull(),
                sortOrder,
                bookName!!,
                // Falls back to the temporary content version when no content version is stored
                contentVersion ?: tempContentVersion!!,
                wordSearch,
                previewImage
        )
    }
}
