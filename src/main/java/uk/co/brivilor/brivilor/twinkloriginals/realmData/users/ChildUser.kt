package uk.co.brivilor.brivilor.twinkloriginals.realmData.users

import android.graphics.Color
import android.graphics.drawable.Drawable
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmSet
import io.realm.annotations.PrimaryKey
import io.realm.kotlin.executeTransactionAwait
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookAgeRange
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookMedalType
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookType
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.avatarURL
import uk.co.brivilor.brivilor.twinkloriginals.builder.dateFormatter
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmConfig
import uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity.OriginalsBook
import uk.co.brivilor.brivilor.twinkloriginals.realmData.trackers.BookProgressTracker
import uk.co.brivilor.brivilor.twinkloriginals.realmData.trackers.BookStatusTracker
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.RewardUpdateType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.childLibraryPopUp.UserBookDataCache

/** Represents the structure of data stored for a child user. */
open class ChildUser : RealmObject() {
    // Description of Child user
    @PrimaryKey
    var identifier: String = UUID.randomUUID().toString()
    var linkedRootAccountID: String? = null
    var avatarIdentifier: Int = 0
    var name: String? = null
    var themeColorHex: String? = null
    var backgroundImageIdentifier: Int? = null
    var baseLanguage: Int = 0
    var ageRange: Int = 0
    var lastLogin: Date? = null

    // Reverse Linked User
    var bookProgressTrackers: RealmSet<BookProgressTracker>? = RealmSet()
    var bookStatusTrackers: RealmSet<BookStatusTracker>? = RealmSet()
    var rootUser: RootUser? = null


    // region Progress and Status Trackers

    val availableProgressTrackers: List<BookProgressTracker>
        get() = this.bookProgressTrackers?.toMutableList() ?: mutableListOf()

    /**
     * This copies the set into a list. An unset set gives an empty list, never null.
     */
    val availableStatusTrackers: List<BookStatusTracker>
        get() = this.bookStatusTrackers?.toList() ?: emptyList()

    /**
     * Trackers without a linked UUID are dropped rather than returned as null entries.
     */
    val completedBookUUIDs: List<String>
        get() = availableProgressTrackers
            .filter { it.hasCompletedBook }
            .mapNotNull { it.linkedBookUUID }

    val booksBeingReadUUIDs: List<String>
        get() = availableProgressTrackers
            .mapNotNull { it.linkedBookUUID }

    val favoritedBookUUIDs: List<String>
        get() = availableStatusTrackers
            .filter { it.isFavorited }
            .mapNotNull { it.linkedBookUUID }

    val blockedBookUUIDs: List<String>
        get() = availableStatusTrackers
            .filter { it.isBlocked }
            .mapNotNull { it.linkedBookUUID }

    val avatarImage: Drawable
        get() = Builder.avatarURL(this.avatarIdentifier)

    /**
     * false sorts before true, so unfinished books come first. Within each group, books are
     * ordered by ascending progressIndex.
     */
    val sortedProgressTrackers: List<BookProgressTracker>
        get() = this.availableProgressTrackers
            .sortedWith(
                compareBy<BookProgressTracker>(
                    { it.hasCompletedBook },
                    { it.progressIndex }
                )
            )

    val themeColour: Int
        get() = Color.parseColor(this.themeColorHex)

    /**
     * On a managed user this must run inside a write transaction, as saveProgress and updateReward
     * call it.
     */
    fun addToBookProgressTrackers(bookProgressTracker: BookProgressTracker) {
        this.bookProgressTrackers?.add(bookProgressTracker)
    }

    /**
     * The removal runs in a write transaction on the Realm this user is managed by.
     */
    suspend fun removeFromBookProgressTrackers(bookProgressTracker: BookProgressTracker) {
        val realm = this.realm
        realm.executeTransactionAwait(Dispatchers.Default) {
            this.bookProgressTrackers?.remove(bookProgressTracker)
        }
    }

    fun addToBookStatusTrackers(bookStatusTracker: BookStatusTracker) {
        this.bookStatusTrackers?.add(bookStatusTracker)
    }

