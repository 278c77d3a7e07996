package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.audiobookController

/**
 * Class to identify from which page the user started from.
 */
enum class StartingPoint {
    mainActivity, bookPreview;

    /**
     * Equals the constant's name, so renaming a constant changes its identifier.
     */
    val identifier: String
        get() = this.toString()
}
