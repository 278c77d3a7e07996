/*
 * Carries a navigate decision plus a save flag that defaults to false.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.models

data class ShouldNavigateAction (

    val shouldNavigate: Boolean,

    val shouldSave: Boolean = false

)
