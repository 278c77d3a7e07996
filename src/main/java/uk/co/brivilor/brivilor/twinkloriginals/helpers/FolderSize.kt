/*
 * Computes a folder's size in the calling coroutine, then delivers the result through the callback
 * on the main thread.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getFolderSizeBody(file: File, onResult: (length: Long) -> Unit) {
    val result = Helpers.calculateFolderSize(file)

    withContext(Dispatchers.Main) {
        onResult(result)
    }
}
