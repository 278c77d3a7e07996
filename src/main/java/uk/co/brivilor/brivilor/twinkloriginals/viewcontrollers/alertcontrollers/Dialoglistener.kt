/*
 * showAlert passes this listener to the alert through setListener and setParent.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers

interface Dialoglistener {
    fun onDialogDismissed()
    fun swiped()
}
