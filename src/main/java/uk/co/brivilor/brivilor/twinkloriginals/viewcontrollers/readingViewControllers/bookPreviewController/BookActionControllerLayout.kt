/*
 * Names the placements a BookActionMenuController can be created with; the value travels in its
 * arguments by name.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController

enum class BookActionControllerLayout {
    full, left, right
}
