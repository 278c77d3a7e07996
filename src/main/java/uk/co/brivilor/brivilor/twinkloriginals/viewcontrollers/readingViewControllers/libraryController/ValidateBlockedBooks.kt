/*
 * Forwards the given uuid list to the view model's validateAllBlocked.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController

internal class ValidateBlockedBooks(private val controller: ChildLibraryController, private val uuids: MutableList<String>) {
  fun run() {
    controller.viewModel.validateAllBlocked(uuids)
  }
}
