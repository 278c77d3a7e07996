package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

internal class LoadUserDrawing(private val controller: ColouringViewController, private val complete: (Boolean) -> Unit) {

  fun run() {
    // Try and load a user drawing if one exists
    controller.binding.drawingView?.loadDrawing(
      {
          polygons -> controller.parseStickers(polygons, StateAction.redo)
      },
      { complete(true) }
    )
  }
}
