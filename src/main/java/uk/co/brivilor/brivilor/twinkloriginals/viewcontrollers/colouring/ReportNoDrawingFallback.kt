package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

internal class ReportNoDrawingFallback(private val complete: (Boolean) -> Unit) {

  /**
   * Same outcome as ReportNoDrawing: always completes with false.
   */
  fun run() {
    // Report that no drawing could be loaded
    complete(false)
  }
}
