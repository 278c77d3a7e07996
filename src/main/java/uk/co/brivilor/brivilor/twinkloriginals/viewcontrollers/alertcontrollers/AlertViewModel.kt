/*
 * Holds an alert's configuration, background, confetti flag and completion in a ViewModel;
 * swipeListener is not a constructor value and stays null until assigned.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers

import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import uk.co.brivilor.brivilor.twinkloriginals.helpers.SwipeAction

class AlertViewModel(
    var alertConfiguration: AlertController.AlertConfiguration?,
    var backgroundToSet: Drawable? = null,
    var showsConfetti: Boolean = false,
    var completion: ((AlertController.Action) -> Unit)? = null
) : ViewModel() {
    var swipeListener: ((SwipeAction) -> Unit)? = null
}
