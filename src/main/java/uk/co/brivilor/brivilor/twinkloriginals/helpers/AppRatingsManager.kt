package uk.co.brivilor.brivilor.twinkloriginals.helpers

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uk.co.brivilor.brivilor.twinkloriginals.dataStore.DataStoreConstants
import uk.co.brivilor.brivilor.twinkloriginals.dataStoreHelper

class AppRatingsManager {

    companion object {

        /**
         * The prompt fires only when the stored count equals this value exactly, i.e. on the
         * fourth counted action after a reset.
         */
        internal const val minimumNumberOfActions = 4

        internal suspend fun incrementNumberOfActions(lifecycleScope: CoroutineScope) {
            // The count is stored as a string, so it is read, incremented here, then written back
            // as text, before the count is read again.
            val newNumberOfActions = calculateNumberOfActions(lifecycleScope)+1
            dataStoreHelper.putPreference(DataStoreConstants.NUMBER_OF_ACTIONS_KEY, newNumberOfActions.toString())
            println("incrementNumberOfActions called, actions: $newNumberOfActions")
        }

        internal suspend fun calculateNumberOfActions(lifecycleScope: CoroutineScope): Int {
            val actionsFromDataStore = withContext(Dispatchers.IO) {
                // A missing key reads as "0"; a stored value that is not a number makes toInt
                // throw.
                dataStoreHelper.getFirstPreference(
                    DataStoreConstants.NUMBER_OF_ACTIONS_KEY, "0"
                )!!.toInt()
            }
            val actions = actionsFromDataStore
            println("calculateNumberOfActions called, actions: $actions")
            return actions
        }

        // Counts the action and asks for a review once the count reaches the minimum, then resets the count.
        fun showRatingPrompt(activity: Activity, lifecycleScope: CoroutineScope) {
            lifecycleScope.launch(Dispatchers.Default) {
                incrementNumberOfActions(lifecycleScope)
                val numberOfActions = calculateNumberOfActions(lifecycleScope)
                if (numberOfActions != minimumNumberOfActions) return@launch
                // The count is reset to "0" before the review is requested, so the next prompt
                // needs another four actions.
                dataStoreHelper.putPreference(
                    DataStoreConstants.NUMBER_OF_ACTIONS_KEY, "0"
                )
                // The review helper is called on the Main dispatcher with the activity.
                lifecycleScope.launch(Dispatchers.Main) {
                    Helpers.triggerInAppReviewAPI(activity)
                }
            }
        }
    }
}
