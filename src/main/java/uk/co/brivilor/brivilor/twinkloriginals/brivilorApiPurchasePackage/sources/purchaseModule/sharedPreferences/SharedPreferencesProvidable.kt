/*
 * Gives implementers string reads and typed writes against one private preferences file, opened
 * through globalContext under SUBSCRIPTION_PRICING_PROVIDER_FILENAME. Nothing is cached: both
 * properties and every call reopen the file, and each write uses its own editor.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.sharedPreferences

import android.content.Context
import android.content.SharedPreferences

import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionPricingProvider.SUBSCRIPTION_PRICING_PROVIDER_FILENAME

interface SharedPreferencesProvidable {
    val _sharedPreferences: SharedPreferences
        get() = getSharedPreferences()

    /**
     * Returns a new editor on each access, so edits must be committed on that same instance.
     */
    val _sharedPreferencesEditor: SharedPreferences.Editor
        get() = getSharedPreferencesEditor()

    private fun getSharedPreferences(): SharedPreferences {
        return globalContext.getSharedPreferences(SUBSCRIPTION_PRICING_PROVIDER_FILENAME, Context.MODE_PRIVATE)
    }

    private fun getSharedPreferencesEditor(): SharedPreferences.Editor {
        return this.getSharedPreferences().edit()
    }

    operator fun set(value: Any?, defaultName: String) {
        val editor = this.getSharedPreferencesEditor()
        // A null value skips both writing and committing, so any existing entry stays; a value
        // that is not a String, Int or Boolean is committed with no change.
        value?.let {
            when (it) {
                is String -> {
                    editor.putString(defaultName, it)
                }
                is Int -> {
                    editor.putInt(defaultName, it)
                }
                is Boolean -> {
                    editor.putBoolean(defaultName, it)
                }
            }
            editor.commit()
        }
    }

    /**
     * Returns null when no entry exists for the key.
     */
    fun string(defaultName: String): String? {
        return this.getSharedPreferences().getString(defaultName, null)
    }
}
