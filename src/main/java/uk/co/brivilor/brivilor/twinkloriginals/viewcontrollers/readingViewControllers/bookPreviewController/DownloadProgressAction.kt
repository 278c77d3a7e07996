package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController

interface DownloadProgressAction {
    suspend fun run()
}
