/*
 * Backs a library screen: it holds a Realm query of books, narrows it by language, live status and
 * a per-child list of blocked book UUIDs, and passes the result to a callback set by the screen.
 * populateBooks runs the base fetch, registers a listener on bookResults and then refreshes; each
 * later action (filter, search, reset, language change) updates state and calls refreshResults
 * again. Blocking and unblocking only edit the in-memory blockedBookUUIDs list, and refreshResults
 * recomputes isAllBlocked from it; saveAllData then writes that list to the BookStatusTracker
 * records of every child in childIDsToManage. Child lookups share one lazily opened Realm that
 * onCleared closes.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.models

import android.graphics.drawable.Drawable

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.realm.ObjectChangeSet
import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.kotlin.executeTransactionAwait

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.BookRelatedParsing
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookAgeRange
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookGenre
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookLanguage
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.circularMascotImage
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.databinding.FilterButtonBinding
import uk.co.brivilor.brivilor.twinkloriginals.realmData.ChildUserViewModelListener
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmViewModelListener
import uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity.OriginalsBook
import uk.co.brivilor.brivilor.twinkloriginals.realmData.trackers.BookStatusTracker
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.download.SelectedBook
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileListing.ProfileListingFunction
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.CategoryMenuType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.FetchMode
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.LibraryCategoryMenuItem
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.UserLibraryFilter

/**
 * reloadWithChanges, bookResults and childUserWithChangeSet are lateinit, so they must be assigned
 * before populateBooks or refreshResults run, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
class LibraryCategoryProviderModel : ViewModel(), RealmViewModelListener<RealmObject>,
    BookFetchable, ChildUserViewModelListener {
    var fetchLatestMessageShown: Boolean = false
    lateinit var reload: () -> Unit
    /**
     * Receives booksToDisplay at the end of every refreshResults.
     */
    override lateinit var reloadWithChanges: (List<RealmObject>) -> Unit
    override lateinit var bookResults: RealmResults<OriginalsBook>
    /**
     * Assigned only by refreshResults; getNoResults before the first refresh throws.
     */
    lateinit var booksToDisplay: MutableList<OriginalsBookParser>

    /**
     * Set to bookResults after each refresh.
     */
    var lastResults: List<OriginalsBook>? = null
    var isFirstLaunch: Boolean = true

    /**
     * Must be non-null before saveAllData, which dereferences it with !!.
     */
    var childIDsToManage: List<String>? = null

    /**
     * Cached so every child lookup reuses one Realm; the ChildUser objects returned stay tied to
     * it, which is why it is closed only in onCleared.
     */
    private var childUserRealm: Realm? = null

    private fun childUserRealmInstance(): Realm =
        childUserRealm ?: Realm.getDefaultInstance().also { childUserRealm = it }

    override fun onCleared() {
        childUserRealm?.close()
        childUserRealm = null
        super.onCleared()
    }

    /**
     * The getter never reads the backing field: while childUserParceable is set it re-queries
     * Realm by identifier on every read (throwing through !! if no match), and while it is null it
     * returns null even after a value was assigned.
     */
    override var childUser: ChildUser? = null
        get() {
            childUserParceable?.let {
                val query = childUserRealmInstance()
                    .where(ChildUser::class.java)
                val user = query.equalTo("identifier", it.identifier).findFirst()!!
                // Each read also resets the language filter, in priority order: the language
                // picked by the user, then themeChangedRegion, then the child's base language.
                bookLanguageFilter = lastSelectedLanguage ?: languageToUse?.let {
                    BookLanguage.fromInt(it)
                } ?: BookLanguage.fromInt(user.baseLanguage)
                return user
            }
            return null
        }

        set(value) {
            field = value
        }
    override var libraryMenuItem: LibraryCategoryMenuItem? = null
    var lastSelectedFilterItem: LibraryCategoryMenuItem? = null

    var indexOfLastClickedItem : Int = 0

    var themeChangedColour: Int? = null
    var themeChangedAvatar: Drawable? = null
    var themeChangedRegion: Int? = null

    var isShowingNoResultsUI: Boolean = false

    var selectedBookBindingsMap = mutableMapOf<String, SelectedBook>()

    var isShowingDialog : MutableLiveData<Boolean> = MutableLiveData(false)

    var lastSelectedFilterBinding: FilterButtonBinding? = null

    var profileListingFunction: ProfileListingFunction? = null

    override lateinit var childUserWithChangeSet: ((ChildUser, ObjectChangeSet?) -> Unit)
    var shouldUpdateChildUser : MutableLiveData<Boolean> = MutableLiveData(false)
    var shouldProcessBookContent: MutableLiveData<OriginalsBookParser?> = MutableLiveData(null)

    var enteredText : String = ""
    var enteredTextTracked : String = ""
    var isSearching : MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Filled by refreshResults only for administrators outside the users listing; blockAllBooks
     * falls back to it when nothing is displayed.
     */
    var booksToDisplayNonBlocked: MutableList<OriginalsBookParser> = mutableListOf()

    /**
     * Read once when the model is created.
     */
    val isBrivilorAdministrator = AppManager.shared.isBrivilorAdministrator

    var shouldNavigateAction = MutableLiveData(ShouldNavigateAction(false, false))

    /**
     * Built here with no saved values, so searchQuery starts at the empty string on every new
     * instance.
     */
    val state = SavedStateHandle()
    val searchQuery: MutableLiveData<String> = state.getLiveData("searchQuery", "")

    val isAllBlocked : MutableLiveData<Boolean> = MutableLiveData(false)
    var bulkButtonMessage : String = ""

    var childUserParceable: ChildUserParceable? = null

    override var fetchMode: FetchMode = FetchMode.child
    override lateinit var bookLanguageFilter : BookLanguage
    var lastSelectedLanguage : BookLanguage? = null

    /**
     * Initialise default language
     */
    init {
        bookLanguageFilter = lastSelectedLanguage ?: languageToUse?.let {
            BookLanguage.fromInt(it)
        } ?: childUserParceable?.let {
            BookLanguage.fromInt(it.baseLanguage)
        } ?: BookLanguage.english
    }

    /**
     * Built fresh on each call: manage-books mode gets age ranges plus the managing genre items,
     * ultimate users get user filters, age ranges and genres, and everyone else gets age ranges
     * and genres.
     */
    fun getMenuItems(): MutableList<LibraryCategoryMenuItem> {
        return if (profileListingFunction == ProfileListingFunction.prepareForManageBooks) {
            BookAgeRange.libraryMenuItems.toMutableList().apply {
                addAll(BookGenre.managingBookslibraryMenuItems)
            }
        } else if (AppManager.shared.isUltimateUser) {
            UserLibraryFilter.getLibraryMenuItems().toMutableList().apply {
                addAll(BookAgeRange.libraryMenuItems)
                addAll(BookGenre.libraryMenuItems)
            }
        } else {
            BookAgeRange.libraryMenuItems.toMutableList().apply {
                addAll(BookGenre.libraryMenuItems)
            }
        }
    }

    /**
     * Working copy of the child's blocked books; edits here are not stored until saveAllData. It
     * is loaded from the user only while empty.
     */
    var blockedBookUUIDs: MutableList<String> = mutableListOf()

    /**
     * Returns the user only when it is looked up here; it returns null both when no user has that
     * identifier and when a child user is already present (in that case it only fills
     * blockedBookUUIDs).
     */
    fun initialiseChildUser(identifier: String): ChildUser? {
        return if (childUser == null) {
            val query = childUserRealmInstance()
                .where(ChildUser::class.java)
            val user = query.equalTo("identifier", identifier).findFirst()

            if (user != null) {
                this.childUser = user
                println("Childuser baseLanguage: ${user.baseLanguage}")
                // A language picked earlier wins over the child's base language.
                bookLanguageFilter = lastSelectedLanguage ?: BookLanguage.fromInt(user.baseLanguage)

                if (blockedBookUUIDs.isEmpty()) {
                    blockedBookUUIDs = (user.blockedBookUUIDs?.toMutableList() ?: mutableListOf())
                        .also { println("blockedBookUUIDs size: ${it.size}") }
                }

                user
            } else null
        } else {
            if (blockedBookUUIDs.isEmpty()) {
                blockedBookUUIDs = (childUser?.blockedBookUUIDs?.toMutableList() ?: mutableListOf())
                    .also { println("blockedBookUUIDs size: ${it.size}") }
            }
            null
        }
    }

    /**
     * Provider
     */
    fun getChildProfileImage(): Drawable? {
        // Falls back from a theme-changed avatar to the child's avatar and then to the mascot
        // image.
        return themeChangedAvatar ?: childUser?.avatarImage ?: Builder.circularMascotImage()
    }

    fun getThemeColor(): Int {
        // Without a theme change or child colour this returns the header blue colour resource id.
        return themeChangedColour?: childUser?.themeColour ?: R.color.brivilorHeaderBlue
    }

    /**
     * Determines the amount of cells to show, taking into account an devices screen orientation
     */
    fun getRowItems(): Int {
        // Phones show 2 columns in portrait and 4 in landscape; small tablets show 3 and 4, other
        // tablets 4 and 5.
        return when {
            Builder.Device.isTablet() -> {
                when {
                    Builder.Device.isLandscape() -> when {
                        Builder.Device.isSmallScreenTablet() -> 4
                        else -> 5
                    }

                    else -> when {
                        Builder.Device.isSmallScreenTablet() -> 3
                        else -> 4
                    }
                }
            }

            else -> when {
                Builder.Device.isLandscape() -> 4
                else -> 2
            }
        }
    }

    fun getNoResults(): Boolean {
        return booksToDisplay.size == 0
    }

    /**
     * Null without a parceable; populateBooks passes the value to the base fetch as is.
     */
    fun initialAgeCategoryIndex(): Int? {
        return childUserParceable?.let {
            it.ageRange
        }
    }

    fun adultCategoryIndex(): Int {
        val arr = getMenuItems()
        // Returns the position just before the Genre(all) item: with it at index 7 the result is
        // 6, at index 0 the result is -1, and if it is absent the result is 0.
        var index = arr.indexOfFirst { it.menuType == CategoryMenuType.Genre(BookGenre.all) }
        return if (index != -1) {
            index -= 1
            index
        } else {
            0
        }
    }

    /**
     * Plain alias of themeChangedRegion, used as the second choice when resolving the language
     * filter.
     */
    val languageToUse: Int?
        get() = themeChangedRegion

    /**
     * ALL THE MODEL FUNCTION
     */

    @Suppress("UNCHECKED_CAST")
    fun populateBooks() {
        // The fetch comes first so bookResults exists before the listener is attached to it and
        // the first refresh reads it.
        runBaseFetchRequest(initialAgeCategoryIndex())
        addListener(bookResults as RealmResults<RealmObject>)
        refreshResults()
    }

    fun filterSelected(value: LibraryCategoryMenuItem, binding: FilterButtonBinding) {
        // The item and binding are remembered so performResetFromSearch can restore this filter
        // after a search.
        lastSelectedFilterItem = value
        lastSelectedFilterBinding = binding
        libraryMenuItem = value
        applyFilter(value)
        refreshResults()
    }

    fun performSearch(term: String) {
        search(term)
        refreshResults()
    }

    fun performResetFromSearch() {
        lastSelectedFilterItem?.let {
            libraryMenuItem = it
        }
        resetFromSearch()
        refreshResults()
    }

    fun bookLanguageSelected(bookLanguage: BookLanguage) {
        // Kept so later childUser reads and initialiseChildUser do not overwrite this choice with
        // the child's base language.
        lastSelectedLanguage = bookLanguage
        setBookLanguage(bookLanguage)
        refreshResults()
    }

    @Suppress("UNCHECKED_CAST")
    fun refreshResults() {
        val books = bookResults.toMutableList()

        // Filled only for administrators outside the users listing
        val completeBooksList = mutableListOf<OriginalsBook>()

        // Administrators outside the users listing see every book in the chosen language, live or
        // not and blocked or not; in the users listing they see only unblocked books.
        // Non-administrators always see only live books, and in the users listing blocked ones are
        // also hidden.
        val displayBooksList = if (isBrivilorAdministrator) {
            books
                .filter { book ->
                    if (profileListingFunction != ProfileListingFunction.users) {
                        // Added before the language test, so this list holds every book of every
                        // language, not just the displayed ones.
                        completeBooksList.add(book)
                        book.language == bookLanguageFilter.language
                    } else {
                        book.language == bookLanguageFilter.language && !blockedBookUUIDs.contains(
                            book.bookUUID
                        )
                    }
                }
                .toMutableList()
        } else if (profileListingFunction == ProfileListingFunction.users) {
            books
                .filter {
                    it.isLive && it.language == bookLanguageFilter.language && !blockedBookUUIDs.contains(
                        it.bookUUID
                    )
                }
                .toMutableList()
        } else {
            books
                .filter {
                    it.isLive && it.language == bookLanguageFilter.language
                }
                .toMutableList()
        }

        booksToDisplay = BookRelatedParsing.originalsBookToOriginalsBookParser(displayBooksList)
        booksToDisplayNonBlocked = BookRelatedParsing.originalsBookToOriginalsBookParser(completeBooksList)

        println("booksToDisplay size: ${booksToDisplay.size}")
        println("booksToDisplayNonBlocked size: ${booksToDisplayNonBlocked.size}")

        reloadWithChanges(booksToDisplay as MutableList<RealmObject>)
        lastResults = bookResults

        // A fresh list is passed because checkAllBooksBlocked removes entries from its argument.
        // An empty display gives isAllBlocked true.
        validateAllBlocked(booksToDisplay.map { it.bookUUID }.toMutableList())
    }

    fun updateChildUserAndParceable(childUser: ChildUser) {
        this.childUser = childUser
        // Keeps the parceable in step, since the childUser getter resolves the user through the
        // parceable's identifier.
        this.childUserParceable = ChildUserParceable.childUserToChildUserParceable(childUser)
    }

    fun blockAllBooks(completion: () -> Unit) {
        // When nothing is displayed this acts on the complete list, which is only filled for
        // administrators outside the users listing.
        val arr = if(booksToDisplay.isEmpty())
            booksToDisplayNonBlocked.map { it.bookUUID }.toMutableList()
        else
            booksToDisplay.map { it.bookUUID }.toMutableList()

        viewModelScope.launch(Dispatchers.Main) {
            // If everything is already blocked, this unblocks the list; otherwise it blocks it.
            // The completion runs on the main thread.
            setAllBooks(isAllBlocked.value!!,arr) {
                completion()
            }
        }

    }


    fun validateAllBlocked(uuids : MutableList<String>) {

        // bulkButtonMessage is set at once, while the LiveData update is posted to the main thread
        // and lands later.
        checkAllBooksBlocked(uuids){
            println("validateAllBlocked: isAllBlocked changed to: $it")
            viewModelScope.launch(Dispatchers.Main){
                isAllBlocked.value = it
            }

            bulkButtonMessage =  if (it) "Unblock all books in this Category" else "Block all books in this Category"
        }
    }

    fun isBookBlocked(uuid : String) = blockedBookUUIDs.contains(uuid)

    /**
     * Strips every blocked UUID from the given list and reports whether nothing is left, e.g. [a,
     * b, c] with a and c blocked leaves [b] and gives false; an empty list gives true. The
     * caller's list is changed in place.
     */
    fun checkAllBooksBlocked(uuids: MutableList<String>, completion: (Boolean) -> Unit) {

        blockedBookUUIDs.forEach {
            if(uuids.contains(it)){
                uuids.removeAll { x -> x == it }
            }
        }

        completion(uuids.isEmpty())
    }


    fun setAllBooks(enabled: Boolean, uuids : List<String>, completion: () -> Unit) {
        // Returns without calling completion when the list is empty, so a caller waiting on it
        // gets no callback.
        if(uuids.isEmpty())
            return

        println("Should Set Book Enabled $enabled")

        uuids.forEach {

            if(enabled)
            {
                if(blockedBookUUIDs.contains(it))
                {
                    blockedBookUUIDs.removeAll { x -> x == it}
                    println("Here in else isBlocked = ${!enabled}")
                }
            }
            else {
                // Checked first so a UUID is never added twice.
                if (!blockedBookUUIDs.contains(it)) {
                    blockedBookUUIDs.add(it)
                    println("Here blocking book with uuid $it")
                }
            }
        }

        completion()
    }


    /**
     * Toggles one book; completion gets true when the book is now blocked and false when it was
     * unblocked.
     */
    fun setBookEnabled(uuid  : String, completion: (Boolean) -> Unit) {

        if(blockedBookUUIDs.contains(uuid))
        {
            blockedBookUUIDs.removeAll { x -> x == uuid}
            completion(false)
        }
        else {
            blockedBookUUIDs.add(uuid)
            completion(true)
        }
    }

    suspend fun saveAllData(returnFunction: (Boolean) -> Unit) {

        val realm = Realm.getDefaultInstance()
        // The transaction runs on Dispatchers.Default; returnFunction is called only after it
        // completes and the Realm is closed.
        realm.executeTransactionAwait(Dispatchers.Default) { realmTransaction ->

            println("blockedBookUUIDs size: ${blockedBookUUIDs.size}")
            val childUsers = realmTransaction.where(ChildUser::class.java).limit(childIDsToManage!!.size.toLong())
                .`in`("identifier", childIDsToManage!!.toTypedArray()).findAll()!!

            println("Found childUsers: ${childUsers.size}")

            childIDsToManage?.forEach {
                println("Found childuser with id: $it")
            }

            // Only UUIDs that match a stored OriginalsBook are written; the limit is kept at least
            // 1 when the blocked list is empty.
            val blockedBookIdentifiers = realmTransaction.where(OriginalsBook::class.java)
                .limit(maxOf(blockedBookUUIDs.size, 1).toLong())
                .and()
                .`in`("bookUUID", blockedBookUUIDs.toTypedArray())
                .findAll().map { it.bookUUID }.toMutableList()

            println("blockedBookIdentifiers size: ${blockedBookIdentifiers.size}")

            childUsers.forEach { user ->
                println("Found childuser: ${user.name}")

                // Every tracker is cleared first so books unblocked since the last save end up
                // unblocked, leaving the trackers matching the current list.
                user.bookStatusTrackers?.forEach {
                    it.isBlocked = false
                }

                blockedBookIdentifiers.forEach { uuid ->
                    val existingTracker = user.bookStatusTrackers?.firstOrNull {
                        // A tracker is reused only if it links both this book and this child;
                        // otherwise a new blocked tracker is added to the user.
                        it.linkedBookUUID == uuid && it.linkedChildUser == user
                    }

                    if (existingTracker == null) {
                        BookStatusTracker().apply {
                            this.isBlocked = true
                            this.linkedBookUUID = uuid
                            this.linkedChildUser = user
                        }.also { tracker ->
                            user.addToBookStatusTrackers(tracker)
                            println("Newly Blocked: ${uuid}")
                        }
                    } else {
                        println("Updated Blocked: ${uuid}")
                        existingTracker.isBlocked = true
                    }
                }
            }
        }

        realm.close()
        returnFunction(true)
    }

    fun saveSelectedRegion(language: Int, profileListingFunction: ProfileListingFunction) {
        // Skipped when the parceable already has this language; with no parceable the comparison
        // fails and the update still runs.
        if(childUserParceable?.baseLanguage == language) return
        childUserParceable?.baseLanguage = language
        val regionRealm = Realm.getDefaultInstance()
        // In manage-books mode every child in childIDsToManage gets the language, otherwise only
        // the current child; a missing user makes the transaction throw through !!. The Realm is
        // closed in both the success and the error callback.
        regionRealm.executeTransactionAsync({ realm ->
            if (profileListingFunction == ProfileListingFunction.prepareForManageBooks) {
                childIDsToManage?.also { ids ->

                    ids.forEach {

                        realm.where(ChildUser::class.java)
                            .equalTo("identifier", it)
                            .findFirst()!!
                            .let { user ->
                                user.baseLanguage = language

                            }
                    }


                }
            } else {
                realm.where(ChildUser::class.java)
                    .equalTo("identifier", childUserParceable!!.identifier)
                    .findFirst()!!
                    .let { user ->
                        user.baseLanguage = language

                        childUser = user
                    }
            }
        }, {
            println("Language Updated")
            regionRealm.close()
        }, {
            regionRealm.close()
        })
    }
}
