/*
 * Holds one word search game's state. It splits the comma-separated word list and keeps only words
 * that have no spaces and fit the grid. It shuffles those words, caps their count at gridSize, and
 * allocates a blank Word for each chosen word plus a gridSize by gridSize array of blank cells.
 * Callers fill wordArray, gridCellData and letterCells afterwards. updateRewardType records the
 * word-search reward on a background coroutine and calls completion whether or not the child user
 * exists, and the nested factory passes the constructor arguments straight through.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.RewardUpdateType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.RootNavigationController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch.structsEnums.Difficulty

class WordSearchViewModel(wordSearchString: String, themeColour: String, gridSize: Int, difficulty: Difficulty): ViewModel() {
    /*Essential parts of the word search*/
    var wordSearchString: String
    var themeColour: String
    var gridSize: Int
    lateinit var difficulty: Difficulty
    val vocabulary: String = "abcdefghijklmnopqrstuvwxyz"
    lateinit var words: List<String>
    lateinit var gridCellData: Array<Array<LetterCellData>>
    lateinit var wordArray: Array<Word>

    //Formatting properties
    var currentColour: Int
    var isInitialSetupComplete: Boolean
    lateinit var letterCells: MutableList<View>

    init {
        this.wordSearchString = wordSearchString
        this.themeColour = themeColour
        this.gridSize = gridSize
        this.difficulty = difficulty

        //Now initialise the internal variables
        words = listOf()
        gridCellData = Array(gridSize) { Array(gridSize) { LetterCellData() } }
        // A placeholder of one empty Word, replaced at the end of init once the word list is
        // final.
        wordArray = arrayOf(Word(""))
        currentColour = 0
        isInitialSetupComplete = false
        letterCells = mutableListOf()

        // Entries are trimmed, so one written after ", " loses its leading space.
        this.words = this.wordSearchString.split(",").map { aWord -> aWord.trim() }
        this.words = this.words.filter { aWord -> aWord.length <= this.gridSize }       // Filter out words that are too big to fit in the grid
        this.words = this.words.filter { aWord -> !(aWord.contains(" ")) }.shuffled()         // Filter out words with spaces
        // Words were shuffled first, so the cap keeps a random subset: with gridSize 8 and 11
        // remaining words, 8 stay.
        if (this.words.size > this.gridSize) {
            this.words = this.words.take(this.gridSize)  // If there are more words than spaces, then truncate the list
        }
        println("Chosen words: "+words)
        // numWords reads words, so this must follow the filtering; each Word starts empty with
        // start and end 0.
        this.wordArray = Array(this.numWords) { i -> Word("") }
    }
    /**
     * Computed on each read, so it tracks any later reassignment of words.
     */
    val numWords: Int
        get() {return this.words.count() }

    fun updateRewardType(rootNavigationController: RootNavigationController, childManagedObjectID: String, book: OriginalsBookParser?, completion: () -> Unit) {
        // If no child user is found, completion runs from this Default-dispatcher coroutine;
        // otherwise it runs when updateRewardType calls back.
        viewModelScope.launch(Dispatchers.Default) {
            var childUser = ChildUser.existingChildUser(childManagedObjectID)
            // A null book leaves the controller's current book as it was.
            if (book != null) {
                rootNavigationController.book = book
            }
            if (childUser != null) {
                rootNavigationController.updateRewardType(true, RewardUpdateType.wordSearch, childUser) {
                    println("Reward type WordSearch updated")
                    completion()
                }
            } else {
                println("childUser apparently null, so proceed without saving.")
                completion()
            }
        }
    }

    class WordSearchViewModelFactory(var wordSearchString: String, var themeColour: String, var gridSize: Int, var difficulty: Difficulty) : ViewModelProvider.Factory {
        /**
         * The result is always a WordSearchViewModel cast to T, whatever modelClass is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return WordSearchViewModel(wordSearchString, themeColour, gridSize, difficulty) as T
        }
    }
}
