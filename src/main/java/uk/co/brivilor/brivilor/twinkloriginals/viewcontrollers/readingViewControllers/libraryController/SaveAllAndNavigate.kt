/*
 * Saves all view model data, and once the save callback runs, sets shouldNavigateAction to
 * ShouldNavigateAction(true, true).
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController

import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.models.ShouldNavigateAction

internal class SaveAllAndNavigate(private val controller: ChildLibraryController, private val activity: MainActivity) {

  suspend fun run() {
    controller.viewModel.saveAllData {
      // runOnUiThread keeps this assignment on the UI thread, whatever thread saveAllData calls
      // back on.
      activity.runOnUiThread { controller.viewModel.shouldNavigateAction.value = ShouldNavigateAction(true, true) }
    }
  }
}
