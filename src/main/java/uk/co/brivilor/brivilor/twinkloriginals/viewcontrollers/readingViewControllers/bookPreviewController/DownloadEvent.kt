/*
 * Models download outcomes as a sealed set, so a when over DownloadEvent can cover every case
 * without an else branch.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController

sealed class DownloadEvent {
    data class DownloadResult(val hasDownloaded: Boolean, val uuid: String, val downloadEventType: DownloadEventType): DownloadEvent()
    data class DownloadResultAll(val hasDownloaded: Boolean, val uuids: List<String>, val downloadEventType: DownloadEventType): DownloadEvent()
    /**
     * Unlike the other two events, message and uuid are var, so holders can change them after
     * creation.
     */
    data class DownloadComplete(val result:Boolean, var message: String?, var uuid: String): DownloadEvent()

}
