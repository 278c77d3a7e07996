/*
 * Reports one failed result by emitting an unsuccessful DownloadResult for the id in
 * uuidToProcess, with its variant chosen by DataDownloader.getDownloadEventType from
 * retrievedUUIDs, then requesting a refresh.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers

import kotlin.jvm.internal.Ref
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEvent
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEventType

internal suspend fun reportDownloadResultFailed(
    uuidToProcess: Ref.ObjectRef<String>,
    uuid: String,
    retrievedUUIDs: List<String>
) {
    Config.sendEvent(
        DownloadEvent.DownloadResult(
            false,
            uuidToProcess.element,
            DataDownloader.getDownloadEventType(retrievedUUIDs)
        )
    )
    // The refresh always names allBooks, whatever variant was sent above, and only uuid is
    // uppercased; uuidToProcess.element goes into the event as it is.
    Config.shouldRefresh.value = Triple(uuid.uppercase(), true, DownloadEventType.allBooks)
}
