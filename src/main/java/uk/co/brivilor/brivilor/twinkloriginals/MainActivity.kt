/*
 * Hosts the navigation graph, tracks connectivity, asks for the notification permission and tags
 * crash reports with the current app state. onCreate inflates the binding, takes the NavController
 * from the nav host fragment, hands itself to the view model, and registers networkCallback with a
 * NetworkMonitor. onDestroy unregisters that same callback object. The callback writes
 * Config.hasInternetConnection on the UI thread, and onCreate reads that value once to decide
 * whether to call setupPurchases. bookPreviewData is the only state carried through the
 * saved-instance bundle.
 */
package uk.co.brivilor.brivilor.twinkloriginals

import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ActivityMainBinding
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Helpers
import uk.co.brivilor.brivilor.twinkloriginals.helpers.hideSystemUI
import uk.co.brivilor.brivilor.twinkloriginals.network.NetworkMonitor
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.RootNavigationController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.views.BookPreviewStatisticsView

@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity(), RootNavigationController {
    var navController: NavController? = null
    /**
     * This value is written to the saved-instance bundle and read back under the key
     * bookPreviewData, so it survives recreation, while book and childManagedObjectID are not
     * saved.
     */
    override var bookPreviewData: BookPreviewStatisticsView.BookPreviewData? = null
    override var book: OriginalsBookParser? = null
    override var childManagedObjectID: String? = null
    val TAG = "MainActivity"
    /**
     * viewModels() scopes this to the activity, so the same instance outlives configuration
     * changes while the activity object itself is replaced.
     */
    val viewModel: MainActivityViewModel by viewModels()

    /**
     * This code is passed to requestPermissions and matched in onRequestPermissionsResult to pick
     * out the notification request.
     */
    val NOTIFICATIONS_REQUEST_CODE = 1

    lateinit var binding: ActivityMainBinding

    /**
     * This is kept as one field so that the exact object registered in onCreate is the one
     * unregistered in onDestroy.
     */
    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        //network is available for use
        override fun onAvailable(network: Network) {
            println("Internet Connected")

            // Writing the shared flag is moved to the UI thread, because this callback can run on
            // another thread.
            runOnUiThread {
                Config.hasInternetConnection.value = true
            }
        }

        // lost network connection
        override fun onLost(network: Network) {
            println("Internet Lost")
            runOnUiThread {
                Config.hasInternetConnection.value = false
            }
        }
    }
    var networkMonitor:NetworkMonitor? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)

        // The unchecked cast throws if the container holds no fragment or one that is not a
        // NavHostFragment.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment).navController

        setContentView(binding.root)
        // This gives the shared view model a handle back to this activity as its
        // RootNavigationController.
        viewModel.rootNavigationController = this

        networkMonitor = NetworkMonitor(this)
        networkMonitor!!.registerNetworkCallback(networkCallback)

        hideSystemUI(this)
        // Only true counts here: a false or unset value skips purchase setup, and onAvailable only
        // sets the flag, so purchase setup is not retried when the connection comes back.
        if (Config.hasInternetConnection.value == true) {
            viewModel.setupPurchases()
        }
        setupPermissions()
        // The locale is stored before the crash keys are built, so it is included among them.
        Config.localeInfo = Helpers.retrieveLocale()

        // attach the current app state to crash reports
        val builder = CustomKeysAndValues.Builder()
        // A key is added only when its Config value is non-null, and the values are captured once,
        // at this point in onCreate.
        Config.lastSelectedBookAndUUID?.let { builder.putString("lastSelectedBookAndUUID", it) }
        Config.lastSelectedActivity?.let { builder.putString("lastSelectedActivity", it) }
        Config.localeInfo?.let { builder.putString("localeInfo", it) }
        Config.appUserType?.let { builder.putString("appUserType", it) }
        Config.currentFragment?.let { builder.putString("currentFragment", it) }
        val values = builder.build()
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCrashlyticsCollectionEnabled(true)
        crashlytics.setCustomKeys(values)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ?. call skips unregistering if onCreate never created the monitor.
        networkMonitor?.unregisterNetworkCallback(networkCallback)
    }



    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null bookPreviewData is stored as null and comes back as null in
        // onRestoreInstanceState.
        outState.putParcelable("bookPreviewData", bookPreviewData)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        bookPreviewData = savedInstanceState.getParcelable("bookPreviewData")
    }

    override fun onSupportNavigateUp(): Boolean {
        // The nav graph pops first, and the default up handling runs only when it has nothing to
        // pop.
        return findNavController(R.id.nav_host_fragment_content_main).navigateUp() || super.onSupportNavigateUp()
    }

    private fun setupPermissions() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
        // versions skip the request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The dialog is requested only while the permission is not granted, so it is not shown
            // again after the user grants it.
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "Permission to show notifications denied")
                makeRequest()
            }
        }
    }

    private fun makeRequest() {
        ActivityCompat.requestPermissions(this, arrayOf("android.permission.POST_NOTIFICATIONS"), NOTIFICATIONS_REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == NOTIFICATIONS_REQUEST_CODE) {
            // An empty result array, which Android returns when the request is interrupted, is
            // treated the same as a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "Permission has been denied by user")
            } else {
                Log.i(TAG, "Permission has been granted by user")
            }
        } else {
            // Other request codes are passed to the superclass so that fragments can still receive
            // their own results.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    fun setOrientationLandscape(forced: Boolean = false) {
        // For example, if the screen is already landscape and forced is false, nothing changes;
        // with forced true the orientation is set anyway, locking it to landscape.
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE || forced) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    fun setOrientationPortrait(forced: Boolean = false) {
        if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT || forced) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun setOrientationUnspecified() {
        // The orientation is written only when it differs, which releases any earlier landscape or
        // portrait lock.
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    // back navigation is disabled
    override fun onBackPressed() {}
}
