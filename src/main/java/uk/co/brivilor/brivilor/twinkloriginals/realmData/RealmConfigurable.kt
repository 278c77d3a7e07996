/*
 * Starts Realm for the app: setupRealm initialises it, installs the default configuration and then
 * calls Helpers.createSearchTagsAndAgeRanges. Any exception from these steps is caught and turns
 * into the invalid-device alert flag.
 */
package uk.co.brivilor.brivilor.twinkloriginals.realmData

import android.content.Context
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Helpers

interface RealmConfigurable {
    @Suppress("TooGenericExceptionCaught")
    fun setupRealm(context: Context) {
        try {
            Realm.init(context)
            // Must come after Realm.init, which Realm requires before its configuration calls are
            // used.
            Realm.setDefaultConfiguration(RealmConfig.realmConfig)
            // If this step throws, Realm is already set up, but the alert is still raised.
            Helpers.createSearchTagsAndAgeRanges(context)
        } catch (exception: RuntimeException) {
            // Flag the invalid device alert on the main thread
            CoroutineScope(Dispatchers.Main).launch {
                Config.shouldAlertToInvalidDeviceError.value = true
            }
        } catch (exception: Exception) {
            // Flag the invalid device alert on the main thread
            CoroutineScope(Dispatchers.Main).launch {
                Config.shouldAlertToInvalidDeviceError.value = true
            }
        }
    }
}
