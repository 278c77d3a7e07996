/*
 * Moves the stored covers for an upper-cased UUID and, only when the move reports success,
 * requests a refresh and sends a completion event.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEvent

suspend fun moveBookCoversForUuid(uuid: String) {
    // Upper-casing here and in the event means lowercase and uppercase UUIDs behave the same.
    Helpers.moveBookCovers(uuid.uppercase()) { result ->

        if (result) {
            println("STATUS_SUCCESSFUL In makeDeliverableRequest for $uuid")
            // runs on a background dispatcher: LiveData takes the value through postValue
            Config.shouldRefresh.postValue(Triple(Config.BOOK_COVERS_ASSET_ID, true, null))
            Config.sendEvent(DownloadEvent.DownloadComplete(true, "All Previ Succeeded: Nothing more to download.", uuid.uppercase()))
            // A false result skips this block and leaves the retrieval flag set.
            Config.isRetrievingBookCovers = false
        }

    }
}
