/*
 * Saves all view model data, then on the UI thread clears the keyboard flag and pops the
 * controller's back stack.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController

import androidx.navigation.fragment.findNavController
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config

internal class SaveAllAndPopBackStack(private val controller: ChildLibraryController) {

  suspend fun run() {
    controller.viewModel.saveAllData {
      // If the controller has no activity when the save finishes, neither the flag change nor the
      // pop happens.
      controller.activity?.runOnUiThread {
        controller.findNavController().apply {
          Config.keyboardStatusIsActive = false
          popBackStack()
        }
      }
    }
  }
}
