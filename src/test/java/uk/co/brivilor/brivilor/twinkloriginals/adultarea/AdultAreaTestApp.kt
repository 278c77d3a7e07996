package uk.co.brivilor.brivilor.twinkloriginals.adultarea

import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.BrivilorServerController
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.classes.ParentGateView
import uk.co.brivilor.brivilor.twinkloriginals.dataStore.DataStoreConstants
import uk.co.brivilor.brivilor.twinkloriginals.dataStoreHelper
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp
import uk.co.brivilor.brivilor.twinkloriginals.profile.ProfileUi
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertController

/** Reaching the adult area as a parent does, and reading and tapping what shows. */
internal object AdultApp {
    val words = listOf("one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten")

    /** Launches the app signed out, with the parent's account on [plan] ("" for none). */
    fun start(plan: String = "Ultimate Bundle"): MainActivity {
        AppHarness.startServer().grantSubscription("parent@example.com", plan)
        // a device has an ANDROID_ID (the API's User-Agent reads it)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f1c0ffee0d1ce42")
        AppHarness.blocking {
            BrivilorServerController.forceLogout()
            dataStoreHelper.removePreference(DataStoreConstants.LOGGED_IN_USER_IDENTIFIER_KEY)
        }
        return AppHarness.launch().get()
    }

    /** Signs the parent in; the app opens the profile listing. */
    fun signIn(activity: MainActivity) {
        val root = current(activity).requireView()
        root.findViewById<TextView>(R.id.username_edittext).text = "parent@example.com"
        root.findViewById<TextView>(R.id.password_edittext).text = "secret1"
        tap(root.findViewById(R.id.cardviewConstraintLayout), "sign in")
        AppHarness.idle(2500)
        assertEquals("profileListingController", AppHarness.screen(activity))
    }

    /** Profile listing's gear, then the gate answered. */
    fun openAdultArea(activity: MainActivity) {
        current(activity).requireView().findViewById<View>(R.id.settingsButton_Toolbar).performClick()
        AppHarness.idle(500)
        answerGate(activity)
        assertEquals("adultAreaController", AppHarness.screen(activity))
    }

    fun gateQuestion(activity: MainActivity): String =
        (views(current(activity).requireView()).filterIsInstance<ParentGateView>().single().getChildAt(0) as TextView).text.toString()

    /** Taps the digits of the spoken words (each changed by [offset]), then "Check answer". */
    fun answerGate(activity: MainActivity, offset: Int = 0) {
        val all = views(current(activity).requireView())
        val cells = all.filter { it.id == R.id.root_layout_parental_gate_cell }
        gateQuestion(activity).split(", ").forEach { word ->
            val digit = ((words.indexOf(word) + offset) % 10 + 1).toString()
            cells.single { it.findViewById<TextView>(R.id.age_TextView).text.toString() == digit }.performClick()
        }
        tap(current(activity).requireView(), activity.getString(R.string.check_answer))
        AppHarness.idle()
    }

    /** Adds a child profile to the signed-in root user the way profile creation saves one. */
    fun addChild(name: String): ChildUser {
        val id = AppHarness.blocking { dataStoreHelper.getFirstPreference(DataStoreConstants.LOGGED_IN_USER_IDENTIFIER_KEY, null)!! }
        val root = RealmManager.shared.existingRootUser(id)!!
        val child = ChildUser().apply { this.name = name; themeColorHex = "#EE342E"; linkedRootAccountID = root.identifier; rootUser = root }
        // the save ends on the main thread, so it runs while the main looper idles
        MainScope().launch { root.addToChildUsers(child) {} }
        AppHarness.idle(500)
        return child
    }

    fun current(activity: MainActivity): Fragment = LibraryTestApp.currentFragment(activity)!!

    fun views(root: View): List<View> = ProfileUi.all(root)

    fun texts(root: View): List<String> = views(root).filterIsInstance<TextView>().map { it.text.toString() }

    /** Taps the view showing [text], or the clickable view around it. */
    fun tap(root: View, text: String) {
        val label = views(root).first { it is TextView && it.text.toString() == text }
        generateSequence(label) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        AppHarness.idle(500)
    }

    private fun alerts(manager: FragmentManager): List<AlertController> =
        manager.fragments.flatMap { listOfNotNull(it as? AlertController) + alerts(it.childFragmentManager) }

    fun alert(activity: MainActivity): AlertController? = alerts(activity.supportFragmentManager).lastOrNull { it.isAdded }

    fun alertMessage(activity: MainActivity): String? =
        alert(activity)?.view?.findViewById<TextView>(R.id.messageTextView)?.text?.toString()
}
