/*
 * Reports an unsuccessful single-book download result for one uuid, then sets the shared refresh
 * value to the book-covers asset flagged true.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEvent
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEventType

class DownloadResultReporter(private val uuid: String) {

    fun report(){
        // Unlike the failure reporter, this sends a result event rather than a completion event,
        // and it passes the uuid without uppercasing it.
        Config.sendEvent(
            DownloadEvent.DownloadResult(
                false,
                uuid,
                DownloadEventType.singleBook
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
