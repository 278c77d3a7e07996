/*
 * Reacts to the result code of one asset download and decides what to download next. When run, it
 * awaits the deferred result on the main dispatcher. Success hands the chain to runDownloadOnMain.
 * An error drops the current uuid from Config.uuidsToDownload, reports the failure and advances
 * the shared currentIndex to the next asset in singleBook mode or the next book uuid in allBooks
 * mode. The Ref holders are changed in place, so every later step of the chain sees the advanced
 * index.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEvent
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEventType
import uk.co.brivilor.brivilor.twinkloriginals.views.delay

// The uuid, asset list and index are shared references so that progress is visible to the caller
class BookDownloadRunnable(private val deferredResult: Deferred<Long>
                           ,private val uuidToProcess: Ref.ObjectRef<String>
                           ,private val assetPairsToDownload: Ref.ObjectRef<List<Pair<String,String?>>>
                           ,private val currentIndex: Ref.IntRef
                           ,private val downloadEventType:DownloadEventType
                           ,private val retrievedUUIDs:List<String>
                           ,private val uuid:String
                           ,private val downloader: DataDownloader

) :Runnable{
    override fun run() {

        // Awaiting inside a Main coroutine lets run return at once, and all handling of the
        // outcome happens in this coroutine.
        CoroutineScope(Dispatchers.Main).launch {

            val resultValue = deferredResult.await()
            if (resultValue == DataDownloader.DOWNLOAD_RESULT_OK) {
                println("Download Success!! for ${uuidToProcess.element}")
               // Success continues the chain by launching runDownloadOnMain on the Default
               // dispatcher with the same shared references.
               CoroutineScope(Dispatchers.Default).launch {
                    runDownloadOnMain(downloader,uuidToProcess,downloadEventType,currentIndex,assetPairsToDownload,uuid,retrievedUUIDs)
               }

            } else if (resultValue == DataDownloader.DOWNLOAD_RESULT_ERROR) {
                println("Failure!! for :${assetPairsToDownload.element[currentIndex.element].first}")
                // The uuid is removed before either mode is checked, so the failed uuid is no
                // longer listed as pending whether or not more work follows.
                Config.uuidsToDownload.remove(uuidToProcess.element)
                if (downloadEventType == DownloadEventType.singleBook) {
                    println("STATUS_FAILED In DownloadEventType.singleBook")
                    // For example, with three assets and currentIndex 1, 2 < 3 holds, so index 2
                    // is tried next. At index 2, 3 < 3 fails and the whole download is reported as
                    // failed.
                    if (currentIndex.element + 1 < assetPairsToDownload.element.count()) {
                        // The failure of this asset is reported in its own Main coroutine while
                        // this one moves on to the next asset.
                        CoroutineScope(Dispatchers.Main).launch {    reportDownloadResultFailed(uuidToProcess,uuid,retrievedUUIDs)  }
                        currentIndex.element = currentIndex.element + 1
                        // Skip the failed asset and continue with the next one in the list
                        val childDirName = assetPairsToDownload.element[currentIndex.element].first
                        // Each following asset pair must have a non-null second value, since !!
                        // throws otherwise.
                        val childUuid = assetPairsToDownload.element[currentIndex.element].second!!

                            // The same Ref holders are passed on, so the next download starts from
                            // the index just set.
                            DataDownloader.downloadBooksDownload(downloader,assetPairsToDownload,currentIndex,downloadEventType,retrievedUUIDs,childUuid,childDirName)


                    } else {
                        CoroutineScope(Dispatchers.Main).launch {   reportDownloadCompleteFailed(uuidToProcess,uuid,downloadEventType) }
                    }
                }
                else  if (downloadEventType == DownloadEventType.allBooks) {
                    println("STATUS_FAILED In DownloadEventType.allBooks")
                    // In this mode currentIndex counts through retrievedUUIDs rather than through
                    // asset pairs.
                    if (currentIndex.element + 1 < retrievedUUIDs.count()) {
                        CoroutineScope(Dispatchers.Main).launch {
                            Config.sendEvent(
                                DownloadEvent.DownloadResult(
                                    false, uuidToProcess.element
                                    , DataDownloader.getDownloadEventType(retrievedUUIDs)
                                )
                            )
                            // Flags a refresh keyed by this runnable's uppercased uuid.
                            Config.shouldRefresh.value = Triple(uuid.uppercase(),true,downloadEventType)
                        }
                        currentIndex.element = currentIndex.element + 1
                        // Skip the failed book and request the assets of the next one
                        val childUuid = retrievedUUIDs[currentIndex.element]
                        GlobalScope.launch {

                            val newBatch =  GlobalScope.async {
                                // The next book's assets are requested first. Only the first
                                // returned pair is used, so the batch must not be empty.
                                downloader.downloadHelper.processSingleAssetRequest(
                                    childUuid
                                )
                            }

                            val dataBatch = newBatch.await()

                            val assetToDownload = dataBatch[0]
                            val directoryForAsset = assetToDownload.first
                            val asset = assetToDownload.second
                            // If the first pair has no asset, nothing is downloaded and the chain
                            // stops here without any completion event.
                            if (asset != null) {
                                DataDownloader.downloadBooksDownload(downloader,assetPairsToDownload,currentIndex,downloadEventType,retrievedUUIDs,asset,directoryForAsset!!)

                            }

                        }

                    } else {
                        // When no uuids remain, a final DownloadComplete with false is sent in
                        // place of a per-book result.
                        CoroutineScope(Dispatchers.Main).launch {
                            Config.sendEvent(
                                DownloadEvent.DownloadComplete(
                                    false, "Download Failed: Nothing more to download."
                                    , uuidToProcess.element.uppercase()
                                )
                            )
                            Config.shouldRefresh.value = Triple(uuid.uppercase(),true,downloadEventType)
                        }
                    }
                }


            } else {
                // Any result code other than OK or ERROR calls delay with 1000L and an empty block
                // and starts no further download.
                delay(1000L) {}
            }
        }
    }


}
