/*
 * Holds app-wide mutable state in one companion object: the last selected book, activity and
 * child, connectivity and keyboard flags, and LiveData signals that screens observe for blurring,
 * navigation, refreshing and error alerts. Download events go through downloadChannel. Producers
 * call sendEvent, which launches a coroutine that sends into the channel, while a consumer
 * receives from it. Every field is a shared global, so a value set by one screen is seen by all
 * the others.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEvent
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEventType

class Config {

    companion object {
        var lastSelectedBookAndUUID:String? = null
        var lastSelectedBookUUID:String? = null
        var lastSelectedActivity: String? = null
        var lastSelectedChildID:String? = null
        /**
         * As a const val this is fixed at compile time, so it cannot be switched on at run time.
         */
        const val debugMode: Boolean = false
        var isReceiverRegistered = false
        var hasInternetConnection: MutableLiveData<Boolean> = MutableLiveData(false)
        val internetConnectionString = "Please connect to wifi to continue."
        var keyboardStatusIsActive = false
        var ac_CurrentPosition: Long = 0
        val BOOK_COVERS_ASSET_ID = "TB8O8O5K6C4O0VERSO"
        var isRetrievingBookCovers = false
        var hasRefreshedLibraryData = false
        var localeInfo: String? = null
        var currentFragment: String? = null
        var keyboardClosedLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
        /**
         * Channel() with no capacity argument is a rendezvous channel, so a send suspends until a
         * receiver takes the event.
         */
        val downloadChannel: Channel<DownloadEvent> = Channel()
        var uuidsToDownload = mutableSetOf<String>()
        var shouldBlur: MutableLiveData<Boolean> = MutableLiveData(false)
        var shouldNavigateAway: MutableLiveData<Boolean> = MutableLiveData(false)
        var shouldRefresh: MutableLiveData<Triple<String, Boolean, DownloadEventType?>> = MutableLiveData(Triple("", false, null))
        var shouldAlertToDownloadError: MutableLiveData<Pair<Boolean, Boolean>> = MutableLiveData(Pair(first = false, second = false))
        var shouldAlertToInvalidDeviceError: MutableLiveData<Boolean> = MutableLiveData(false)

        var appUserType: String? = null

        /**
         * Each call launches a new coroutine in a fresh scope on the Default dispatcher, so the
         * caller returns at once. The send then waits there for a receiver. Events from separate
         * calls are not ordered relative to each other.
         */
        fun sendEvent(event: DownloadEvent) {
            CoroutineScope(Dispatchers.Default).launch {
                downloadChannel.send(event)
            }
        }

        fun showDebug(title: String, message: String) {
        }
    }

}
