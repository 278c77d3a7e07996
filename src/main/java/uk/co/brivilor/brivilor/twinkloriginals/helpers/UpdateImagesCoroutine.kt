/*
 * Decides whether book cover images must be fetched, then starts that fetch. invoke waits for
 * processBookCovers and takes its first triple, whose third element is the covers version reported
 * by the API. It writes that triple, the version and a changed flag into the caller's Ref holders.
 * It then either launches BookCoverUpdate for the whole covers asset, or walks missingImages one
 * at a time through makeDeliverableRequest. That walk uses a shared IntRef index, and each failed
 * download moves the index to the next image.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import android.os.Handler
import android.os.Looper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import uk.co.brivilor.brivilor.twinkloriginals.dataDownloader
import uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers.DataDownloader
import uk.co.brivilor.brivilor.twinkloriginals.views.delay

/**
 * The three Ref parameters act as output slots: invoke writes their element fields, so the caller
 * can read the triple, version and changed flag after it returns.
 */
class UpdateImagesCoroutine(private val preFetchBookCoverTriple : Ref.ObjectRef<Triple<String,String?,String>>,
                            private val retrievedFromAPIBookCoverVersion: Ref.ObjectRef<String>,
                            private val hasBookCoverVersionChanged: Ref.BooleanRef,
                            private val currentBookCoversVersion: String,
                            private val missingImages: MutableList<String>) {

    suspend operator fun invoke() {

        // Calling async and awaiting at once just suspends until processBookCovers finishes.
        // Reading index 0 next throws if the returned list is empty.
        val bookCoverTriples  = GlobalScope.async { processBookCovers() }.await()

        preFetchBookCoverTriple.element  = bookCoverTriples[0]
        retrievedFromAPIBookCoverVersion.element  = preFetchBookCoverTriple.element.third
        // For example, a current version "3" and a retrieved version "4" give true.
        hasBookCoverVersionChanged.element  = currentBookCoversVersion != retrievedFromAPIBookCoverVersion.element

        println("retrievedFromAPIBookCoverVersion: ${retrievedFromAPIBookCoverVersion.element}")
        println("hasBookCoverVersionChanged: ${hasBookCoverVersionChanged.element}")

        // The early return happens only when the version is unchanged and either nothing is
        // missing or a retrieval is already running. An unchanged version with three missing
        // images and the flag false falls through.
        if (!hasBookCoverVersionChanged.element) {
            println("Here in !hasBookCoverVersionChanged")
            if (missingImages.isEmpty() || Config.isRetrievingBookCovers) {
                return
            }
        }

        // The flag is set before branching, so a later invoke with an unchanged version returns
        // early instead of starting a second fetch.
        Config.isRetrievingBookCovers = true
        val originalsBooksAssetId = Config.BOOK_COVERS_ASSET_ID
        when {
            // Six missing images, or a changed version, fetch the whole asset. Five or fewer with
            // the same version are fetched one by one.
            missingImages.size > 5 || hasBookCoverVersionChanged.element  -> {

                // more than five missing covers, or the covers version changed: fetch the covers asset as a whole
                GlobalScope.launch {
                    with(BookCoverUpdate(hasBookCoverVersionChanged, preFetchBookCoverTriple, originalsBooksAssetId)) { update() }
                }
            }
            else -> {

                val iterator = Ref.IntRef() // int is passed by value, so need a container for the int, using IntRef from kotlin.jvm.internal
                makeDeliverableRequest(missingImages, iterator)
            }
        }
    }

    companion object {

        /**
         * Requires iterator.element to be a valid index. invoke only reaches this with a non-empty
         * list and index 0, because an unchanged version with an empty list has already returned.
         */
        fun makeDeliverableRequest(missingImages: MutableList<String>, iterator: Ref.IntRef) {

            val currentProcessedImage = missingImages[iterator.element]
            GlobalScope.launch {

                // Only the first returned pair is used: the derivative name and a nullable URL. A
                // null URL ends the chain here without moving on to the next image.
                val urlResponse = GlobalScope.async { dataDownloader.downloadHelper.processSingleAssetRequest(currentProcessedImage)}.await()
                val downloadData = urlResponse[0]
                val derivativeName = downloadData.first
                val derivativeURL = downloadData.second

                if (derivativeURL != null) {

                    val derivativeTitle = derivativeName.uppercase()
                    // The file is saved under the uppercased name, so "cover_a" becomes
                    // "COVER_A.zip". The returned deferred is awaited later.
                    val deferred = dataDownloader.downloadFile(derivativeURL, "$derivativeTitle.zip", useCache = true,
                        shouldRenameAndMove = true, onProgressUpdate = { progress, _ ->

                            val currentProgress = progress.toInt()
                        })

                    // Waits one second, then awaits the download result in a main-thread
                    // coroutine.
                    Handler(Looper.getMainLooper()).postDelayed({

                        CoroutineScope(Dispatchers.Main).launch {

                            val downloadResult = deferred.await()
                            when (downloadResult) {
                                DataDownloader.DOWNLOAD_RESULT_OK -> {

                                    println("Download Success!! for $derivativeName")
                                    CoroutineScope(Dispatchers.Default).launch {
                                        // On success, the name, the shared index and the list go
                                        // to MissingImageDownload on the Default dispatcher. This
                                        // method does not advance the index here.
                                        with(MissingImageDownload(derivativeName, iterator, missingImages)) { start() }
                                    }
                                }
                                DataDownloader.DOWNLOAD_RESULT_ERROR -> {

                                    println("Failure!! for :${missingImages[iterator.element]}" )
                                    println("STATUS_FAILED In DownloadEventType.allBooks")

                                    // check not at the last missing image
                                    if (iterator.element + 1 < missingImages.size) {

                                        // Before the last image, a failure is reported and the
                                        // next index is requested. For example, with three missing
                                        // images and a failure at index 1, index 2 is tried next.
                                        CoroutineScope(Dispatchers.Main).launch {
                                            DownloadResultReporter(derivativeName).report()
                                        }

                                        iterator.element += 1
                                        makeDeliverableRequest(missingImages, iterator)
                                    }
                                    else {
                                        // A failure at the last index is reported and no further
                                        // request is made.
                                        CoroutineScope(Dispatchers.Main).launch {
                                            DownloadFailureReporter(derivativeName).report()
                                        }
                                    }
                                }
                                else -> {

                                    // Any other result only calls delay with an empty block and
                                    // makes no further request.
                                    delay(1000) {}
                                }
                            }
                        }
                    }, 1000)
                }
            }
        }
    }
}
