/*
 * Reacts to download events for the book preview. A successful single-book result marks the
 * controller's book as downloaded and then resumes the action the user had picked. A failed result
 * hides the loading layout and raises the download error flag. Other event kinds are only logged
 * or ignored.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Helpers

class DownloadEventCollector(private val controller: BookPreviewController) : FlowCollector<DownloadEvent> {

    override suspend fun emit(event: DownloadEvent) {

        when (event) {

            is DownloadEvent.DownloadResult -> {

                println("Here in DownloadResult")

                if (event.hasDownloaded) {

                    // The book flag and the pending action are handled only inside the callback
                    // given to this helper, which is keyed by the event's uuid.
                    Helpers.updatedBookDownloadedStatus(event.uuid) {

                        controller.book?.isDownloaded = 1
                        
                        // When no action was saved, nothing more runs after the book is marked as
                        // downloaded.
                        controller.viewModel.userSelectedAction?.let { userSelectedAction ->

                            controller.viewModel.viewModelScope.launch(Dispatchers.Main) {
                                controller.handleBookProperty(userSelectedAction)
                            }
                        }
                    }

                } else {

                    controller.shouldShowLoadingLayout(false)

                    controller.viewModel.viewModelScope.launch(Dispatchers.Main) {
                        controller.viewModel.shouldShowDownloadError.value = true
                    }
                }
            }
            is DownloadEvent.DownloadComplete -> Unit
            is DownloadEvent.DownloadResultAll -> println("Download DownloadResultAll: Has downloaded ${event.hasDownloaded}")
        }
    }
}
