/*
 * Builds AlertViewModel instances from the four values it holds. Because they are vars, changing
 * them before a create call changes what the next model receives.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers

import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AlertViewModelFactory(
    var alertConfiguration: AlertController.AlertConfiguration?,
    var backgroundToSet: Drawable? = null,
    var showsConfetti: Boolean = false,
    var completion: ((AlertController.Action) -> Unit)? = null
): ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never checked, so every request gets an AlertViewModel; the unchecked cast
        // to T is why the warning is suppressed.
        return AlertViewModel(alertConfiguration, backgroundToSet, showsConfetti, completion) as T
    }
}
