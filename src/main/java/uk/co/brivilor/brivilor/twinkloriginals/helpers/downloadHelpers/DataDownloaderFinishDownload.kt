/*
 * Completes a download after its zip has been unpacked, choosing one of three paths from the two
 * flags. A cached rename-and-move refreshes the book covers asset, a cached download without it
 * moves one book's covers, and an uncached download marks the book as downloaded. Each path
 * reports through Config, mostly by setting shouldRefresh to a triple of id, true and an optional
 * event type, and sometimes by also sending a DownloadEvent. All of this reporting happens inside
 * the Helpers callbacks.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Helpers
import uk.co.brivilor.brivilor.twinkloriginals.helpers.notifyBookCoversFailed
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEvent
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEventType

/**
 * uuid is the zip's file name without .zip, as passed by downloadFileRequest, which launches this
 * on the main dispatcher.
 */
internal fun finishDownload(useCache: Boolean, shouldRenameAndMove: Boolean, uuid: String) {
    if (useCache) {
        if (shouldRenameAndMove) {
            // The folder name is upper-cased, so "ab12" becomes "AB12".
            Helpers.renameAndMoveFile(folderName = uuid.uppercase()) { success ->
                // Refresh the book covers regardless of the result
                Config.shouldRefresh.value = Triple(
                    first = Config.BOOK_COVERS_ASSET_ID,
                    second = true,
                    third = null
                )
                return@renameAndMoveFile
            }
        } else {
            val bookUUID = uuid.uppercase()
            Helpers.moveBookCovers(folderName = bookUUID) { success ->
                if (!success) {
                    // On failure the covers failure notifier refreshes, clears the flag and sends
                    // a failed completion event.
                    notifyBookCoversFailed(bookUUID)
                    return@moveBookCovers
                }
                println("moveBookCovers STATUS_SUCCESSFUL In makeDeliverableRequest for $uuid")
                // The refresh key here is the book's own id, not the covers asset id used by the
                // rename-and-move path.
                Config.shouldRefresh.value = Triple(
                    first = uuid.uppercase(),
                    second = true,
                    third = null
                )
                // The cover-retrieval flag is cleared after the move.
                Config.isRetrievingBookCovers = false
                // The event is sent after the flag is cleared, so a listener already sees
                // isRetrievingBookCovers as false.
                Config.sendEvent(
                    DownloadEvent.DownloadComplete(
                        result = true,
                        message = "All Previ Succeeded: Nothing more to download.",
                        uuid = uuid.uppercase()
                    )
                )
            }
        }
    } else {
        // On a false result, notifyZipDeletionFailed still sends a completion event with result
        // true.
        Helpers.updatedBookDownloadedStatus(uuid = uuid.uppercase()) { success ->
            if (success) {
                // remove uses the uuid exactly as received, not upper-cased, so it only matches a
                // queued entry in the same case. Its Boolean tells whether the book was queued.
                val rem = Config.uuidsToDownload.remove(uuid)
                val bookUUID: String
                // A queued book gets a DownloadResult event and a singleBook refresh. A book that
                // was not queued gets only an allBooks refresh and no event.
                if (rem) {
                    // The book was queued for a single download
                    Config.sendEvent(
                        DownloadEvent.DownloadResult(
                            hasDownloaded = true,
                            uuid = uuid,
                            downloadEventType = DownloadEventType.singleBook
                        )
                    )
                    bookUUID = uuid.uppercase()
                    Config.shouldRefresh.value = Triple(
                        first = bookUUID,
                        second = true,
                        third = DownloadEventType.singleBook
                    )
                } else {
                    bookUUID = uuid.uppercase()
                    Config.shouldRefresh.value = Triple(
                        first = bookUUID,
                        second = true,
                        third = DownloadEventType.allBooks
                    )
                }
                println("Element was present to be removed $rem")
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    notifyZipDeletionFailed(uuid = uuid)
                }
            }
            return@updatedBookDownloadedStatus
        }
    }
}
