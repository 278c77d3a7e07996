/*
 * Declares an asynchronous download contract: a Deferred<Long> result plus a progress callback.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers

import kotlinx.coroutines.Deferred

import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.UpdateUIStatus

interface Downloader {

    /**
     * useCache and shouldRenameAndMove default to false, so callers must opt in.
     */
    fun downloadFile(
        url: String,
        fileName: String,
        useCache: Boolean = false,
        shouldRenameAndMove: Boolean = false,
        onProgressUpdate: (newProgress: Int, updateUI: UpdateUIStatus?) -> Unit
    ) : Deferred<Long>
}
