/*
 * Steps through a list of missing images one request at a time. Each call to start runs on the
 * main dispatcher. It either moves the shared index forward and asks for the next image's request,
 * or, once the last image is passed, sends a success completion event and flags a book-covers
 * refresh.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEvent

/**
 * currentIndex is a shared IntRef, so the increment here is visible to the caller and to
 * makeDeliverableRequest, which receives the same box.
 */
class MissingImageDownload(private val uuid: String, private val currentIndex: Ref.IntRef, private val missingImages: MutableList<String>) {

    fun CoroutineScope.start(){
        CoroutineScope(Dispatchers.Main).launch {
            println("STATUS_SUCCESSFUL In makeDeliverableRequest"
                    .plus(" for ").plus(uuid)
            )
            // With 3 images and index 1, 2 < 3, so the index becomes 2 and another request
            // follows. At index 2, 3 < 3 is false, so completion is sent. An empty list sends
            // completion at once.
            if (currentIndex.element + 1 < missingImages.count()) {
                //update our index value.
                currentIndex.element++
                UpdateImagesCoroutine.makeDeliverableRequest(missingImages, currentIndex)
            }
            else {
                // we've got here without failing so send a success event
                Config.sendEvent(
                    DownloadEvent.DownloadComplete(
                        true,
                        "All Previ Succeeded: Nothing more to download.",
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
    }
}
