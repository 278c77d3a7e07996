/*
 * Suspends while the downloader's helper processes a single asset request for a book.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers

internal suspend fun pairToReturns(
    dataDownloader: DataDownloader,
    book: String
): List<Pair<String, String?>> {
    return dataDownloader.downloadHelper.processSingleAssetRequest(book)
}
