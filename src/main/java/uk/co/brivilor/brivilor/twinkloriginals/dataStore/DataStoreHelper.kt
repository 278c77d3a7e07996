package uk.co.brivilor.brivilor.twinkloriginals.dataStore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

// Reads and writes the app's text preferences in a Jetpack DataStore.
class DataStoreHelper(context: Context) {

    private val dataStore by lazy { context.dataStore }

    suspend fun putPreference(key: Preferences.Key<String>, value: String) {
        dataStore.edit { it[key] = value }
    }

    // The stored value, or defaultValue when the key has none.
    suspend fun getFirstPreference(key: Preferences.Key<String>, defaultValue: String?): String? {
        return dataStore.data.first()[key] ?: defaultValue
    }

    suspend fun removePreference(key: Preferences.Key<String>) {
        dataStore.edit { it.remove(key) }
    }
}
