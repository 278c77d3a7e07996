/*
 * Reports a failed download for one uuid: it sends a completion event marked unsuccessful, then
 * sets the shared refresh value to the book-covers asset flagged true.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEvent

class DownloadFailureReporter(private val uuid: String) {

    /**
     * The uuid is uppercased before it goes into the event, and the event is sent before the
     * refresh value changes.
     */
    fun report(){
        // send a complete event
        Config.sendEvent(
            DownloadEvent.DownloadComplete(
                false,
                "Download Failed: Nothing more to download.",
                uuid.uppercase()
            )
        )
        // now force a collection refresh
        Config.shouldRefresh.value = Triple(
            Config.BOOK_COVERS_ASSET_ID,
            true,
            null
        )
    }
}
