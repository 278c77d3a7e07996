/*
 * Builds Realm queries over OriginalsBook for a library screen and stores the result in
 * bookResults. applyFilter records the chosen menu item, gets a category condition from
 * predicateFor, adds favourite or in-progress UUID conditions taken from childUser, then hands the
 * query to performFetchRequest. performFetchRequest adds the live, language and blocked-book
 * conditions and the sort order, then runs findAll. search and runBaseFetchRequest feed the same
 * path. resetFromSearch and setBookLanguage rerun applyFilter with the stored menu item, so a menu
 * item must already be set before setBookLanguage is called.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.models

import io.realm.Case
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookAgeRange
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookGenre
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookLanguage
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager
import uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity.OriginalsBook
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.CategoryMenuType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.FetchMode
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.LibraryCategoryMenuItem
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.UserLibraryFilter

interface BookFetchable {

    /**
     * Selects the path. In applyFilter, child mode passes on the category-filtered query and any
     * other mode passes the base request. performFetchRequest also picks its conditions and sort
     * by this value.
     */
    var fetchMode: FetchMode
    /**
     * Current category. applyFilter and search set it, and predicateFor and performFetchRequest
     * read it. performFetchRequest does no fetch while it is null.
     */
    var libraryMenuItem: LibraryCategoryMenuItem?
    var bookLanguageFilter: BookLanguage
    /**
     * Replaced by every performFetchRequest call that gets past its null check. It is left
     * unchanged when libraryMenuItem is null.
     */
    var bookResults: RealmResults<OriginalsBook>
    /**
     * Source of the favourited, in-progress and blocked UUID lists. When it is null, applyFilter
     * adds no UUID condition.
     */
    var childUser: ChildUser?

    fun applyFilter(libraryCategoryMenuItem: LibraryCategoryMenuItem) {

        // Stored before anything else because predicateFor and performFetchRequest read this
        // property, not the parameter.
        this.libraryMenuItem = libraryCategoryMenuItem

        val fetchRequest = RealmManager.shared.originalsBooksFetchRequest()

        // Null means the category adds no condition. That is the case for Genre all and for both
        // library filters.
        var preparedPredicateFetchRequest = predicateFor(fetchRequest)

        // Set to true only in the branch where predicateFor returned null. performFetchRequest
        // then starts its chain without and().
        var predicateIsNull = false

        val currentChildUser = childUser

        // For example, a favorited item gets null from predicateFor, so the query becomes bookUUID
        // in favoritedBookUUIDs on the fresh request. Genre all falls through to the bare request.
        if (currentChildUser != null) {
            if (preparedPredicateFetchRequest == null) {
                preparedPredicateFetchRequest = if (this.libraryMenuItem!!.menuType == CategoryMenuType.LibraryFilter(UserLibraryFilter.favorited)) {
                    favouritedPredicate(fetchRequest, currentChildUser.favoritedBookUUIDs.toTypedArray())
                } else if (this.libraryMenuItem!!.menuType == CategoryMenuType.LibraryFilter(UserLibraryFilter.progress)) {
                    progressPredicate(fetchRequest, currentChildUser.booksBeingReadUUIDs.toTypedArray())
                } else fetchRequest
                predicateIsNull = true
            } else {
                if (this.libraryMenuItem!!.menuType == CategoryMenuType.LibraryFilter(UserLibraryFilter.favorited)) {
                    preparedPredicateFetchRequest = favouritedPredicate(preparedPredicateFetchRequest, currentChildUser.favoritedBookUUIDs.toTypedArray())
                }
                if (this.libraryMenuItem!!.menuType == CategoryMenuType.LibraryFilter(UserLibraryFilter.progress)) {
                    preparedPredicateFetchRequest = progressPredicate(preparedPredicateFetchRequest, currentChildUser.booksBeingReadUUIDs.toTypedArray())
                }
            }
        }

        // Both calls pass the same predicateIsNull, whichever query is sent.
        if (fetchMode == FetchMode.child) {

            performFetchRequest(preparedPredicateFetchRequest, predicateIsNull)

        } else {

            performFetchRequest(fetchRequest, predicateIsNull)

        }

    }

    /**
     * Turns the menu type into one and()-joined equality on the request. For example,
     * Genre(listenAndFollow) becomes isAudioBook == true. It returns null when there is no menu
     * item, for Genre all, and for both library filters.
     */
    fun predicateFor(query: RealmQuery<OriginalsBook>): RealmQuery<OriginalsBook>? {

        libraryMenuItem?.let { 

            when (libraryMenuItem!!.menuType) {
                
                is CategoryMenuType.AgeRange -> return query.and().equalTo(DBFieldIdentifiers.ageRangesID.identifier, (libraryMenuItem!!.menuType as CategoryMenuType.AgeRange).bookAgeRange.range)
                
                is CategoryMenuType.Genre -> {
                    
                    when ((libraryMenuItem!!.menuType as CategoryMenuType.Genre).bookGenre) {
                        
                        // Null here tells applyFilter that no category condition applies.
                        BookGenre.all -> return null
                        
                        BookGenre.listenAndFollow -> return query.and().equalTo(DBFieldIdentifiers.isAudioBook.identifier, true)
    
                        BookGenre.fullAudio -> return query.and().equalTo(DBFieldIdentifiers.isFullAudioBook.identifier, true)

                        BookGenre.downloaded -> return query.and().equalTo(DBFieldIdentifiers.isDownloaded.identifier, true)
                        
                        // Selects books with isLive false. For administrators, performFetchRequest
                        // keeps these because its admin path does not add isLive == true.
                        BookGenre.notLive -> return query.and().equalTo(DBFieldIdentifiers.isLive.identifier, false)
    
                        else -> return query.and().equalTo(DBFieldIdentifiers.genre.identifier, (libraryMenuItem!!.menuType as CategoryMenuType.Genre).bookGenre.genre)
    
                    }
                    
                }
                    
                is CategoryMenuType.LibraryFilter -> {
                
                    when ((libraryMenuItem!!.menuType as CategoryMenuType.LibraryFilter).userLibraryFilter) {
                    
                        UserLibraryFilter.progress,
                        UserLibraryFilter.favorited -> return null
                    
                    }
                    
                }
                
            }
            
        }

        return null

    }

    /**
     * Keeps only books whose bookUUID is in the given array. progressPredicate builds the same
     * condition. applyFilter picks one of the two by the library filter.
     */
    fun favouritedPredicate (query: RealmQuery<OriginalsBook>, bookUUIDs: Array<String>): RealmQuery<OriginalsBook> {

        return query.and().`in` (DBFieldIdentifiers.bookUUID.identifier, bookUUIDs)

    }

    fun progressPredicate (query: RealmQuery<OriginalsBook>,bookUUIDs: Array<String>): RealmQuery<OriginalsBook> {

        return query.and().`in` (DBFieldIdentifiers.bookUUID.identifier, bookUUIDs)

    }

    /**
     * Requires isDownloaded to equal the flag and isBundledInApp to be false.
     */
    fun downloadedPredicate (query: RealmQuery<OriginalsBook>,isDownloaded: Boolean): RealmQuery<OriginalsBook> {

        return query.and().equalTo(DBFieldIdentifiers.isDownloaded.identifier, isDownloaded).and().equalTo(DBFieldIdentifiers.isBundledInApp.identifier, false)

    }

    // When no predicate was applied before, the chain starts without a leading and()
    fun performFetchRequest(query: RealmQuery<OriginalsBook>?, wasPredicateNull: Boolean) {

        // Without a menu item neither path can be chosen, so the call returns and bookResults
        // keeps its previous value.
        if (libraryMenuItem == null) {

            println("preformFetchRequest: libraryMenuItem is null")

            return

        }

        arrayOf(libraryMenuItem).filterNotNull()

        println("Fetch Mode: ${fetchMode.name}")

        // The admin path is taken only for the notLive genre when the app reports an
        // administrator. It adds only the language condition and applies no sort.
        if (libraryMenuItem!!.menuType == CategoryMenuType.Genre(BookGenre.notLive) && AppManager.shared.isBrivilorAdministrator) {

            print("Performing Admin Search")

            // and() is used only when a condition already precedes. The else branch uses query?.
            // but the !! on the next line still requires a non-null query.
            val adminQuery = if (!wasPredicateNull) { query!!.and().equalTo(DBFieldIdentifiers.language.identifier, bookLanguageFilter.language) } else { query?.equalTo(DBFieldIdentifiers.language.identifier, bookLanguageFilter.language) }

            bookResults = adminQuery!!.findAll()

        } else {

            // A child with a user gets three conditions: live books only, no UUID from
            // blockedBookUUIDs, and the selected language.
            val filteredQuery = if (childUser != null && fetchMode == FetchMode.child) {

                if (!wasPredicateNull) {

                    query!!.and().equalTo(DBFieldIdentifiers.isLive.identifier, true).
                            and().not().
                            `in` (DBFieldIdentifiers.bookUUID.identifier, childUser!!.blockedBookUUIDs.toTypedArray()).
                            and().equalTo(DBFieldIdentifiers.language.identifier, bookLanguageFilter.language)

                } else {

                    query!!.
                        equalTo(DBFieldIdentifiers.isLive.identifier, true).
                        and().not().
                        `in` (DBFieldIdentifiers.bookUUID.identifier, childUser!!.blockedBookUUIDs.toTypedArray()).
                        and().equalTo(DBFieldIdentifiers.language.identifier, bookLanguageFilter.language)

                }

            } else {

                // Without a child user, or outside child mode, only the live and language
                // conditions are added.
                if (!wasPredicateNull) { query!!.and().equalTo(DBFieldIdentifiers.isLive.identifier, true).and().equalTo(DBFieldIdentifiers.language.identifier, bookLanguageFilter.language) } else { query!!.equalTo(DBFieldIdentifiers.isLive.identifier, true).and().equalTo(DBFieldIdentifiers.language.identifier, bookLanguageFilter.language)}

            }

            // The sort keys are applied in order: higher sortOrder comes first, and ties are
            // ordered by bookType, then mainAgeRange, then bookName, all ascending.
            bookResults = if (fetchMode == FetchMode.adult) {

                filteredQuery.sort(
                    arrayOf(
                        DBFieldIdentifiers.sortOrder.identifier,
                        DBFieldIdentifiers.bookType.identifier,
                        DBFieldIdentifiers.mainAgeRange.identifier,
                        DBFieldIdentifiers.bookName.identifier
                    ),
                    arrayOf(
                        Sort.DESCENDING,
                        Sort.ASCENDING,
                        Sort.ASCENDING,
                        Sort.ASCENDING
                    )
                ).findAll()


            } else {

                // Outside adult mode the blocked-UUID exclusion is applied to the filtered query
                // before the same sort. This uses childUser!!, so a child user must be set here.
                filteredQuery.
                    not().
                    `in` ("bookUUID", childUser!!.blockedBookUUIDs.toTypedArray()).
                    sort(
                        arrayOf(
                            DBFieldIdentifiers.sortOrder.identifier,
                            DBFieldIdentifiers.bookType.identifier,
                            DBFieldIdentifiers.mainAgeRange.identifier,
                            DBFieldIdentifiers.bookName.identifier
                        ),
                        arrayOf(
                            Sort.DESCENDING,
                            Sort.ASCENDING,
                            Sort.ASCENDING,
                            Sort.ASCENDING
                        )
                    ).findAll()

            }

            println("Book Results Found: ${bookResults.size}")

        }

    }

    /**
     * Re-runs applyFilter with the stored item. After search, that item is Genre all. It does
     * nothing when no item is set.
     */
    fun resetFromSearch () {

        libraryMenuItem?.let {

            arrayOf(it).filterNotNull()

            applyFilter(libraryMenuItem!!)

        }

    }

    /**
     * Chooses the starting category. In child mode with an age, a non-administrator gets
     * AgeRange(BookAgeRange.from(age)), labelled with its displayText, and an administrator gets
     * notLive. With no age, or outside child mode, the result is Genre all.
     */
    fun runBaseFetchRequest (initalAge: Int? = null) {

        if (fetchMode == FetchMode.child) {

            if (initalAge != null) {

                if (AppManager.shared.isBrivilorAdministrator) {

                    applyFilter(
                        LibraryCategoryMenuItem(
                            "",
                            CategoryMenuType.Genre(BookGenre.notLive)
                        )
                    )

                } else {

                    val range = CategoryMenuType.AgeRange(BookAgeRange.from(initalAge))

                    applyFilter(
                        LibraryCategoryMenuItem(
                            range.bookAgeRange.displayText,
                            range
                        )
                    )

                }

            } else {

                applyFilter(
                    LibraryCategoryMenuItem(
                        "",
                        CategoryMenuType.Genre(BookGenre.all)
                    )
                )

            }

        } else {

            applyFilter(
                LibraryCategoryMenuItem(
                    "",
                    CategoryMenuType.Genre(BookGenre.all)
                )
            )

        }

    }

    fun search (text: String) {

        // Genre all lets performFetchRequest pass its null check and keeps it on the non-admin
        // path.
        libraryMenuItem = LibraryCategoryMenuItem("", CategoryMenuType.Genre(BookGenre.all))

        val query = RealmManager.shared.originalsBooksFetchRequest()

        // Matches text inside search tags or the name, or the name as a like pattern. The group
        // keeps these alternatives together, so the language here and the conditions that
        // performFetchRequest adds apply to every match.
        query.beginGroup().
            contains(DBFieldIdentifiers.searchTagsID.identifier, text, Case.INSENSITIVE).
            or().contains(DBFieldIdentifiers.bookName.identifier, text, Case.INSENSITIVE).
            or().like(DBFieldIdentifiers.bookName.identifier, text, Case.INSENSITIVE).endGroup().
            and().equalTo(DBFieldIdentifiers.language.identifier, bookLanguageFilter.language)

        // False because the query already holds conditions, so performFetchRequest joins its next
        // condition with and().
        performFetchRequest (
            query,
            wasPredicateNull = false
        )

    }

    /**
     * Stores the language and reruns the current filter. libraryMenuItem must be non-null, or the
     * !! throws.
     */
    fun setBookLanguage (bookLanguage: BookLanguage) {

        bookLanguageFilter = bookLanguage

        applyFilter(libraryMenuItem!!)

    }

}
