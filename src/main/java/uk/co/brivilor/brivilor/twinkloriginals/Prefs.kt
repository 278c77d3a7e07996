/*
 * Opens a private shared preferences file by a fixed name on construction, for reading and
 * writing.
 */
package uk.co.brivilor.brivilor.twinkloriginals

import android.content.Context
import android.content.SharedPreferences

// Class gives access to shared preferences
class Prefs(context: Context) {
    val PREFS_FILENAME = "uk.co.brivilor.brivilor.twinkloriginals.getPrefs"
    val sharedPreferences : SharedPreferences =
        context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
    /**
     * Created once per Prefs object; its edits take effect only after commit or apply.
     */
    val sharedPreferencesEditor: SharedPreferences.Editor = sharedPreferences.edit()
}
