/*
 * Gives the same report as for a book, but the refresh targets the book covers asset id instead of
 * the book's own id.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers

import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEvent

/**
 * downloadFileRequest calls this when a cached rename-and-move zip fails to unzip. The event still
 * carries result true.
 */
internal fun notifyZipDeletionFailedCovers(uuid: String) {
    // Send to the download page
    Config.sendEvent(
        DownloadEvent.DownloadComplete(
            result = true,
            message = "Download Succeeded: Zip File Deletion Failed",
            uuid = uuid.uppercase()
        )
    )
    // Refresh the book covers
    Config.shouldRefresh.value = Triple(
        first = Config.BOOK_COVERS_ASSET_ID,
        second = true,
        third = null
    )
    return
}
