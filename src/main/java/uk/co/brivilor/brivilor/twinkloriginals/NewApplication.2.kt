package uk.co.brivilor.brivilor.twinkloriginals

import android.content.Context
import uk.co.brivilor.brivilor.twinkloriginals.dataStore.DataStoreHelper
import uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers.DataDownloader
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager

/**
 * Each global resolves once; if the application's field is still null on first access, a separate
 * instance is built and kept even after the field is set.
 */
val prefs: Prefs by lazy { NewApplication.instance.prefs ?: Prefs(NewApplication.instance) }
val dataStoreHelper: DataStoreHelper by lazy { NewApplication.instance.dataStoreHelper ?: DataStoreHelper(NewApplication.instance) }
val realmManager: RealmManager by lazy { NewApplication.instance.realmManager ?: RealmManager() }
val dataDownloader: DataDownloader by lazy { NewApplication.instance.dataDownloader ?: DataDownloader(NewApplication.instance) }

/**
 * Give access to the global context through a global val
 */
val globalContext : Context by lazy { NewApplication.instance }
