package uk.co.brivilor.brivilor.twinkloriginals.profile

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.robolectric.android.controller.ActivityController
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.dataStore.DataStoreConstants
import uk.co.brivilor.brivilor.twinkloriginals.dataStoreHelper
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser

/** Drives the running app as a user does: finds the showing views, taps them, types, reads. */
class ProfileUi(private val controller: ActivityController<MainActivity>) {
    val activity: MainActivity = controller.get()

    val screen: String get() = AppHarness.screen(activity)

    val page: Fragment
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    val dialog: View
        get() = (page.parentFragmentManager.fragments + page.childFragmentManager.fragments)
            .filterIsInstance<DialogFragment>().last { it.isAdded && it.view != null }.requireView()

    fun <T : View> view(id: Int, root: View = page.requireView()): T = root.findViewById(id)

    /** The texts the user sees on the page (in layout order). */
    fun texts(root: View = page.requireView()): List<String> =
        all(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString().replace("\n", " ") }

    fun tap(id: Int, root: View = page.requireView(), wait: Long = 1500) {
        view<View>(id, root).performClick()
        AppHarness.idle(wait)
    }

    /** Taps the shown text, through the view that takes the tap (the text itself or its cell). */
    fun tapText(text: String, root: View = page.requireView(), wait: Long = 1500) {
        var v: View = all(root).first { it is TextView && it.isShown && it.text.toString().replace("\n", " ").equals(text, true) }
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        AppHarness.idle(wait)
    }

    fun tapItem(list: RecyclerView, position: Int, wait: Long = 1500) {
        list.scrollToPosition(position)
        AppHarness.idle(200)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppHarness.idle(wait)
    }

    fun tapItem(position: Int, wait: Long = 1500) = tapItem(view(R.id.recyclerView), position, wait)

    fun toolbarColour(): Int = (view<View>(R.id.toolbarRelativeLayout).background as ColorDrawable).color

    fun type(id: Int, text: String) {
        view<EditText>(id).setText(text)
        AppHarness.idle(200)
    }

    /** The names shown in the profile listing, in order ("Create new" first when it shows). */
    fun listing(): List<String> {
        val list = view<RecyclerView>(R.id.recyclerView)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.profile_TextView).text.toString()
        }
    }

    /** Login screen → "Try" card → Try screen → Skip: the guest account's profile listing. */
    fun enterAsGuest() {
        assertEquals("loginFragment", screen)
        tap(R.id.tryCardview, activity.window.decorView, 2000)
        assertEquals("tryController", screen)
        tapText("Skip", wait = 2000)
        assertEquals("profileListingController", screen)
    }

    /** The avatar background colour of the listing's [position]th cell. */
    fun listingColour(position: Int): Int =
        (view<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(position)!!.itemView
            .findViewById<View>(R.id.profile_ImageView).background as ColorDrawable).color

    /** Login screen: the account's e-mail and password, then "sign in". */
    fun signIn(email: String, password: String) {
        assertEquals("loginFragment", screen)
        type(R.id.username_edittext, email)
        type(R.id.password_edittext, password)
        tapText("sign in", wait = 3000)
    }

    /** Listing → "Create new" → region pop-up → avatar → name → colour → age → back to the listing. */
    fun createProfile(name: String, avatar: Int = 5, region: Int = 0, colour: Int = 2, age: Int = 3) {
        tapItem(0)
        assertEquals("avatarSelectionController", screen)
        tapItem(view(R.id.optionsRecyclerView, dialog), region)
        tapItem(avatar)
        assertEquals("profileNameController2", screen)
        type(R.id.name_edittext, name)
        tap(R.id.next_button)
        assertEquals("profileColourController", screen)
        tapItem(colour, 200)
        tap(R.id.next_button)
        assertEquals("profileAgeController", screen)
        tapItem(age, 200)
        tap(R.id.next_button, wait = 5000)
        assertEquals("profileListingController", screen)
    }

    /** Taps the [index]th button on the open ring of the edit screen's colour or age picker. */
    fun tapRing(index: Int) {
        all(dialog).filter { it is TextView && it.isShown && it.hasOnClickListeners() }[index].performClick()
        AppHarness.idle(2000)
    }

    /**
     * Stores a profile under the signed-in root user as the creation's last step does
     * (RootUser.addToChildUsers), for tests that need profiles before they start.
     */
    fun storeProfile(name: String, colour: String = "#EE342E", age: Int = 5) {
        val root = RealmManager.shared.existingRootUser(AppHarness.blocking {
            dataStoreHelper.getFirstPreference(DataStoreConstants.LOGGED_IN_USER_IDENTIFIER_KEY, null)
        }!!)!!
        val child = ChildUser().apply {
            this.name = name; themeColorHex = colour; ageRange = age
            linkedRootAccountID = root.identifier; rootUser = root
        }
        var done = false
        CoroutineScope(Dispatchers.Default).launch { root.addToChildUsers(child) { done = true } }
        while (!done) AppHarness.idle(100)
    }

    /** Reads the spoken digits and taps them, then "Check answer". */
    fun passParentalGate() {
        val words = listOf("one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten")
        val question = texts().first { it.contains(",") }
        question.split(",").forEach { tapText("${words.indexOf(it.trim()) + 1}", wait = 100) }
        tapText(activity.getString(R.string.check_answer))
    }

    /** Listing gear → parental gate → adult area → Manage Profiles. */
    fun openManageProfiles() {
        tap(R.id.settingsButton_Toolbar)
        assertEquals("parentalGateController", screen)
        passParentalGate()
        assertEquals("adultAreaController", screen)
        tapText("Manage Profiles")
        assertEquals("profileListingController", screen)
    }

    /** Closes the app's window, so nothing of it runs on into the next test. */
    fun close() {
        controller.pause().stop().destroy()
    }

    companion object {
        fun all(v: View): List<View> =
            listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

        fun guestChildren(): List<ChildUser> =
            RealmManager.shared.retrieveChildUsers(RealmManager.shared.existingRootUser()!!).toList()

        /** Starts the app with no one signed in (the stored user of an earlier test in the class is dropped). */
        fun launch(): ProfileUi {
            AppHarness.blocking { dataStoreHelper.removePreference(DataStoreConstants.LOGGED_IN_USER_IDENTIFIER_KEY) }
            AppHarness.startServer()
            val controller = AppHarness.launch()
            AppHarness.idle(1500)
            return ProfileUi(controller)
        }
    }
}
