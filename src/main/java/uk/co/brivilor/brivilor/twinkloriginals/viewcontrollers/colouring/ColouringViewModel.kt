/*
 * Holds the colouring screen's state for one child and one book. That state covers the palette,
 * tool and sticker lists from ColouringData, the selected tool, audio playback state, placed
 * stickers, and LiveData flags for the dialog and for navigating away. It finds a saved drawing in
 * Realm through Helpers and the book's colouring file through FilesManager. It reports the reward
 * result through RootNavigationController on a background coroutine. It also keeps the shared
 * UserActionDataCache's sticker entries in step with the stickers actually on a view.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.fileManagement.FilesManager
import uk.co.brivilor.brivilor.twinkloriginals.helpers.AudioPlayer
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Helpers
import uk.co.brivilor.brivilor.twinkloriginals.realmData.colouring.UserDrawing
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.RewardUpdateType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.RootNavigationController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.DraggableSticker
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.UserActionDataType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.helpers.parseDataToStickerProperties

class ColouringViewModel(
    var childUser: ChildUser?,
    var bookUUID: String

) : ViewModel() {

    var isShowingDialog = MutableLiveData(false)

    /**
     * Computed once at construction, so assigning a new childUser later does not change this
     * identifier.
     */
    var childUserIdentifier: String? = childUser?.identifier

    val colours = ColouringData.colours
    val tools = ColouringData.tools
    val stickers = ColouringData.stickers
    var selectedToolAction = ToolAction.pencilBrush
    var audioIsPlaying = false
    var audioPlayer: AudioPlayer? = null
    var audioCurrentPosition: Int? = 0
    var shouldNavigateAway = MutableLiveData(false)
    var audioContinuationPresented = false
    var placedStickers: MutableList<DraggableSticker> = arrayListOf()
    var interactionBlocked = false

    /**
     * Falls back to the fixed hex string when childUser is null or has no theme colour.
     */
    var themeColour: String? = childUser?.themeColorHex ?: "#006EB3"

    var userDrawingExists = false
    /**
     * Returns null without any lookup when there is no child identifier. A found drawing sets the
     * flag above to true, and nothing here resets it to false.
     */
    fun userDrawingExists(): UserDrawing? {
        val userDrawing =
            Helpers.retrieveUserDrawingFromRealm(childUserIdentifier ?: return null, bookUUID)
        if (userDrawing != null) {
            userDrawingExists = true
        }
        return userDrawing
    }

    fun getColouringURL(): String? {
        return FilesManager.colouringURLForBook(bookUUID, false)
    }

    fun getContinuationAudioURL(): Int {
        return R.raw.colouring_continue_prompt
    }

    fun updateRewardType(
        didAllCorrect: Boolean,
        rootNavigationController: RootNavigationController,
        childManagedObjectID: String,
        book: OriginalsBookParser?,
        completion: () -> Unit
    ) {
        // Runs on Dispatchers.Default, so completion may be invoked off the main thread and UI
        // work in it must switch threads.
        viewModelScope.launch(Dispatchers.Default) {
            val user = ChildUser.existingChildUser(childManagedObjectID)
            // A null book leaves the controller's current book in place.
            if (book != null) {
                rootNavigationController.book = book
            }
            if (user != null) {
                rootNavigationController.updateRewardType(
                    didAllCorrect,
                    RewardUpdateType.colouring,
                    user
                ) {
                    println("Reward type Captions updated")
                    completion()
                }
            } else {
                // Completion is still called when no user is found, so the caller continues even
                // though nothing is saved.
                println("childUser apparently null, so proceed without saving.")
                completion()
            }
        }
    }

    // Removes cached sticker actions (and their redo entries) whose stickers are no longer on the view.
    fun removeReferenceToDeletedStickers(view: View, completion: () -> Unit) {
        // The view must be a ViewGroup, otherwise this cast throws.
        val parentView = view as ViewGroup
        val allChildren = parentView.children.toMutableList()
        // Children that are not DraggableSticker become null, and stickers without properties or
        // an id are dropped from the id list.
        val validatedStickerCaches = allChildren.map { it as? DraggableSticker }
        val currentIds = validatedStickerCaches.mapNotNull { it?.stickerProperties?.id }

        // filter builds a separate list, so removing from the cache inside the loop does not
        // change the list being iterated. For example, if the cache holds actions for stickers 3
        // and 5 and only sticker 5 is on the view, the action for 3 is removed from both cache and
        // redo stack.
        val stickerActions =
            UserActionDataCache.cache
                .filter { it.userActionDataType == UserActionDataType.sticker }
        stickerActions.forEach {
            val properties = parseDataToStickerProperties(it.data)
            if (!currentIds.contains(properties.id)) {
                // remove reports whether the entry was present, and that result is printed.
                val test = UserActionDataCache.cache.remove(it)
                println("Removed id: ${properties.id} $test")

                val redoStack = UserActionDataCache.redoStack
                redoStack.remove(it)
            }
        }
        // Called synchronously once every sticker action has been checked.
        completion()
    }

}