    fun removeFromBookStatusTrackers(bookStatusTracker: BookStatusTracker) {
        val realm = this.realm
        realm.beginTransaction()
        this.bookStatusTrackers?.remove(bookStatusTracker)
        realm.commitTransaction()
    }

    // endregion Progress and Status Trackers

    fun bookIsFavorited(uuid: String): Boolean =
        this.bookStatusTrackers?.find { it.linkedBookUUID == uuid }?.isFavorited ?: false

    suspend fun saveBookToFavorites(
        uuid: String,
        bookIsFavorited: (Boolean) -> Unit
    ) {
        val realm = Realm.getDefaultInstance()
        val childId = identifier

        realm.executeTransactionAwait(Dispatchers.Default) { transactionRealm ->
            val user = transactionRealm.where(ChildUser::class.java)
                .equalTo("identifier", childId)
                .findFirst() ?: this@ChildUser
            // find returns the first tracker with this UUID. Any other tracker for the same book
            // is left unchanged.
            val trackerForBook =
                user.bookStatusTrackers?.find { it.linkedBookUUID == uuid }

            trackerForBook?.let {
                it.isFavorited = !it.isFavorited
                // Cached user data for this book and child is dropped so the next lookup rebuilds
                // it from the new flag.
                UserBookDataCache.shared.removeUserDataCacheFor(uuid, childId)

                // The callback runs inside the transaction block on Dispatchers.Default, before
                // the write is committed. It is not called on the main thread.
                bookIsFavorited(it.isFavorited)
            } ?: run {
                // No tracker means the book was never favourited, so toggling creates one that
                // starts favourited.
                val createdTracker = BookStatusTracker()
                createdTracker.isFavorited = true
                createdTracker.linkedBookUUID = uuid
                createdTracker.linkedChildUser = user
                user.addToBookStatusTrackers(createdTracker)
                UserBookDataCache.shared.removeUserDataCacheFor(uuid, childId)

                bookIsFavorited(true)
            }
        }
        realm.close()
    }

    suspend fun saveProgress(
        uuid: String,
        pageIndex: Float,
        totalPages: Float,
        completion: () -> Unit
    ) {

        val realm = this.realm
        val childId = identifier
        realm.executeTransactionAwait(Dispatchers.Default) { transactionRealm ->
            val user = transactionRealm.where(ChildUser::class.java)
                .equalTo("identifier", childId)
                .findFirst() ?: return@executeTransactionAwait
            val newIntPageIndex = pageIndex.toInt()
            val newIntTotalPages = totalPages.toInt()
            // Both values are truncated before comparing, so pageIndex 9.7 with totalPages 10
            // gives 9 >= 10, which is not complete, while 10.0 of 10 is complete. With totalPages
            // 0, any index of zero or more counts as complete.
            val updatedHasComplete = (newIntPageIndex >= newIntTotalPages)

            val trackerForBook =
                user.bookProgressTrackers?.find { it.linkedBookUUID == uuid }

            trackerForBook?.let {
                it.progressIndex = newIntPageIndex
                it.dateViewed = Date()
                it.numberOfPagesInBook = newIntTotalPages
                it.hasCompletedBook = updatedHasComplete
                // The back link is reassigned on every save, so an existing tracker always points
                // at this user afterwards.
                it.linkedChildUser = user
            } ?: run {
                val bookTracker = BookProgressTracker()
                bookTracker.progressIndex = newIntPageIndex
                bookTracker.numberOfPagesInBook = newIntTotalPages
                bookTracker.linkedBookUUID = uuid
                bookTracker.dateViewed = Date()
                bookTracker.hasCompletedBook = updatedHasComplete
                bookTracker.linkedChildUser = user
                user.addToBookProgressTrackers(bookTracker)
            }

            // The cache is cleared for both branches, after the tracker is updated or added.
            UserBookDataCache.shared.removeUserDataCacheFor(uuid, childId)

            completion()
        }
    }

    fun hasCompletedColouring(bookUUID: String): Boolean =
        this.bookProgressTrackers?.find { it.linkedBookUUID == bookUUID }?.hasCompletedColouring ?: false

