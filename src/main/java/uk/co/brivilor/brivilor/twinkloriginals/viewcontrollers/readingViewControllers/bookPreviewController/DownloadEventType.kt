/*
 * Marks whether a download result refers to one uuid or to a list of uuids.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController

enum class DownloadEventType{
    singleBook,
    allBooks
}
