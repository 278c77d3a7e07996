package uk.co.brivilor.brivilor.twinkloriginals.library

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.AppUserType
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookProperties
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager
import uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity.OriginalsBook
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.LibraryCategoryMenuItem
import java.util.Date

/**
 * Gets a test to "a child's library with the sample catalogue loaded" and to "a downloaded book"
 * through the app's own screens: [childLibrary] starts the app online, signs in (the parent, given
 * a subscription by the server, when `subscriber`; else the guest through the Try card), taps the
 * child on the profile listing and waits for the stand-in's two books. [downloadedBook] opens a
 * book's preview and taps Read, which downloads and unpacks it and opens the reader. Use it once
 * per test class: the app's globals (globalContext, DataStore, Config) last as long as the JVM,
 * and each test class gets a fresh one. Files the app writes are under globalContext.filesDir.
 */
object LibraryTestApp {
    const val FREE_BOOK = "0A1B2C3D4E5F60718293A4B5C6D7E8F9"   // "The Red Ball"
    const val PAID_BOOK = "1F2E3D4C5B6A79880796A5B4C3D2E1F0"   // "Six Shapes"
    const val PARENT = "parent@example.com"

    /** Signs in and opens the library of a new child aged [age] (5-7 by default, the samples' range). */
    fun childLibrary(subscriber: Boolean = false, age: Int = 6): MainActivity {
        val server = AppHarness.startServer()
        RuntimeEnvironment.setQualifiers("w411dp-h891dp")   // a phone's screen; Robolectric's default is 320x470dp
        val activity = AppHarness.launch().get()
        // the user and child as sign-in (LoginViewModel.cacheLocalUser) and profile creation
        // (ProfileCreationBaseViewController.saveChildToDatabase) store them
        runOnDefault {
            val rootId = if (subscriber) "1001".also { RealmManager.shared.createOrAssignRootUser(it, AppUserType.brivilorUser) {} }
            else RealmManager.shared.guestUserKey.also { RealmManager.shared.createOrAssignTryAccount {} }
            val root = RealmManager.shared.existingRootUser(rootId)!!
            root.addToChildUsers(ChildUser().apply {
                name = "Robin"; ageRange = age; themeColorHex = "#006EB3"; avatarIdentifier = 3
                lastLogin = Date(); linkedRootAccountID = root.identifier; rootUser = root
            }) {}
        }
        if (subscriber) {
            server.grantSubscription(PARENT, "Ultimate Bundle")
            (find(activity) { it.id == R.id.username_edittext } as EditText).setText(PARENT)
            (find(activity) { it.id == R.id.password_edittext } as EditText).setText("secret1")
            click(activity) { it is TextView && it.text.toString().equals("sign in", true) }
        } else {
            click(activity) { it.id == R.id.tryCardview }
        }
        waitFor(activity, "profileListingController")
        tapCell(activity, R.id.recyclerView, 1)
        waitFor(activity, "childLibraryController")
        until { Realm.getDefaultInstance().where(OriginalsBook::class.java).findAll().size == 2 }
        AppHarness.idle(1000)
        return activity
    }

    /** From the library: opens [uuid]'s preview and taps Read, so the book is downloaded and unpacked. */
    fun downloadedBook(activity: MainActivity, uuid: String = FREE_BOOK) {
        openPreview(activity, uuid)
        tapAction(activity, "Read")
        until(20_000) { book(uuid).isDownloaded }
        AppHarness.idle(1000)
    }

    fun openPreview(activity: MainActivity, uuid: String) {
        val index = bookCells(activity).indexOfFirst { it == uuid }
        tapCell(activity, R.id.contentRecyclerView, index)
        waitFor(activity, "bookPreviewController")
    }

    fun book(uuid: String) = Realm.getDefaultInstance().where(OriginalsBook::class.java).equalTo("bookUUID", uuid).findFirst()!!
    fun child() = Realm.getDefaultInstance().where(ChildUser::class.java).findFirst()!!
    fun noResultsShown(activity: MainActivity) = activity.findViewById<View>(R.id.noResultsRelativeLayout).isShown

