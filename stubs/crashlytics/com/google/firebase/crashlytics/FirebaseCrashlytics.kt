// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics), a crash-reporting service client
// that no registry here serves. Written from the app's calls only: it keeps the custom keys and writes
// them and each recorded exception to the device log (android.util.Log). Nothing is sent anywhere.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    private var collectionEnabled = true
    private val customKeys = mutableMapOf<String, String>()

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    fun setCustomKeys(keysAndValues: CustomKeysAndValues) {
        customKeys.putAll(keysAndValues.keysAndValues)
        if (collectionEnabled) Log.i(TAG, "custom keys: $customKeys")
    }

    fun recordException(throwable: Throwable) {
        if (collectionEnabled) Log.e(TAG, "non-fatal exception (keys: $customKeys)", throwable)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
