/*
 * Reports a finished book download whose zip was not deleted: a successful completion event, then
 * a refresh of that book's entry.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers

import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEvent

/**
 * uuid is upper-cased for both the event and the refresh key, so "ab" gives "AB".
 */
internal fun notifyZipDeletionFailed(uuid: String) {
    // Send to the download page
    Config.sendEvent(
        DownloadEvent.DownloadComplete(
            result = true,
            message = "Download Succeeded: Zip File Deletion Failed",
            uuid = uuid.uppercase()
        )
    )
    // Refresh the book's entry
    Config.shouldRefresh.value = Triple(
        first = uuid.uppercase(),
        second = true,
        third = null
    )
    return
}
