/*
 * Holds options menu state in a ViewModel so it survives configuration changes: the dismiss and
 * completion wrappers, the chosen language, the alert action and whether the close button is
 * hidden.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus

import androidx.lifecycle.ViewModel
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookLanguage
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertController

class OptionsMenuViewModel : ViewModel() {
    var dismissAction : OptionsMenuDismiss? = null
    var action : AlertController.Action = AlertController.Action.left
    var hideCloseButton : Boolean = false
    var selectedMenuItem : BookLanguage? = null
    var completion : OptionsMenuCompletion? = null
}
