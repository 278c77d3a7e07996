/*
 * Reports a failed cover download: sends a failed completion event, requests a covers refresh and
 * clears the retrieval flag.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEvent

fun notifyBookCoversFailed(uuid: String) {
    Config.sendEvent(DownloadEvent.DownloadComplete(false, "Download Failed: Nothing more to download.", uuid.uppercase()))
    // Assigning value directly, unlike postValue, requires calling this on the main thread.
    Config.shouldRefresh.value = Triple(Config.BOOK_COVERS_ASSET_ID, true, null)
    Config.isRetrievingBookCovers = false
}
