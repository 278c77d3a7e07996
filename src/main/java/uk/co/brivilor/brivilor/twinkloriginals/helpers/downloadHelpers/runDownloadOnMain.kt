/*
 * Moves a download chain forward on the main dispatcher after one item finishes. It drops the
 * finished id from Config.uuidsToDownload, then either reports this result and starts the next
 * download through DataDownloader.downloadBooksDownload, or emits DownloadComplete when nothing is
 * left. The shared Ref boxes carry the position from call to call. For singleBook the index walks
 * assetPairsToDownload, while for allBooks the same index walks retrievedUUIDs, and the next
 * book's asset pairs are looked up off the main thread first.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEvent
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEventType

internal fun runDownloadOnMain(
    downloader: DataDownloader,
    uuidToProcess: Ref.ObjectRef<String>,
    downloadEventType: DownloadEventType,
    currentAssetPairsToDownloadIndex: Ref.IntRef,
    assetPairsToDownload: Ref.ObjectRef<List<Pair<String, String?>>>,
    uuid: String,
    retrievedUUIDs: List<String>
) {
    CoroutineScope(Dispatchers.Main).launch {
        // Removed first, so the finished id is no longer pending before any event is sent or the
        // next download starts.
        Config.uuidsToDownload.remove(uuidToProcess.element)
        if (downloadEventType == DownloadEventType.singleBook)
        {
            println("STATUS_SUCCESSFUL In DownloadEventType.singleBook")
            // The index points at the pair just finished. With two pairs and index 0, the check 0
            // + 1 < 2 moves on to pair 1; at index 1, 2 < 2 fails and the book is reported
            // complete.
            if (currentAssetPairsToDownloadIndex.element + 1 < assetPairsToDownload.element.size) {
                currentAssetPairsToDownloadIndex.element += 1
                val downloadEventVariant = DataDownloader.getDownloadEventType(retrievedUUIDs)
                Config.sendEvent(
                    DownloadEvent.DownloadResult(
                        true,
                        uuid,
                        downloadEventVariant
                    )
                )

                Config.shouldRefresh.value =
                    Triple(uuid.uppercase(), true, downloadEventType)
                // Continues with the pair at the new index, passing its second value as the path
                // and its first as the id, the same order as the allBooks call below; a null in
                // either throws NullPointerException.
                DataDownloader.downloadBooksDownload(
                    downloader,
                    assetPairsToDownload,
                    currentAssetPairsToDownloadIndex,
                    downloadEventType,
                    retrievedUUIDs,
                    assetPairsToDownload.element[currentAssetPairsToDownloadIndex.element].second!!,
                    assetPairsToDownload.element[currentAssetPairsToDownloadIndex.element].first!!
                )
            } else {
                Config.sendEvent(
                    DownloadEvent.DownloadComplete(
                        true,
                        "Download Succeeded (Single Book): Nothing more to download.",
                        uuidToProcess.element.uppercase()
                    )
                )
                Config.shouldRefresh.value =
                    Triple(uuid.uppercase(), true, downloadEventType)
            }
        } else if (downloadEventType == DownloadEventType.allBooks) {
            println("STATUS_SUCCESSFUL In DownloadEventType.allBooks")

            // Sent when no book is left to download, on the main thread.
            fun reportAllBooksComplete() {
                Config.sendEvent(
                    DownloadEvent.DownloadComplete(
                        true,
                        "Download Succeeded (All Books): Nothing more to download.",
                        uuidToProcess.element.uppercase()
                    )
                )
                Config.shouldRefresh.value =
                    Triple(uuid.uppercase(), true, downloadEventType)
            }

            // In allBooks mode every finished book gets a success DownloadResult and a refresh
            // before the next step is chosen.
            val downloadEventVariant = DataDownloader.getDownloadEventType(retrievedUUIDs)
            Config.sendEvent(
                DownloadEvent.DownloadResult(
                    true,
                    uuid,
                    downloadEventVariant
                )
            )


            Config.shouldRefresh.value =
                Triple(uuid.uppercase(), true, downloadEventType)
            // Here the index counts books in retrievedUUIDs; assetPairsToDownload is only passed
            // on unchanged.
            if (currentAssetPairsToDownloadIndex.element + 1 < retrievedUUIDs.size) {
                currentAssetPairsToDownloadIndex.element += 1
                // A var because the skip loop below replaces it with later ids.
                var nextUUID = retrievedUUIDs[currentAssetPairsToDownloadIndex.element]
                // The lookup runs in GlobalScope on the default dispatcher, not in the main-thread
                // coroutine; the async is awaited at once, so it acts as a plain sequential call.
                GlobalScope.launch {
                    val deferredPairs = GlobalScope.async {
                        return@async pairToReturns(downloader, nextUUID)
                    }
                    val pairsToDownload = deferredPairs.await()
                    // A book with no pairs, or whose first pair has a null second value, is
                    // skipped. When no book remains, the run is reported complete.
                    var nextPath = pairsToDownload.firstOrNull()?.second
                    // Example with three ids and index 0: the index first moves to 1. If book 1
                    // has no path, 1 + 1 < 3 moves it to 2. If book 2 has none either, 2 + 1 < 3
                    // fails and nextPath stays null.
                    while (nextPath == null && currentAssetPairsToDownloadIndex.element + 1 < retrievedUUIDs.size) {
                        currentAssetPairsToDownloadIndex.element += 1
                        nextUUID = retrievedUUIDs[currentAssetPairsToDownloadIndex.element]
                        nextPath = pairToReturns(downloader, nextUUID).firstOrNull()?.second
                    }
                    // Here the index and nextUUID both name the first later book whose first pair
                    // has a second value.
                    if (nextPath != null) {
                        DataDownloader.downloadBooksDownload(
                            downloader,
                            assetPairsToDownload,
                            currentAssetPairsToDownloadIndex,
                            downloadEventType,
                            retrievedUUIDs,
                            nextPath,
                            nextUUID
                        )
                    } else {
                        // Completion is posted back to Dispatchers.Main, since this branch runs on
                        // GlobalScope's dispatcher.
                        CoroutineScope(Dispatchers.Main).launch { reportAllBooksComplete() }
                    }
                }
            } else {
                // Already on the main dispatcher, so the last book reports completion directly.
                reportAllBooksComplete()
            }
        }
    }
}
