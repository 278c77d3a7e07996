/*
 * Builds the seven fixed Try screen pages once, in init, and exposes them with their count and the
 * current page as LiveData starting at 0. Property initialisers and the init block run in
 * declaration order. The count therefore starts as 0 from the still-empty list and is only correct
 * after init reassigns it.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.tryscreen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TryViewModel : ViewModel() {

    var objects: MutableList<TryDisplayable> = ArrayList()
    /**
     * Evaluated before init fills the list, so it is 0 here; init sets it to 7 at its end.
     */
    var amountOfpages: Int = objects.size
    var currentPage: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * Main constructor; adds the items to the array that will be used to populate
     * each page in the try screen.
     */
    init {
        // Replaces the empty ArrayList from the declaration with another empty list before
        // anything is added.
        objects = mutableListOf()
        // The first argument is the page's index and matches its position in objects. TryFragment
        // compares it with the page count to hide the next arrow on the last page, and it treats
        // index 5 specially.
        var fullLibraryAccess = TryDisplayable(
            0,
            "Full Library Access",
            "Full access to the whole collection of Brivilor Originals books, now including Welsh-language titles and Australian books.",
            "trymenu_full_library_access",
            "#006EB3"

        )
        objects.add(fullLibraryAccess)
        var audiobooks = TryDisplayable(
            1,
            "Audiobooks",
            "Not only can you read our books, but you can also listen to them, read aloud by professional storytellers.",
            "trymenu_audio_books",
            "#006EB3"
        )
        objects.add(audiobooks)
        var manage_books = TryDisplayable(
            2,
            "Manage Books",
            "Control which books are visible for each user to read.",
            "trymenu_manage_books",
            "#006EB3"
        )
        objects.add(manage_books)
        var pick_up_where_you_left_off = TryDisplayable(
            3,
            "Pick Up Where You Left Off",
            "Track progress through the books, mark your place, and note which books are finished.",
            "trymenu_pick_up_where_you_left_off",
            "#006EB3"
        )
        objects.add(pick_up_where_you_left_off)
        var favourites = TryDisplayable(
            4,
            "Favourites",
            "Favourite books to find them quickly and easily.",
            "trymenu_favourites",
            "#006EB3"
        )
        objects.add(favourites)
        var beyondTheBook = TryDisplayable(
            5,
            "Beyond The Book...",
            "Keep your child engaged through thematic wordsearches, puzzles and quizzes!",
            "trymenu_beyond_the_book",
            "#006EB3"
        )
        objects.add(beyondTheBook)
        var unlimited_profiles = TryDisplayable(
            6,
            "Unlimited Profiles...",
            "Create unlimited profiles for at home or at school.",
            "trymenu_unlimited_profiles",
            "#006EB3"
        )
        objects.add(unlimited_profiles)
        amountOfpages = objects.size
    }
}
