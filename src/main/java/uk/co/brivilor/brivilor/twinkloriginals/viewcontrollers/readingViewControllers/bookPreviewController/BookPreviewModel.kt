/*
 * Holds the state behind a book preview screen: LiveData flags the screen observes, a favourites
 * save and a single-book download. downloadBook looks up the book's deliverables for a UUID, takes
 * the first download path, hands it to DataDownloader and forwards progress to the caller's
 * updateUI. Each outcome is sent as a DownloadEvent.DownloadResult into downloadChannel.
 * isDownloading blocks a second start until a result is reached. originalsBookParser and
 * childUserParceable must be assigned before saving, downloading or reading
 * hasAudioBookContentAvailable.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.BookRelatedParsing
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookProperties
import uk.co.brivilor.brivilor.twinkloriginals.dataStore.DataStoreConstants
import uk.co.brivilor.brivilor.twinkloriginals.dataStoreHelper
import uk.co.brivilor.brivilor.twinkloriginals.fileManagement.FilesManager
import uk.co.brivilor.brivilor.twinkloriginals.helpers.AnalyticsEventManager
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Helpers
import uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers.DataDownloader
import uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers.URLBuilder
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.RootNavigationController
import uk.co.brivilor.brivilor.twinkloriginals.views.delay

class BookPreviewModel: ViewModel(), URLBuilder {
    /**
     * Reading any of these lateinit fields before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var originalsBookParser: OriginalsBookParser
    lateinit var childUserParceable: ChildUserParceable
    lateinit var analyticsEventManager: AnalyticsEventManager

    var userSelectedAction: BookProperties? = null
    var isPresentingLoading: Boolean = false
    var isScreenLocked = false

    var shouldNavigate: MutableLiveData<Triple<Any?, BookProperties?, Boolean>> = MutableLiveData(Triple(null, null, false))
    var isShowingDialog: MutableLiveData<Boolean> = MutableLiveData(false)
    var shouldShowDownloadError: MutableLiveData<Boolean> = MutableLiveData(false)

    var downloadProgress: MutableLiveData<Int> = MutableLiveData(0)
    var shouldHideDownloadProgress: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Channel() with no capacity is a rendezvous channel, so each send suspends until a receiver
     * takes the event.
     */
    val downloadChannel: Channel<DownloadEvent> = Channel()
    var currentlyDownloading = false
    //A check to ensure the user does not trigger download again.
    var isDownloading = false
    /**
     * isBundledInApp is an Int, and only the value 1 counts as bundled.
     */
    val hasAudioBookContentAvailable: Boolean get() = FilesManager.audioBookContentSavedForBook(uuid = originalsBookParser.bookUUID, isBundledInApp = originalsBookParser.isBundledInApp == 1)

    ///Saves the book to the users favourites.
    ///
    ///- Parameter rootNavigationController: The navigation controller instance used to save the book to favourites.
    ///- Parameter completion: A completion block letting the caller know if the book was added to the database.
    fun saveBookToFavourites(rootNavigationController: RootNavigationController, completion: (addedtoDatabase: Boolean) -> Unit) {
        // The child user is looked up again by identifier on every call.
        viewModelScope.launch ( Dispatchers.Default ) {
            val childUser = ChildUser.existingChildUser(childUserParceable.identifier)
            rootNavigationController.saveBookToFavourites(
                childUser = childUser,
                book = originalsBookParser,
                completion = completion
            )
        }
    }

    fun sendDownloadEvent(event: DownloadEvent) {
        viewModelScope.launch ( Dispatchers.Default ) {
            // Each event gets its own coroutine, so callers never suspend while waiting for a
            // receiver.
            downloadChannel.send(event)
        }
    }

    /// Downloads the book.
    ///
    ///  - Parameter  uuid: The UUID for the book to be downloaded.
    ///  - Parameter context: The context to perform this operation on.
    ///  - Parameter updateUI: A closure called on every progress update. Used to fill the download progress bar.
    suspend fun downloadBook(uuid: String, context: Context, updateUI: (Int, UpdateUIStatus?) -> Unit) {
        println("Called: downloadBook new")
        // remove returns true only when the uuid was in the list.
        if (Config.uuidsToDownload.remove(uuid)) {
            println("$uuid was removed from download all list.")
        }

        // This is launched before the isDownloading check, so a repeated call that returns early
        // still writes its uuid under DID_START_KEY.
        viewModelScope.launch { dataStoreHelper.putPreference(DataStoreConstants.DID_START_KEY, uuid) }
        // A call made while a download is running returns without sending any event.
        if (isDownloading) { return }
        isDownloading = true

        // The lookup is awaited at once, so downloadBook suspends until a download path or null is
        // known.
        val returnedDeliverables = viewModelScope.async {
            val fullURL = buildBookURL(path = buildSingleAssetEndpointURL(uuid))
            println("UrlRequest: ${fullURL}")
            // The second element of the returned pair is read, and getOrNull turns a failure into
            // null.
            val deliverablesJSONResponse = Helpers.deliverablesJSONResponse(fullURL).second.getOrNull()

            return@async run deliverablesParsed@{
                (deliverablesJSONResponse?.let { BookRelatedParsing.parseJSONToDeliverables(it as String) } ?: return@deliverablesParsed null).run returendDeliverables@{
                    if (this.isEmpty()) {
                        return@returendDeliverables null
                    }
                    println("Amount of deliverables: ${this.size}")
                    println("downloadPath: ${this[0].downloadPath}")
                    return@returendDeliverables this[0].downloadPath
                }
            }
        }.await()
        if (returnedDeliverables != null) {
            // The file is saved as the uuid plus ".zip", so uuid "abc" gives "abc.zip".
            val downloadDataJob = DataDownloader(context = context).downloadFile("${returnedDeliverables}", "${uuid}.zip", false, false) { progress, operationStatus ->
                //Update progress after a 1 second delay.
                delay(1000) {
                    updateUI.invoke(progress, operationStatus)
                }
            }
            // The result is awaited in GlobalScope on the main thread, so it is not cancelled with
            // the ViewModel, and downloadBook returns before the download ends.
            GlobalScope.launch ( Dispatchers.Main ) {
                val returnedStatus = downloadDataJob.await()
                // A status that is neither ERROR nor OK sends no event and leaves isDownloading
                // true, which blocks later calls.
                if (returnedStatus == DataDownloader.DOWNLOAD_RESULT_ERROR) {
                    isDownloading = false
                    // The progress is reset to 0 with a paused status before the failure event is
                    // sent.
                    updateUI.invoke(0, UpdateUIStatus.paused)
                    sendDownloadEvent(
                        DownloadEvent.DownloadResult(
                            hasDownloaded = false,
                            uuid = originalsBookParser.bookUUID,
                            downloadEventType = DownloadEventType.singleBook
                        )
                    )
                } else if (returnedStatus == DataDownloader.DOWNLOAD_RESULT_OK) {
                    // currentlyDownloading is only cleared here and is never set in this class.
                    currentlyDownloading = false
                    println("Downloaded!!")
                    // DID_START_KEY is cleared only on success, so after an error or a null path
                    // the started uuid stays stored.
                    viewModelScope.launch { dataStoreHelper.removePreference(DataStoreConstants.DID_START_KEY) }
                    isDownloading = false
                    sendDownloadEvent(
                        DownloadEvent.DownloadResult(
                            hasDownloaded = true,
                            uuid = originalsBookParser.bookUUID,
                            downloadEventType = DownloadEventType.singleBook
                        )
                    )
                }
            }
        } else {
            println("Alert USER TO ERROR DOWNLOAD PATH IS NULL")
            // isDownloading must be cleared here, or every later call would return early at the
            // guard.
            isDownloading = false
            sendDownloadEvent(
                DownloadEvent.DownloadResult(
                    hasDownloaded = false,
                    uuid = uuid,
                    downloadEventType = DownloadEventType.singleBook
                )
            )
        }
    }
}