    suspend fun updateReward(
        rewardUpdateType: RewardUpdateType,
        bookUUID: String,
        didAllCorrect: Boolean,
        completion: () -> Unit
    ) {
        val realm = this.realm
        val childId = identifier
        realm.executeTransactionAwait(Dispatchers.Default) { transactionRealm ->
            val user = transactionRealm.where(ChildUser::class.java)
                .equalTo("identifier", childId)
                .findFirst() ?: return@executeTransactionAwait
            val trackerForBook =
                user.bookProgressTrackers?.find { it.linkedBookUUID == bookUUID }

            // The flag is assigned, not combined, so a later call with didAllCorrect false clears
            // an earlier success for the same activity.
            if (trackerForBook != null) {
                val updateTracker = trackerForBook

                when (rewardUpdateType) {
                    RewardUpdateType.wordSearch -> updateTracker.hasCompletedWordsearch = didAllCorrect
                    RewardUpdateType.quiz -> updateTracker.hasCompletedQuiz = didAllCorrect
                    RewardUpdateType.puzzle -> updateTracker.hasCompletedPuzzle = didAllCorrect
                    RewardUpdateType.colouring -> updateTracker.hasCompletedColouring = didAllCorrect
                }
            } else {
                // This tracker records only a reward: zero pages, no view date and not completed.
                // It still has a linked UUID, so it appears in booksBeingReadUUIDs.
                val updatedRewardTracker = BookProgressTracker()
                updatedRewardTracker.progressIndex = 0
                updatedRewardTracker.numberOfPagesInBook = 0
                updatedRewardTracker.linkedBookUUID = bookUUID
                updatedRewardTracker.dateViewed = null
                updatedRewardTracker.hasCompletedBook = false

                when (rewardUpdateType) {
                    RewardUpdateType.wordSearch -> updatedRewardTracker.hasCompletedWordsearch = didAllCorrect
                    RewardUpdateType.quiz -> updatedRewardTracker.hasCompletedQuiz = didAllCorrect
                    RewardUpdateType.puzzle -> updatedRewardTracker.hasCompletedPuzzle = didAllCorrect
                    RewardUpdateType.colouring -> updatedRewardTracker.hasCompletedColouring = didAllCorrect
                }
                user.addToBookProgressTrackers(updatedRewardTracker)
            }

            // Remove the current cache.
            UserBookDataCache.shared.removeUserDataCacheFor(bookUUID, childId)

            // Run the completion handler
            completion()
        }
    }

    /**
     * Constructs and returns a [UserBookData] structure for a given book.
     * @param uuid The UUID of the book to create user data for
     * @return A [UserBookData] describing the users interactions with the book, or null if
     * the book doesn't exist or its age range or type is unknown.
     */
    fun userDataForBook(uuid: String): UserBookData? {
        // First, we need to determine if this book even exists!
        val rootBook = realm.where(OriginalsBook::class.java)
            .equalTo("bookUUID", uuid)
            .findFirst() ?: return null

        // We also need to make sure its a book we can actually provide data for.
        val rootUserAgeRange = BookAgeRange.rawValue(rootBook.mainAgeRange) ?: return null
        // Both the age range and the book type must map to known values, or no user data is built.
        val rootBookType = BookType.from(rootBook.bookType) ?: return null

        // With those two out of the way, we can construct the user data.

        // First, lets grab the trackers for the status and the progress.
        val bookStatus = bookStatusTrackers?.find { it.linkedBookUUID == uuid }
        val progressTracker = bookProgressTrackers?.find { it.linkedBookUUID == uuid }

        // Status properties
        val favorited = bookStatus?.isFavorited ?: false
        val bookComplete = progressTracker?.hasCompletedBook ?: false
        val wordSearchComplete = progressTracker?.hasCompletedWordsearch ?: false
        val quizComplete = progressTracker?.hasCompletedQuiz ?: false
        val puzzleComplete = progressTracker?.hasCompletedPuzzle ?: false
        val colouringComplete = progressTracker?.hasCompletedColouring ?: false

        //region Rewards

        // Every branch that requires a completed book awards gold; otherwise there is no medal.
        val medalAchievement = when {
            rootUserAgeRange == BookAgeRange.zeroToThree && bookComplete -> BookMedalType.gold

            bookComplete && wordSearchComplete && quizComplete -> BookMedalType.gold

            bookComplete && wordSearchComplete -> BookMedalType.gold

            bookComplete -> BookMedalType.gold

            // We cant find a medal - none for you.
            else -> null
        }

        //endregion Rewards

        // Reading progress properties.
        val progressIndex = progressTracker?.progressIndex
        val pageCount = progressTracker?.numberOfPagesInBook
        // Example: index 5 of 20 pages gives 0.25. A tracker created only by updateReward has 0 of
        // 0 pages, so the percentage is 0.
        val calculatedProgressAsPercentage = if (progressIndex != null && pageCount != null && pageCount != 0) {
            progressIndex.toFloat() / pageCount.toFloat()
        } else 0f

        // This is null when the book has no tracker or the tracker has no view date, as with
        // reward-only trackers.
        val formattedLastRead = progressTracker?.dateViewed?.let {
            Builder.FormatHelpers.dateFormatter(it, false)
        }

        // Available medal properties.
        val bookAvailabilities = rootBook.toOriginalsBookParser()
        val colouringAvailable = bookAvailabilities.getHasColouringContentAvailable()

        // The quiz is offered only outside zeroToThree, for non-puzzled books that carry quiz
        // data. Word search is offered only outside zeroToThree when word search data exists.
        return UserBookData(
            favorited,
            progressIndex?.toFloat() ?: 0f,
            calculatedProgressAsPercentage,
            bookComplete,
            colouringComplete,
            puzzleComplete,
            wordSearchComplete,
            quizComplete,
            (
                rootUserAgeRange != BookAgeRange.zeroToThree &&
                    BookType.from(rootBook.bookType) != BookType.puzzled &&
                    rootBook.quizData != null
                ),
            colouringAvailable,
            (
                rootUserAgeRange != BookAgeRange.zeroToThree &&
                    rootBook.wordSearch != null
                ),
            formattedLastRead,
            medalAchievement,
            rootUserAgeRange,
            rootBookType,
        )
    }

