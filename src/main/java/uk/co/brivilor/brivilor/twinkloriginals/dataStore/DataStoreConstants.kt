package uk.co.brivilor.brivilor.twinkloriginals.dataStore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

// Keys of the values kept in the app's preferences DataStore; every value is stored as text.
object DataStoreConstants {
    val NUMBER_OF_ACTIONS_KEY: Preferences.Key<String> = stringPreferencesKey("numberOfActions")
    val DID_START_KEY: Preferences.Key<String> = stringPreferencesKey("didStart")
    val UUIDS_DID_START_KEY: Preferences.Key<String> = stringPreferencesKey("uuidsDidStart")
    val LOGGED_IN_USER_IDENTIFIER_KEY: Preferences.Key<String> = stringPreferencesKey("loggedInUserIdentifier")
    val USER_CREDENTIALS_KEY: Preferences.Key<String> = stringPreferencesKey("userCredentials")
    val LEARNER_CREDENTIALS_KEY: Preferences.Key<String> = stringPreferencesKey("learnerCredentials")
}
