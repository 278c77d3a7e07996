package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Helpers

internal class SaveDrawing(
  private val json: String?,
  private val controller: ColouringViewController,
  private val rewardThresholdPassed: Boolean,
  private val hasCompletedColouring: Ref.BooleanRef,
) {

  fun run() {
    // json must be non-null here; a null throws before anything is saved.
    Helpers.saveUserDrawingToRealm(
      json!!,
      controller.bookUUID,
      controller.childManagedObjectID
    ) { userDrawingSaved ->

      // A successful save and the reward threshold has been passed
      val saveSuccessfulAndRewardEarned = userDrawingSaved && rewardThresholdPassed
      // True when the threshold is passed but colouring isn't yet marked complete, whatever the
      // save result.
      val previouslySavedButNoReallyRewardingReached =
        !hasCompletedColouring.element && rewardThresholdPassed

      // Either condition plays the completion
      if (saveSuccessfulAndRewardEarned || previouslySavedButNoReallyRewardingReached) {
        controller.processCompletion()

        // Otherwise let the ColouringFragment know we are ready to be dismissed
      } else {
        // Runs on the main dispatcher whatever thread calls back; nothing runs if the view model's
        // scope is already cancelled.
        controller.viewModel.viewModelScope.launch(Dispatchers.Main) {
          controller.viewModel.shouldNavigateAway.value = true
        }
      }
    }
  }
}
