/*
 * Creates the app-wide helpers once when the process starts and exposes them through a static
 * instance and top-level lazy properties. onCreate stores itself in _instance and builds Prefs,
 * RealmManager, DataStoreHelper and DataDownloader before super.onCreate and setupRealm run, so
 * the globals below find them ready.
 */
package uk.co.brivilor.brivilor.twinkloriginals

import android.app.Application
import android.content.Context
import dagger.hilt.android.HiltAndroidApp
import uk.co.brivilor.brivilor.twinkloriginals.dataStore.DataStoreHelper
import uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers.DataDownloader
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmConfigurable
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager

@HiltAndroidApp(Application::class)
class NewApplication:Hilt_NewApplication(), RealmConfigurable {

    var prefs :Prefs? = null
    var dataStoreHelper:DataStoreHelper? = null
    var realmManager:RealmManager? = null
    var dataDownloader:DataDownloader? = null

    override fun onCreate() {
        // The instance is set first so that code run by the constructors below, or by
        // super.onCreate, can already reach NewApplication.instance.
        _instance = this
        prefs = Prefs(this)
        realmManager = RealmManager()
        dataStoreHelper = DataStoreHelper(this)
        dataDownloader = DataDownloader(this)
        super.onCreate()
        setupRealm(this)


    }



    companion object {

        @Volatile
        private var _instance: NewApplication? = null


        /**
         * Return a reference to the singleton NewApplication object; throws if the application has not been created yet
         */
        val instance: NewApplication
            get() {
                synchronized(this) {
                    return _instance ?: throw IllegalStateException("NewApplication has not been created yet")
                }
            }


    }
}


/**
 * Each global is computed on first read from the helper made in onCreate, or a new helper is built
 * if that field is null, and the result is kept from then on.
 */
val prefs: Prefs by lazy { NewApplication.instance.prefs ?: Prefs(NewApplication.instance) }
val dataStoreHelper: DataStoreHelper by lazy { NewApplication.instance.dataStoreHelper ?: DataStoreHelper(NewApplication.instance) }
val realmManager: RealmManager by lazy { NewApplication.instance.realmManager ?: RealmManager() }
val dataDownloader: DataDownloader by lazy { NewApplication.instance.dataDownloader ?: DataDownloader(NewApplication.instance) }

/**
 * Give access to the global context through a global val
 */
val globalContext : Context by lazy { NewApplication.instance }
