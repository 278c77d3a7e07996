/*
 * A progress action that stores the given progress value in the view model and then clears the
 * hide flag, so the display shows that value.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController

class ShowDownloadProgressAction(private val controller: BookPreviewController, private val progress: Int): DownloadProgressAction {

    override suspend fun run() {
        controller.viewModel.downloadProgress.value  = progress
        controller.viewModel.shouldHideDownloadProgress.value = false
    }
}