    /** The book UUIDs the library grid shows, in order. */
    fun bookCells(activity: MainActivity): List<String> {
        val grid = activity.findViewById<RecyclerView>(R.id.contentRecyclerView)
        if (!grid.isShown) return emptyList()
        return (grid.adapter as ListAdapter<*, *>).currentList.map { (it as OriginalsBookParser).bookUUID }
    }

    /** Taps the library filter button labelled [label] (scrolling the filter row to it). */
    fun tapFilter(activity: MainActivity, label: String) {
        val row = find(activity) { it.id == R.id.filterRecyclerView } as RecyclerView
        val index = (row.adapter as ListAdapter<*, *>).currentList.indexOfFirst { (it as LibraryCategoryMenuItem).displayText.trim() == label }
        check(index >= 0) { "no filter $label" }
        row.scrollToPosition(index); AppHarness.idle(300)
        row.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(R.id.filterTextView).performClick()
        AppHarness.idle(1000)
    }

    /** Taps the preview's action labelled [label] (scrolling the action row to it). */
    fun tapAction(activity: MainActivity, label: String, idle: Boolean = true) {
        val row = find(activity) { it.id == R.id.bookActionRecyclerView } as RecyclerView
        val cell = (0 until row.adapter!!.itemCount).firstNotNullOfOrNull { i ->
            row.scrollToPosition(i); AppHarness.idle(100)
            row.findViewHolderForAdapterPosition(i)?.itemView?.takeIf { it.findViewById<TextView>(R.id.actionTextView).text == label }
        } ?: error("no $label among ${row.childCount} cells, row ${row.width}x${row.height} at ${row.top}, " + actions(activity))
        cell.performClick()
        if (idle) AppHarness.idle(1500)
    }

    /** The labels of the preview's actions. */
    fun actions(activity: MainActivity): List<String> =
        ((find(activity) { it.id == R.id.bookActionRecyclerView } as RecyclerView).adapter as ListAdapter<*, *>).currentList.map { (it as BookProperties).cellText }

    fun tapCell(activity: MainActivity, recyclerId: Int, position: Int) {
        val list = find(activity) { it.id == recyclerId } as RecyclerView
        check(position >= 0)
        list.scrollToPosition(position); AppHarness.idle(300)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppHarness.idle(1500)
    }

    fun currentFragment(activity: MainActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    fun click(activity: MainActivity, match: (View) -> Boolean) {
        find(activity, match).performClick(); AppHarness.idle(1500)
    }

    /** The first shown view that matches, on the newest dialog first, then in the activity's window. */
    fun find(activity: MainActivity, match: (View) -> Boolean): View =
        (ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().map { it.window!!.decorView } + activity.window.decorView)
            .firstNotNullOfOrNull { findAll(it, match).firstOrNull() } ?: error("no such view on ${AppHarness.screen(activity)}: " +
                findAll(activity.window.decorView) { true }.joinToString { v -> (if (v.id > 0) v.resources.getResourceEntryName(v.id) else v.javaClass.simpleName) + (if (v is TextView) "=" + v.text else "") })

    fun findAll(root: View, match: (View) -> Boolean): List<View> {
        val found = mutableListOf<View>()
        fun walk(v: View) {
            if (v.isShown && match(v)) found.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return found
    }

    fun waitFor(activity: MainActivity, screen: String, millis: Long = 10_000) {
        until(millis) { AppHarness.screen(activity) == screen }
        check(AppHarness.screen(activity) == screen) { "showing ${AppHarness.screen(activity)}, not $screen" }
    }

    fun until(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) AppHarness.idle(100)
    }

    private fun runOnDefault(block: suspend () -> Unit) {
        var finished = false
        GlobalScope.launch(Dispatchers.Default) { block(); finished = true }
        until { finished }
        AppHarness.idle(300)
    }
}
