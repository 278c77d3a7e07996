/*
 * Backs a screen that lists downloadable books and serves their download links. A call to
 * applyFilter runs a Realm query and stores it in bookResults; refreshResults then filters those
 * rows by language and live state in memory, pushes the converted items into sectionItemsList and
 * calls reloadWithChangesAdapted. The screen must set the reload lambdas before the first refresh,
 * and applyFilter must run before anything reads bookResults. The two asset requests fetch
 * deliverables JSON and return pairs of asset id and download path, with a null path when no link
 * was found.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.download

import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.realm.RealmObject
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort

import java.util.Collections

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.BookRelatedParsing
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookAgeRange
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookGenre
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookLanguage
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.databinding.FilterButtonBinding
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Helpers
import uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers.DataDownloader
import uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers.URLBuilder
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmViewModelListener
import uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity.OriginalsBook
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.models.BookFetchable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.models.DBFieldIdentifiers
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.CategoryMenuType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.FetchMode
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.LibraryCategoryMenuItem

class DownloadViewModel: ViewModel(), RealmViewModelListener<RealmObject>, BookFetchable,
    URLBuilder {

    /**
     * Unset until applyFilter runs, so populateBooks, noResults and refreshResults throw if they
     * run before it.
     */
    override lateinit var bookResults: RealmResults<OriginalsBook>

    /**
     * The most up to date selected filter item.
     */
    override var libraryMenuItem: LibraryCategoryMenuItem? = null

    /**
     * Holds a reference to the bookResults object from the last refresh, not a copy of its rows.
     */
    private var lastResults: List<OriginalsBook>? = null
    var lastSelectedLanguage: BookLanguage? = null
    var lastSelectedFilterItem: LibraryCategoryMenuItem? = null
    var lastSelectedFilterBinding: FilterButtonBinding? = null
    var isFirstLaunch = true
    override var childUser: ChildUser? = null
    override var fetchMode: FetchMode = FetchMode.adult

    var childUserParceable: ChildUserParceable? = null

    /**
     * The currently selected language used to filter the library books.
     */
    override var bookLanguageFilter: BookLanguage = BookLanguage.english

    /**
     * A list of sectioned items that will be used by the recycler view to display the books.
     */
    var sectionItemsList: MutableLiveData<MutableList<OriginalsBookParser>> =
        MutableLiveData(mutableListOf())

    /**
     * A mapping of the selected books by their book ids.
     */
    var selectedBookBindingsMap: MutableMap<String, SelectedBook> =
        Collections.synchronizedMap(mutableMapOf())
    /**
     * The remaining fields hold screen state that the view reads and writes directly.
     */
    val shouldNavigateAway = MutableLiveData(false)
    var isShowingDialog = MutableLiveData(false)
    var shouldRefresh = MutableLiveData(false)
    /**
     * These lambdas are lateinit and are only invoked, never assigned, here, so the screen must
     * set them before populateBooks or any refresh runs.
     */
    lateinit var reload: () -> Unit
    override lateinit var reloadWithChanges: (List<RealmObject>) -> Unit
    lateinit var reloadWithChangesAdapted: (MutableList<OriginalsBookParser>) -> Unit
    var dataDownloader: DataDownloader? = null
    /**
     * Read once when the ViewModel is built, so populateBooks uses the value from that moment.
     */
    val isTwinkAdministrator = AppManager.shared.isBrivilorAdministrator
    var languageBadges: MutableMap<BookLanguage, View> = mutableMapOf()
    var indexOfLastClickedItem = 0
    var lastVisiblePosition = 0
    /**
     * Changes both the query built in applyFilter and the column count in rowItems.
     */
    var isDownloadedSelected = false

    // Number of items per row, depending on the device, orientation and downloaded selection
    val rowItems: Int
        get() = when (Builder.Device.isTablet()) {
            // For example, a non-small tablet in landscape with downloads not selected gives 5, a
            // phone in portrait gives 2, and any device shows 1 per row when downloads are
            // selected.
            true -> when (Builder.Device.isLandscape()) {
                true -> when (isDownloadedSelected) {
                    true -> 1
                    false -> when (Builder.Device.isSmallScreenTablet()) {
                        true -> 4
                        false -> 5
                    }
                }
                false -> when (isDownloadedSelected) {
                    true -> 1
                    false -> when (Builder.Device.isSmallScreenTablet()) {
                        true -> 3
                        false -> 4
                    }
                }
            }
            false -> when (Builder.Device.isLandscape()) {
                true -> when (isDownloadedSelected) {
                    true -> 1
                    false -> 4
                }
                false -> when (isDownloadedSelected) {
                    true -> 1
                    false -> 2
                }
            }
        }

    /**
     * Each read builds a new list: age range items first, then genre items.
     */
    val menuItems: MutableList<LibraryCategoryMenuItem>
        get() {
            val ageTypes = BookAgeRange.libraryMenuItems
            val genreTypes = BookGenre.libraryMenuItemsAudioAndAll
            return ArrayList(ageTypes + genreTypes)
        }

    /**
     * Checks whether the results list is empty or not.
     */
    val noResults: Boolean
        get() = bookResults.size == 0

    /**
     * Initial launch of a book section. Run queries to set up the results for the section.
     */
    fun populateBooks() {
        // If the administrator is logged in, show only non-live books, otherwise show all of them
        if (isTwinkAdministrator) {
            // Admins start on the not-live genre, and everyone else on all books; either way
            // applyFilter sets bookResults before the next line reads it.
            applyFilter(LibraryCategoryMenuItem(BookGenre.notLive.displayText,
                CategoryMenuType.Genre(BookGenre.notLive)))
        } else {
            applyFilter(LibraryCategoryMenuItem(BookGenre.all.displayText,
                CategoryMenuType.Genre(BookGenre.all)))
        }
        // The listener is given the results object that exists now; later applyFilter calls assign
        // a new object to bookResults.
        addListener(bookResults as RealmResults<RealmObject>)
        // Builds the first visible list without waiting for a Realm change.
        refreshResults()
    }

    /**
     * Receives the data from the filter buttons when the user taps on them.
     * @param value Filter item selected.
     * @param binding Filter button binding that was tapped by the user.
     */
    fun filterSelected(value: LibraryCategoryMenuItem, binding: FilterButtonBinding) {
        // Keeps the item so performResetFromSearch can restore it after a search is cancelled.
        lastSelectedFilterItem = value
        lastSelectedFilterBinding = binding
        libraryMenuItem = value
        // The query is run again first so the refresh below filters the new results.
        applyFilter(value)
        refreshResults()
    }

    /**
     * Restores the last selected filter once the search has been cancelled and refreshes the results.
     */
    fun performResetFromSearch() {
        // If no filter was ever tapped, libraryMenuItem keeps its current value.
        lastSelectedFilterItem?.let {
            libraryMenuItem = it
        }
        resetFromSearch()
        refreshResults()
    }

    /**
     * Builds the query in stages, and each stage takes the previous query and returns a narrower
     * one.
     */
    override fun applyFilter(libraryCategoryMenuItem: LibraryCategoryMenuItem) {
        libraryMenuItem = libraryCategoryMenuItem
        var mainPredicate: RealmQuery<OriginalsBook> =
            RealmManager.shared.originalsBooksFetchRequest()
        mainPredicate =
            downloadedPredicate(mainPredicate, isDownloadedSelected)
        // A null from predicateFor means the menu item adds no condition, so the query from the
        // previous step is kept.
        mainPredicate = predicateFor(mainPredicate) ?: mainPredicate
        // Rows sort ascending by book type, then age range, then sort order, then name, and this
        // order is passed to the parsed sections.
        val bookQuery = mainPredicate.sort(
            arrayOf(
                DBFieldIdentifiers.bookType.identifier,
                DBFieldIdentifiers.mainAgeRange.identifier,
                DBFieldIdentifiers.sortOrder.identifier,
                DBFieldIdentifiers.bookName.identifier
            ),
            arrayOf(Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING)
        )
        // findAll replaces bookResults with a new results object every time.
        bookResults = bookQuery.findAll()
    }

    /**
     * Updates the currently selected language and refreshes the recycler view.
     * @param bookLanguage The currently selected language.
     */
    fun bookLanguageSelected(bookLanguage: BookLanguage) {
        lastSelectedLanguage = bookLanguage
        // No new query is run, because refreshResults filters by bookLanguageFilter in memory.
        setBookLanguage(bookLanguage)
        refreshResults()
    }

    /**
     * Filters the last queried results by the selected language (and by live state for
     * non-administrators) and builds the collection that represents the items in the recycler
     * view. *Important*: A reload is issued before returning, so use this function if possible,
     * when there's actually something to reload, and not when the collection remains the same.
     */
    fun refreshResults() {
        // Reads the admin flag again at call time, not the cached isTwinkAdministrator field. For
        // example, with an English filter an admin sees every English book while other users see
        // only the live English ones.
        val bookTypeLanguageMatch = when (AppManager.shared.isBrivilorAdministrator) {
            true -> bookResults.toMutableList().filter {
                it.language == bookLanguageFilter.language
            }.toMutableList()
            false -> bookResults.toMutableList().filter {
                it.isLive && it.language == bookLanguageFilter.language
            }.toMutableList()
        }
        val updatedItems = BookRelatedParsing.originalsBookToOriginalsBookParser(bookTypeLanguageMatch)
        // Setting value directly requires the main thread.
        sectionItemsList.value = updatedItems.toMutableList()
        // Passes the same list that was just stored in sectionItemsList, so the adapter and the
        // LiveData hold one instance.
        reloadWithChangesAdapted(sectionItemsList.value!!)
        lastResults = bookResults
    }

    fun deleteBook(uuid: String, completion: () -> Unit) {
        // The child identifier may be null when childUserParceable is unset; it is passed through
        // as is.
        RealmManager.shared.deleteBookZipData(childUserParceable?.identifier,
            uuid,
            viewModelScope) {
            // The completion is moved to the main thread, whatever thread the delete callback runs
            // on.
            viewModelScope.launch(Dispatchers.Main) {
                completion.invoke()
            }
        }
    }

    // Single asset request
    suspend fun processSingleAssetRequest(uuid: String): List<Pair<String, String?>> {
        println("Here: processSingleAssetRequest")
        // Running in viewModelScope ties the request to the ViewModel, so clearing it cancels the
        // work and await throws the cancellation.
        return viewModelScope.async {
            val requestURL = this@DownloadViewModel.buildBookURL(buildSingleAssetEndpointURL(uuid))
            val StringRequestURL = "UrlRequest: $requestURL"
            println(StringRequestURL)
            // The second element of the response is a Result whose success value is cast to a
            // String of JSON.
            val assetResponse = Helpers.deliverablesJSONResponse(requestURL)
            val list: MutableList<Pair<String, String?>> = assetResponse.second.fold(
                onSuccess = {
                    val deliverables = BookRelatedParsing.parseJSONToDeliverables(it as String)
                    if (deliverables.isNotEmpty()) {
                        // Only the first deliverable is used, and any others are ignored.
                        val item = deliverables[0]
                        with(item) {

                            val StringDownloadPath = "processSingleAssetRequest downloadPath: " + downloadPath
                            println(StringDownloadPath)

                            // On success the id is uppercased, while the empty and failure
                            // branches return the uuid unchanged with a null path.
                            return@with mutableListOf<Pair<String, String?>>(Pair(uuid.uppercase(), downloadPath))
                        }
                    } else {
                        mutableListOf(Pair(uuid, null))
                    }
                }, onFailure = {
                    println("Failure processSingleAssetRequest for uuid: $uuid")
                    mutableListOf(Pair(uuid, null))
                }
            )
            list
        }.await()
    }

    // All assets request
    suspend fun processAllAssetsRequest(uuids: List<String>): List<Pair<String, String?>> {

        println("Here: processAllAssetsRequest")

        return viewModelScope.async {
            // Requests every deliverable and filters on the client side, not by the given uuids.
            val deliverableRequestURL = this@DownloadViewModel.buildAllAssetsEndpointURL()
            println("Here:  deliverableRequestURL ${deliverableRequestURL}")
            val assetTypeResponse =
                Helpers.deliverablesJSONResponse(deliverableRequestURL)
            val baseTypeDeliverables: MutableList<Pair<String, String?>> = assetTypeResponse.second.fold(
                onSuccess = {
                    val deliverables = BookRelatedParsing.parseJSONToDeliverables(it as String);
                    val list = mutableListOf<Pair<String, String?>>()
                    if (deliverables.isNotEmpty()) {
                        for (model in deliverables) {
                            val assetId = model.assetId
                            // Matching ignores case, so uuid "abc" picks up asset "ABC"; the key
                            // is then uppercased. A deliverable that appears twice in the response
                            // adds two pairs.
                            if (uuids.any { it.equals(assetId, ignoreCase = true) }) {
                                list.add(
                                    Pair(
                                        model.assetId.uppercase(),
                                        model.downloadPath
                                    )
                                )
                            }
                        }
                        // Counts every deliverable received, not only the matching ones.
                        println("Amount of deliverables: ${deliverables.size}")
                        // Returns an empty list if deliverables arrived but none matched.
                        list.toMutableList()
                    } else {
                        // An empty response and a failure both give the single pair ("", null),
                        // not one pair per requested uuid.
                        mutableListOf(Pair("", null))
                    }
                }, onFailure = {
                        println("Failure processSingleAssetRequest for uuids: $uuids")
                        mutableListOf(Pair("", null))
                    }
            )
            baseTypeDeliverables
        }.await()
    }
}