    /**
     * Determines if the user has completed the book or not.
     * @param uuid The UUID of the book.
     * @return true if the user has finished the book, false otherwise.
     */
    fun hasCompletedBook(uuid: String): Boolean =
        this.bookProgressTrackers
            ?.find { it.linkedBookUUID == uuid }
            ?.hasCompletedBook ?: false

    /**
     * @param uuid The UUID of the current book
     * @return The current index that the user was using, or **null** if they haven't started this
     * book.
     */
    fun currentPageIndexForBook(uuid: String): Float? {
        val tracker = this.bookProgressTrackers?.find { it.linkedBookUUID == uuid }

        // If we've haven't viewed the book, we dont have a non 0 progress index - means we haven't
        // started - so we're safe to return null.
        if (tracker == null || tracker.progressIndex == 0) return null

        return tracker.progressIndex.toFloat()
    }


    companion object {
        /** Constructs a [ChildUser] from a given [ChildUserParceable] instance.
         * @param childUserParceable The [ChildUserParceable] to convert
         * @return A new [ChildUser] instance that contains the same information as the given [ChildUserParceable].
         */
        fun childUserParceableToChildUser(childUserParceable: ChildUserParceable): ChildUser {
            // Only these fields are copied. linkedRootAccountID, baseLanguage, lastLogin and the
            // trackers keep their defaults. The random identifier from construction is replaced.
            val childUser = ChildUser()

            childUser.identifier = childUserParceable.identifier
            childUser.avatarIdentifier = childUserParceable.avatarIdentifier
            childUser.name = childUserParceable.name
            childUser.themeColorHex = childUserParceable.themeColorHex
            childUser.backgroundImageIdentifier = childUserParceable.backgroundImageIdentifier
            childUser.ageRange = childUserParceable.ageRange

            return childUser
        }

        /**
         * Searches for a [ChildUser] with the given identifier.
         * @param childManagedObjectID The identifier of the object
         * @return The [ChildUser] with the given [childManagedObjectID] or null if not found.
         */
        fun existingChildUser(childManagedObjectID: String): ChildUser? {
            // The returned object is managed by the calling thread's default Realm and can only be
            // used on that thread.
            return Realm.getDefaultInstance()
                .where(ChildUser::class.java)
                .equalTo("identifier", childManagedObjectID)
                .findFirst()
        }
    }
}
