/*
 * Decides what a refresh request does. Online with no pending downloads, it refreshes the
 * controller's data. Online with downloads pending, it only stops the refresh indicator. Offline,
 * it shows the controller's fetch alert.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController

import androidx.lifecycle.asFlow
import uk.co.brivilor.brivilor.twinkloriginals.databinding.FragmentChildLibraryControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Helpers

internal class RefreshOnConnection(
        private val controller: ChildLibraryController,
        private val binding: FragmentChildLibraryControllerBinding
) {
    suspend fun run() {
        val hasInternet = Helpers.collectOnce(Config.hasInternetConnection.asFlow())
        // Any entry in Config.uuidsToDownload is enough to skip the data refresh.
        val additionalPredicate = Config.uuidsToDownload.isNotEmpty()

        if (hasInternet as Boolean) {
            if (!additionalPredicate) controller.refreshData()
            else {
                println("Books are downloading, don't refresh data, refresh books instead.")
                // No refresh runs in this branch, so the flag is cleared here or the indicator
                // would stay on.
                binding.swipeRefreshLayout.isRefreshing = false
            }
        } else {
            controller.fetchBooksAlert()
        }
    }
}
