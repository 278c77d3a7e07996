/*
 * Keeps one app-wide undo history and redo history as stacks of UserActionData and mirrors them
 * into three LiveData flags. Every mutating method changes a stack and calls
 * configureUndoRedoStates, which posts the flag update to the main thread.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

import androidx.lifecycle.MutableLiveData
import java.util.Stack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.UserActionData

object UserActionDataCache {

    /**
     * Undo history; push puts the newest action on top.
     */
    var cache: Stack<UserActionData> = Stack()
    var redoStack: Stack<UserActionData> = Stack()

    var canSave: MutableLiveData<Boolean> = MutableLiveData(false)
    var canUndo: MutableLiveData<Boolean> = MutableLiveData(false)
    var canRedo: MutableLiveData<Boolean> = MutableLiveData(false)

    // Updates the undo/redo/save flags on the main thread from the current stack contents
    fun configureUndoRedoStates() {
        // The coroutine reads the stacks only when it runs on the main thread, so the flags
        // reflect the contents at that moment; canSave and canUndo both follow cache.
        CoroutineScope(Dispatchers.Main).launch {
            canRedo.value = !redoStack.isEmpty()
            canUndo.value = !cache.isEmpty()
            canSave.value = !cache.isEmpty()
        }
    }

    fun addToCache(userActionData: UserActionData) {
        cache.push(userActionData)
        configureUndoRedoStates()
    }

    fun removeFromCache(userActionData: UserActionData) {
        // Removes the first element equal to the argument, comparing every field including
        // identifier; nothing changes if none matches.
        cache.remove(userActionData)
        configureUndoRedoStates()
    }

    fun removeLatestFromCache(): UserActionData {
        configureUndoRedoStates()
        // Stack.pop throws EmptyStackException on an empty cache, so callers need a non-empty
        // cache.
        return cache.pop()
    }

    fun clearCache() {
        cache.clear()
        configureUndoRedoStates()
    }

    fun addToRedoStack(userActionData: UserActionData){
        redoStack.push(userActionData)
        configureUndoRedoStates()
    }

    fun removeFromRedoStack(userActionData: UserActionData) {
        redoStack.remove(userActionData)
        configureUndoRedoStates()
    }

    fun removeLatestFromRedoStack(): UserActionData{
        configureUndoRedoStates()
        // Throws EmptyStackException when redoStack is empty.
        return redoStack.pop()
    }

    fun clearRedoStack(){
        redoStack.clear()
        configureUndoRedoStates()
    }

}
