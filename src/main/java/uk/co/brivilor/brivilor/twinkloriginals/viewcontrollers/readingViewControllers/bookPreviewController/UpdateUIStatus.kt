/*
 * A two-state enum, ongoing or paused, named in lowercase like DownloadEventType.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController

enum class UpdateUIStatus{
    ongoing,
    paused
}
