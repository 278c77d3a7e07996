/*
 * Defines the book genres, each with an integer code and a display label, and builds the genre
 * rows of the library category menu. Each companion getter maps a fixed list of genres, in order,
 * into LibraryCategoryMenuItem entries that wrap CategoryMenuType.Genre. It then appends the
 * notLive ("Testing") row only when AppManager.shared.isBrivilorAdministrator is true at the time
 * of reading. Lists are rebuilt on every access.
 */
package uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs

import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.CategoryMenuType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.LibraryCategoryMenuItem

/**
 * genre matches each constant's declaration position, from 0 for fiction to 8 for fullAudio.
 */
enum class BookGenre(val genre: Int = 0)
{
    fiction(0),
    nonFiction(1),
    puzzled(2),
    phonics(3),

    listenAndFollow(4),
    downloaded(5),
    all(6),
    notLive(7),
    fullAudio(8);


    val displayText: String
        get()
        {
            // The when has no else, so a new constant will not compile until it gets a label here.
            // The label for all keeps its surrounding spaces.
            return when (this)
            {
                fiction -> "Fiction"
                nonFiction -> "Non-Fiction"
                puzzled -> "Puzzled"
                phonics -> "Phonics"
                fullAudio -> "Audiobook"
                listenAndFollow -> "Listen & Follow"
                downloaded -> "Downloaded"
                all -> " All "
                notLive -> "Testing"
            }
        }


    companion object
    {
        val libraryMenuItems: List<LibraryCategoryMenuItem>
            get()
            {
                // This order is the menu order: Downloaded first, then All last before any Testing
                // row. No list in this file includes fiction or phonics.
                val items = listOf(downloaded, listenAndFollow, fullAudio, nonFiction, puzzled, all).map {
                    LibraryCategoryMenuItem(it.displayText, CategoryMenuType.Genre(it))
                }.toMutableList()

                if (AppManager.shared.isBrivilorAdministrator)
                {
                    items.add(LibraryCategoryMenuItem(notLive.displayText, CategoryMenuType.Genre(notLive)))
                }

                return items
            }


        /**
         * Library menu items used when managing books
         */
        val managingBookslibraryMenuItems: List<LibraryCategoryMenuItem>
            get()
            {
                // Same selection as libraryMenuItems without downloaded: Listen & Follow,
                // Audiobook, Non-Fiction, Puzzled and All, plus Testing for administrators.
                val items = listOf(listenAndFollow, fullAudio, nonFiction, puzzled, all).map {
                    LibraryCategoryMenuItem(it.displayText, CategoryMenuType.Genre(it))
                }.toMutableList()

                if (AppManager.shared.isBrivilorAdministrator)
                {
                    items.add(LibraryCategoryMenuItem(notLive.displayText, CategoryMenuType.Genre(notLive)))
                }

                return items
            }

        /**
         * The list of menu items for the Audio & All view.
         */
        val libraryMenuItemsAudioAndAll: List<LibraryCategoryMenuItem>
            get()
            {
                // Builds the same entries as managingBookslibraryMenuItems.
                val items = listOf(listenAndFollow, fullAudio, nonFiction, puzzled, all).map {
                    LibraryCategoryMenuItem(it.displayText, CategoryMenuType.Genre(it))
                }.toMutableList()

                if (AppManager.shared.isBrivilorAdministrator)
                {
                    items.add(LibraryCategoryMenuItem(notLive.displayText, CategoryMenuType.Genre(notLive)))
                }

                return items
            }
    }
}
