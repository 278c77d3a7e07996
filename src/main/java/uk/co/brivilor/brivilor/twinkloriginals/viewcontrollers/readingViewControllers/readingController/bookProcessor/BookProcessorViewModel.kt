package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController.bookProcessor

import androidx.lifecycle.ViewModel

import uk.co.brivilor.brivilor.twinkloriginals.views.readingsSettingsMenu.UserInBookSettings

/**
 * The view model that keeps the user's in-book settings and the reading state in a [ViewModel] object for
 * lifetime through configuration changes.
 */

class BookProcessorViewModel : ViewModel() {
    /**
     * Starts false. As a ViewModel field it survives configuration changes, so once set it stays
     * set across rotation.
     */
    var shownContinueFromLastViewPage: Boolean = false
    var userInBookSettings: UserInBookSettings = UserInBookSettings(false, true)

}
