package uk.co.brivilor.brivilor.twinkloriginals

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork
import stubs.server.LocalApiServer
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.BrivilorAPI
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.supportAPI.SupportAPI
import java.io.File
import java.time.Duration

/**
 * Runs the app as its host does: the local stand-in of the web API, the launcher activity found
 * through the manifest, the network reported up as the OS would, and the main looper and the
 * app's background work let run.
 */
object AppHarness {
    var server: LocalApiServer? = null

    fun startServer(): LocalApiServer {
        val started = server ?: LocalApiServer.start(LocalApiServer.defaultDataDir(), 0)
        server = started
        BrivilorAPI.scheme = "http"
        BrivilorAPI.host = started.hostAndPort()
        SupportAPI.scheme = "http"
        SupportAPI.host = started.hostAndPort()
        return started
    }

    fun launch(online: Boolean = true): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        // a device has an ANDROID_ID; Robolectric's settings start without one
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f1c0ffee0d1ce42")
        val intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).create()
        // as a device does, the network callback MainActivity registers in onCreate hears at once
        if (online) goOnline()
        controller.start().postCreate(null).resume().visible()
        idle()
        return controller
    }

    fun goOnline() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
    }

    /**
     * Lets posted work, background threads and their callbacks run for about [millis], then lets
     * the DataStore writes that this work began end ([settle]), so a test may block on the store.
     */
    fun idle(millis: Long = 1500) {
        runLooper(millis)
        settle()
    }

    private fun runLooper(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * Lets the app's DataStore writes end; call it before blocking on the store. DataStore runs a
     * write's change in its caller's context, so a write begun on the main thread holds the store
     * until the main looper runs it, and for good once Robolectric clears the looper at a test's end.
     */
    fun settle() {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            // a write queued behind one that waits for the main looper ends only after the looper runs
            val marker = CoroutineScope(Dispatchers.IO).async { dataStoreHelper.removePreference(settledKey) }
            val wait = System.currentTimeMillis() + 1000
            while (!marker.isCompleted && System.currentTimeMillis() < wait) Thread.sleep(10)
            if (marker.isCompleted) return
            runLooper(200)
        }
    }

    /** runBlocking on the main thread, once the app's DataStore writes have ended ([settle]). */
    fun <T> blocking(block: suspend CoroutineScope.() -> T): T {
        settle()
        return runBlocking(block = block)
    }

    private val settledKey = stringPreferencesKey("settled")

    /** Ends each test of a class with [settle], so the next test in this JVM finds the store free. */
    class Settled : ExternalResource() {
        override fun after() = settle()
    }

    fun screen(activity: MainActivity): String {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        val id = host.navController.currentDestination?.id ?: return "none"
        return activity.resources.getResourceEntryName(id)
    }

    fun writeWindowPng(activity: MainActivity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
