/*
 * Lets any implementer keep one tracked alert dialog in its alertController property. showAlert
 * closes any current alert at once, then posts to the main looper, where it builds a fresh
 * AlertController, attaches the listener and optional swipe handling, and shows it.
 * dimsissAlertController, nullifyAlertController and dimissed each tear the stored alert down and
 * then set the property to null. Because the property is read and replaced both before and inside
 * the posted block, calls made back to back act on whichever instance is stored when each step
 * runs.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.FragmentManager
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.midSeaGreen
import uk.co.brivilor.brivilor.twinkloriginals.helpers.SwipeListener

interface AlertShowable {
    var alertController: AlertController?
    fun showAlert(parentManager: FragmentManager? = null,
                  alertImage: Int? = null,
                  header: String? = null,
                  message: String,
                  leftButtonConfiguration: AlertController.AlertButtonConfiguration? = null,
                  rightButtonConfiguration: AlertController.AlertButtonConfiguration? = null,
                  showsConfetti: Boolean = false,
                  completion: (AlertController.Action) -> Unit,
                  parent: Dialoglistener? = null,
                  isSwipeableClosable: Boolean = false
    ) {
        // A null header falls back to the fixed default title.
        val resolvedHeader = header ?: "Message From Brivilor"

        // Runs on the calling thread, before the post, so a visible old alert is closed even if
        // the new one is never shown.
        nullifyAlertController()

        // Without a left button, the alert gets a "Dismiss" button using white and the midSeaGreen
        // scheme colour.
        val leftConfig = leftButtonConfiguration
            ?: AlertController.AlertButtonConfiguration(
                "Dismiss",
                Color.WHITE,
                Builder.ColorScheme.midSeaGreen
            )

        // If parentManager is null or its state is already saved, nothing is shown and completion
        // is never called.
        parentManager?.let { manager ->
            if (!manager.isStateSaved) {  // Ensure FragmentManager is still valid
                // The posted block runs later on the main thread, so the isStateSaved check above
                // is not repeated when it runs.
                Handler(Looper.getMainLooper()).post {
                    // An alert made by an earlier post may not be shown yet, so close() alone
                    // would not stop it; dismissing removes it either way.
                    alertController?.dismissAllowingStateLoss()
                    nullifyAlertController()
                    alertController = AlertController.instantiate(
                        alertImage,
                        resolvedHeader,
                        message,
                        leftConfig,
                        rightButtonConfiguration,
                        showsConfetti,
                        completion
                    )
                    alertController?.setListener(parent) // Pass listener before showing
                    alertController?.setParent(parent)  // Attach parent listener
                    if (isSwipeableClosable) alertController?.setSwipeListener(SwipeListener())

                    alertController?.let { controller ->
                        if (controller.isAdded || controller.isVisible) return@let
                        try {
                            controller.show(manager, "AlertController")
                        } catch (e: Exception) {
                            Log.e("DialogFragmentError", "Tried to show Dialog but error occurred.", e)
                        }
                    }
                }
            }
        }
    }

    /**
     * allowStateLoss picks dismissAllowingStateLoss over dismiss; with no stored alert nothing
     * happens.
     */
    fun dimsissAlertController(allowStateLoss: Boolean = false
    ) {
        if (alertController != null) {
            if(allowStateLoss)
                alertController?.dismissAllowingStateLoss()
            else
                alertController?.dismiss()
            alertController = null
        }
    }

    /**
     * Uses close() rather than dismiss, then drops the reference.
     */
    fun nullifyAlertController(
    ) {
        if (alertController != null) {
            alertController?.close()
            alertController = null
        }
    }

    /**
     * completion runs only when an alert was stored and dismissed, never when alertController is
     * already null.
     */
    fun dimissed(
        completion: ()-> Unit
    ) {
        if (alertController != null) {
            alertController?.dismiss()
            alertController = null
            completion()
        }
    }
}
