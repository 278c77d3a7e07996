/*
 * Reports a failed run as finished by emitting an unsuccessful DownloadComplete for the uppercased
 * id held in uuidToProcess, then publishing a refresh request for uuid.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers

import kotlin.jvm.internal.Ref
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEvent
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEventType

internal suspend fun reportDownloadCompleteFailed(
    uuidToProcess: Ref.ObjectRef<String>,
    uuid: String,
    downloadEventType: DownloadEventType
) {
    Config.sendEvent(
        DownloadEvent.DownloadComplete(
            false,
            "Download Failed: Nothing more to download.",
            uuidToProcess.element.uppercase()
        )
    )
    // The refresh Triple carries the uppercased uuid, true and the caller's event type, the same
    // shape the success paths in runDownloadOnMain write.
    Config.shouldRefresh.value = Triple(uuid.uppercase(), true, downloadEventType)
}
