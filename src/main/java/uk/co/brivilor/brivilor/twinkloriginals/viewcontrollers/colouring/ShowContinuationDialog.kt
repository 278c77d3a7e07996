/*
 * Sets the view model's isShowingDialog value to true when run.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

internal class ShowContinuationDialog(val controller: ColouringViewController) {
  fun run() {
    controller.viewModel.isShowingDialog.value = true
  }
}
