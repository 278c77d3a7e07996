/*
 * Holds state that outlives activity recreation: download and dialog flags, the current book, the
 * starting point and a back-reference to the root navigation controller.
 */
package uk.co.brivilor.brivilor.twinkloriginals

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.RootNavigationController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.audiobookController.StartingPoint

class MainActivityViewModel():ViewModel() {
    var hasSetupPurchases = false
    var isDownloadingAllBooks = false
    var currentBook: OriginalsBookParser? = null
    var rootNavigationController: RootNavigationController? = null
    var isShowingDialog = MutableLiveData<Boolean>(false)
    var shouldNavigateAway = MutableLiveData<Boolean>(false)
    var startingPoint: StartingPoint? = null
    /** Tracks the object ID of the child */
    var childManagedObjectID: String? = null

    /**
     * The first call sets hasSetupPurchases and later calls do nothing, so MainActivity can call
     * this on every onCreate without repeating setup.
     */
    fun setupPurchases() {
        if (!hasSetupPurchases) {
            hasSetupPurchases = true
        }
    }
}
