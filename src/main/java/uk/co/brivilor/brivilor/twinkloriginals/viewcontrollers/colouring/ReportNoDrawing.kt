package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

internal class ReportNoDrawing(private val complete: (Boolean) -> Unit) {

  /**
   * Always completes with false and touches no view or controller.
   */
  fun run() {
    // There is no existing user drawing
    complete(false)
  }
}
