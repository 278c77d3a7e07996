// Stand-in for Firebase Crashlytics' CustomKeysAndValues (see FirebaseCrashlytics.kt here): the set of
// custom keys handed to FirebaseCrashlytics.setCustomKeys. Written from the app's calls only.
package com.google.firebase.crashlytics

class CustomKeysAndValues private constructor(internal val keysAndValues: Map<String, String>) {

    class Builder {
        private val keysAndValues = mutableMapOf<String, String>()

        fun putString(key: String, value: String): Builder = apply { keysAndValues[key] = value }

        fun build(): CustomKeysAndValues = CustomKeysAndValues(keysAndValues.toMap())
    }
}
