/*
 * A progress action that, when run, sets the view model flag asking the screen to hide download
 * progress.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController

class HideDownloadProgressAction(private val controller: BookPreviewController) : DownloadProgressAction {

    override suspend fun run() {
        controller.viewModel.shouldHideDownloadProgress.value = true
    }
}
