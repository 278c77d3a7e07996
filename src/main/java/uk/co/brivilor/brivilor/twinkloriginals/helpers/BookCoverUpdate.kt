/*
 * Downloads the book-cover archive and reacts to how the download ends. update takes a triple of
 * package name, URL and title, either from the prefetched shared reference or from the first entry
 * of a fresh covers request. It stores the title on the main thread and starts the zip download. A
 * second later it awaits the download and either moves the covers or reports failure for that
 * package.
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
 * Both Ref holders are shared mutable boxes, so the flag and the prefetched triple are read when
 * update runs, not when this object is built.
 */
class BookCoverUpdate(private val hasBookCoverVersionChanged: Ref.BooleanRef, private val preFetchBookCoverTriple: Ref.ObjectRef<Triple<String, String?, String>>, private val bookCoversAssetID: String) {

    suspend fun CoroutineScope.update() {
        // When the version flag is set, the prefetched triple is used and no covers request is
        // made.
        val triple: Triple<String, String?, String> =
            if (hasBookCoverVersionChanged.element) {
                preFetchBookCoverTriple.element
            }
            else {
                GlobalScope.async {
                    dataDownloader.downloadHelper.processBookCoversRequest()
                }.await()[0]
            }

        triple.let { (packageName, bookUrl, bookTitle) ->
            if (bookUrl != null) {
                GlobalScope.launch (Dispatchers.Main) {
                    storeBookCoverVersion(bookTitle)
                }

                // The archive is saved as the asset ID plus ".zip", and the returned deferred is
                // only awaited later inside the delayed callback.
                val deferred = dataDownloader.downloadFile(bookUrl, "$bookCoversAssetID.zip", true, false, onProgressUpdate = { current, _ ->

                    val currentDownloadRate = current.toInt()
                })

                // check the download result once it has had a second to start
                val myHandler = Handler(Looper.getMainLooper())
                myHandler.postDelayed(kotlinx.coroutines.Runnable {
                    // A Handler Runnable cannot suspend, so the await runs in a new
                    // main-dispatcher coroutine.
                    CoroutineScope(Dispatchers.Main).launch {
                        val downloadResult = deferred.await()
                        when (downloadResult) {
                            DataDownloader.DOWNLOAD_RESULT_OK -> {

                                println("Download Success!! for ".plus(packageName))
                                // Moving the covers runs on the Default dispatcher, off the main
                                // thread, keyed by package name.
                                CoroutineScope(Dispatchers.Default).launch {
                                    moveBookCoversForUuid(packageName)
                                }

                            }
                            DataDownloader.DOWNLOAD_RESULT_ERROR -> {
                                println("Failure!! for :".plus(packageName))
                                println("STATUS_FAILED BookCoverRequest")
                                // The failure notice is launched on the main dispatcher with the
                                // same package name.
                                CoroutineScope(Dispatchers.Main).launch {
                                    notifyBookCoversFailed(packageName)
                                }
                            }
                            else -> {
                                delay(1000){}
                            }
                        }
                    }
                }, 1000)
            }
        }
    }
}
