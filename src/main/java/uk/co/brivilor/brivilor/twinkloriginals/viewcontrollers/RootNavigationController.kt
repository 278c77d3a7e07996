/*
 * Keeps a selected child's id and a selected book, and derives everything else from them when
 * read. childUser is re-queried from the default Realm on each read, and themeColor and the
 * preview data are built from that result. setCurrentBook saves the book's id and name to Config
 * and then builds the preview data. The child id must be set first, otherwise no preview data is
 * built. The favourite and reward methods hand work to ChildUser and report back through
 * completion callbacks.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers

import android.graphics.Color

import io.realm.Realm

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookType
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorDarkOrchid
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.UserBookData
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.views.BookPreviewStatisticsView
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.childLibraryPopUp.UserBookDataCache

/**
 * Implementers supply the storage for the abstract properties; the default methods only read and
 * write them through these accessors.
 */
interface RootNavigationController {
    var childManagedObjectID: String?

    fun setCurrentChildManagedObjectID(childManagedObjectID: String?) {
        this.childManagedObjectID = childManagedObjectID
    }

    fun clearChildManagedObjectID() {
        childManagedObjectID = null
    }

    val childUser: ChildUser?
        get() {
            // Each read runs a fresh query, so repeated reads in one method are separate lookups;
            // it gives the first ChildUser whose identifier matches, or null.
            return Realm.getDefaultInstance()
                .where(ChildUser::class.java)
                .equalTo("identifier", childManagedObjectID)
                .findFirst()
        }

    val themeColor: Int
        get() {
            // Uses the default colour when there is no child or the child has no themeColorHex.
            val color: Int? = this.childUser?.themeColorHex?.let { Color.parseColor(it) }
            return color ?: Builder.ColorScheme.brivilorDarkOrchid
        }

    var book: OriginalsBookParser?
    var bookPreviewData: BookPreviewStatisticsView.BookPreviewData?

    fun setCurrentBook(book: OriginalsBookParser) {
        this.book = book
        Config.lastSelectedBookUUID = book.bookUUID
        Config.lastSelectedBookAndUUID = book.bookName + " " + book.bookUUID
        // This needs childUser; with no child selected it returns early and leaves the old
        // bookPreviewData in place.
        setBookPreviewData()
        if (book.bookType == BookType.novel.type) {
        }
    }

    fun clearCurrentBook() {
        // Config keeps the last selected book values; only the in-memory selection is cleared.
        book = null
        bookPreviewData = null
    }

    /**
     * Masking the default colour with 0xFFFFFF drops the alpha byte, so an int such as 0xFF123456
     * becomes "#123456".
     */
    fun setBookPreviewData() {
        // Local copies let Kotlin smart-cast the nullable properties after the null check, which
        // it cannot do on the interface's own properties.
        var book = book
        var childUser = childUser
        if (book == null || childUser == null) {
            return
        }

        // Prefer the cached data; otherwise load it from the child user and cache it
        var userBookData: UserBookData? =
            UserBookDataCache.shared.userBookData(book.bookUUID, childUser.identifier)
        // Only a non-null result from the child user is cached, so a book with no data is looked
        // up again on the next call.
        if (userBookData == null) {
            userBookData = childUser.userDataForBook(book.bookUUID)
            if (userBookData != null) {
                UserBookDataCache.shared.setUserBookData(
                    userBookData,
                    book.bookUUID,
                    childUser.identifier
                )
            }
        }
        // Without the child's themeColorHex the default colour is used, as in themeColor.
        this.bookPreviewData = BookPreviewStatisticsView.BookPreviewData(
            childUser.avatarIdentifier,
            childUser.themeColorHex
                ?: String.format("#%06X", 0xFFFFFF and Builder.ColorScheme.brivilorDarkOrchid),
            userBookData
        )
    }


    // Mark: Interactors
    suspend fun saveBookToFavourites(completion: (Boolean) -> Unit) {
        // Checks the current selection; the overload below takes the values directly instead.
        if (childUser == null || book == null) {
            Config.showDebug("saveBookToFavourites",
                "saveBookToFavourites: Child User $childUser or Book $book is null, cannot favourite")
            return
        }
        childUser!!.saveBookToFavorites(book!!.bookUUID, completion)
    }

    suspend fun saveBookToFavourites(childUser: ChildUser?,
                                     book: OriginalsBookParser?,
                                     completion: (Boolean) -> Unit) {
        if (childUser == null || book == null) {
            Config.showDebug("saveBookToFavourites",
                "saveBookToFavourites: Child User $childUser or Book $book is null, cannot favourite")
            return
        }
        childUser.saveBookToFavorites(book.bookUUID, completion)
    }

    fun getBookIsFavorited(): Boolean {
        return if (childUser == null || book == null) {
            false
        } else {
            childUser!!.bookIsFavorited(book!!.bookUUID)
        }
    }

    suspend fun updateRewardType(didAllCorrect: Boolean = true,
                                 rewardUpdateType: RewardUpdateType,
                                 childUser: ChildUser,
                                 completion: () -> Unit) {
        // With no book selected, completion still runs, so callers waiting on it carry on, but no
        // reward is updated.
        if (book == null) {
            completion()
            return
        }
        childUser.updateReward(
            rewardUpdateType, book!!.bookUUID, didAllCorrect, completion
        )
    }
}
