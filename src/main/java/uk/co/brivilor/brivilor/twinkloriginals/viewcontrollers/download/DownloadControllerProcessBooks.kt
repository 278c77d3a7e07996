/*
 * Starts a download for a list of uuid and path pairs. Pairs without a path are dropped, the event
 * type comes from isSingleAsset, and the uuids are added to Config.uuidsToDownload. The remaining
 * pairs then go to the view model's data downloader. If nothing is left to download, a failed
 * DownloadResult is sent for single-book requests only.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.download

import kotlin.jvm.internal.Ref
import uk.co.brivilor.brivilor.twinkloriginals.dataDownloader
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEvent
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEventType

fun DownloadController.downloadBookPaths(downloadPathsList: List<Pair<String, String?>>, isSingleAsset: Ref.BooleanRef)
{
    // The top-level dataDownloader is stored on the view model so that the downloadBooks call
    // below goes through it.
    viewModel.dataDownloader = dataDownloader
    // For example, the pairs ("a","p1"), ("b",null) and ("c","") reduce to ("a","p1") alone.
    val downloadPaths =
            (downloadPathsList.filter { !it.second.isNullOrEmpty() }).toMutableList()

    val downloadEventType = if (isSingleAsset.element) {
        DownloadEventType.singleBook
    } else {
        DownloadEventType.allBooks
    }

    val uuidBookPaths = downloadPaths.map { it.first }.toMutableList()

    if (downloadPaths.isNotEmpty()) {
        uuidBookPaths.forEach {
            // The contains check keeps uuidsToDownload free of duplicates across repeated calls.
            if (!Config.uuidsToDownload.contains(it))
            {
                Config.uuidsToDownload.add(it)
            }
        }
        viewModel.dataDownloader?.downloadBooks(downloadPaths, downloadEventType,uuidBookPaths)
        // The flag is set to true for single-book requests as well, but is skipped when
        // mainActivityViewModel is null.
        mainActivityViewModel?.isDownloadingAllBooks = true
        return
    }

    //Report Error with Download
    if (downloadEventType == DownloadEventType.singleBook)
    {
        // Reads the first pair of the unfiltered list, so a single-book call must pass at least
        // one pair. An allBooks request with no paths returns without sending any event.
        Config.sendEvent(DownloadEvent.DownloadResult(false, downloadPathsList[0].first, downloadEventType))
    }
}
