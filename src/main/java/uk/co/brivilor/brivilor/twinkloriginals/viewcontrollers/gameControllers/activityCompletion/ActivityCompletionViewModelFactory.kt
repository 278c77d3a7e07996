/*
 * Lets a ViewModelProvider build the activity-completion view model with the payload given to this
 * factory; create returns an ActivityCompletionViewModel whatever class is requested.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.activityCompletion

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ActivityCompletionViewModelFactory(var activityCompletionPayload: ActivityCompletionPayload) : ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ActivityCompletionViewModel(activityCompletionPayload) as T
    }
}
