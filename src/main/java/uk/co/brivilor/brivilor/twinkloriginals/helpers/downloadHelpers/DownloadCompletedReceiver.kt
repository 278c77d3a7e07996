/*
 * A broadcast receiver whose onReceive ignores every intent and both of its nullable arguments.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class DownloadCompletedReceiver : BroadcastReceiver()  {

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        // Intentionally does nothing
    }

}
