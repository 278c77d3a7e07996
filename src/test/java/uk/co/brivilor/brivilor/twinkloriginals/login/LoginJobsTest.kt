/*
 * Drives a freshly launched MainActivity through its real login views and checks three results:
 * where navigation lands, what the stored logged-in identifier and AppManager's credentials hold,
 * and which alert message shows. Before each test, signedOut clears any server session and stored
 * identifier and removes the plan from both sample accounts, so a test grants "Ultimate Bundle"
 * itself before launching when it needs access. The private helpers set field text and tap views
 * found by their exact visible text. They also solve the parental number gate by reading its
 * question. The current alert is the last AlertController found by walking every fragment manager.
 */
package uk.co.brivilor.brivilor.twinkloriginals.login

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.AppUserType
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.BrivilorServerController
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.errors.BrivilorAPIError
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.dataStore.DataStoreConstants
import uk.co.brivilor.brivilor.twinkloriginals.dataStoreHelper
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertController

/** The login jobs and sign-out (session side) through the running app against the local API stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    /**
     * A JUnit rule from AppHarness that wraps every test in this class.
     */
    @get:Rule val settled = AppHarness.Settled()

    @Before
    fun signedOut() = AppHarness.blocking {
        AppHarness.startServer()
        // a device has an ANDROID_ID (the sign-in's User-Agent reads it); no stored user, no plan
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f1c0ffee0d1ce42")
        // The server session and the stored identifier are both cleared, so a start never finds a
        // user left by an earlier test.
        BrivilorServerController.forceLogout()
        dataStoreHelper.removePreference(DataStoreConstants.LOGGED_IN_USER_IDENTIFIER_KEY)
        // An empty plan name leaves the account without a subscription.
        // accountWithoutSubscriptionGetsTheNoSubscriptionMessage relies on this.
        AppHarness.server!!.grantSubscription("parent@example.com", "")
        AppHarness.server!!.grantSubscription("pupil1", "")
    }

    @Test
    fun storedCredentialsAreCheckedAgainAtStart() {
        AppHarness.server!!.grantSubscription("parent@example.com", "Ultimate Bundle")
        signIn(AppHarness.launch().get(), "parent@example.com", "secret1")
        // next start: the stored account still passes, so the splash opens the profile listing
        assertEquals("profileListingController", AppHarness.screen(AppHarness.launch().get()))
        // the account has lost its plan: the next start signs it out and shows login
        AppHarness.server!!.grantSubscription("parent@example.com", "")
        val activity = AppHarness.launch().get()
        assertEquals("loginFragment", AppHarness.screen(activity))
        // Both the in-memory credentials and the persisted identifier must be gone, not just the
        // screen changed.
        assertNull(AppManager.shared.userCredentials)
        assertNull(loggedInIdentifier())
    }

    @Test
    fun parentSignsIn() {
        AppHarness.server!!.grantSubscription("parent@example.com", "Ultimate Bundle")
        val activity = AppHarness.launch().get()
        signIn(activity, "parent@example.com", "secret1")
        assertEquals("profileListingController", AppHarness.screen(activity))
        assertEquals("1001", loggedInIdentifier())
        assertEquals(AppUserType.brivilorUser to "1001", AppManager.shared.currentUserTypeAndIdentifier)
    }

    @Test
    fun learnerSignsInAfterTheAccountLoginFails() {
        AppHarness.server!!.grantSubscription("pupil1", "Ultimate Bundle")
        val activity = AppHarness.launch().get()
        // The same username and password form is used as for a parent, yet the session ends up
        // typed as a learner with identifier "2001".
        signIn(activity, "pupil1", "pencil1")
        assertEquals("profileListingController", AppHarness.screen(activity))
        assertEquals("2001", loggedInIdentifier())
        assertEquals(AppUserType.learner to "2001", AppManager.shared.currentUserTypeAndIdentifier)
    }

    @Test
    fun accountWithoutSubscriptionGetsTheNoSubscriptionMessage() {
        val activity = AppHarness.launch().get()
        signIn(activity, "parent@example.com", "secret1")
        assertEquals(BrivilorAPIError.notUltimateUser.message(), alertMessage(activity))
        assertEquals("loginFragment", AppHarness.screen(activity))
        assertNull(loggedInIdentifier())
    }

    @Test
    fun wrongPasswordGetsTheCannotLoginMessage() {
        AppHarness.server!!.grantSubscription("parent@example.com", "Ultimate Bundle")
        val activity = AppHarness.launch().get()
        signIn(activity, "parent@example.com", "wrong")
        assertEquals(BrivilorAPIError.cannotLogin.message(), alertMessage(activity))
        assertEquals("loginFragment", AppHarness.screen(activity))
    }

    @Test
    fun emptyFieldsAreRefused() {
        val activity = AppHarness.launch().get()
        signIn(activity, "", "secret1")
        assertEquals(BrivilorAPIError.userNameEmpty.message(), alertMessage(activity))
        // The first alert is dismissed before the second attempt, so the next message read comes
        // from the password check.
        tap(alert(activity)!!.requireView(), "Dismiss")
        AppHarness.idle(1000)
        signIn(activity, "parent@example.com", "")
        assertEquals(BrivilorAPIError.passwordEmpty.message(), alertMessage(activity))
        assertEquals("loginFragment", AppHarness.screen(activity))
    }

    @Test
    fun helpShowsTheWaysToFullAccess() {
        val activity = AppHarness.launch().get()
        activity.findViewById<View>(R.id.helpImageView).performClick()
        AppHarness.idle(500)
        // The expected text uses a typographic apostrophe, so a plain ' would not match.
        assertTrue(alertMessage(activity)!!.contains("signing in with a child’s Learner Log-in"))
        // The activity's view model flag follows the alert: true while it shows and false once
        // Dismiss has closed it.
        assertEquals(true, activity.viewModel.isShowingDialog.value)
        tap(alert(activity)!!.requireView(), "Dismiss")
        AppHarness.idle(500)
        assertNull(alert(activity))
        assertEquals(false, activity.viewModel.isShowingDialog.value)
    }

    @Test
    fun tryOpensTheTryScreenThenTheProfileListingOnceTheGuestExists() {
        val activity = AppHarness.launch().get()
        activity.findViewById<View>(R.id.tryCardview).performClick()
        AppHarness.idle()
        assertEquals("tryController", AppHarness.screen(activity))
        // The guest is stored under the fixed identifier "originalsGuestUser" as soon as the Try
        // screen opens.
        assertEquals("originalsGuestUser", loggedInIdentifier())
        // back to login: the stored guest now exists, so Try goes straight to the profiles
        activity.findViewById<View>(R.id.imageButton_Toolbar).performClick()
        AppHarness.idle()
        assertEquals("loginFragment", AppHarness.screen(activity))
        activity.findViewById<View>(R.id.tryCardview).performClick()
        AppHarness.idle()
        assertEquals("profileListingController", AppHarness.screen(activity))
    }

    @Test
    fun subscribeGoesThroughTheParentalGate() {
        val activity = AppHarness.launch().get()
        // tap matches exact, case-sensitive text, so the label must read "subscribe" in lower
        // case.
        tap(activity.window.decorView, "subscribe")
        AppHarness.idle(500)
        assertEquals("parentalGateController", AppHarness.screen(activity))
        passGate(activity)
        assertEquals("subscriptionController", AppHarness.screen(activity))
    }

    @Test
    fun signOutClearsTheUserAndReturnsToLogin() {
        AppHarness.server!!.grantSubscription("parent@example.com", "Ultimate Bundle")
        val activity = AppHarness.launch().get()
        signIn(activity, "parent@example.com", "secret1")
        activity.findViewById<View>(R.id.settingsButton_Toolbar).performClick()
        AppHarness.idle(500)
        passGate(activity)
        assertEquals("adultAreaController", AppHarness.screen(activity))
        // The adult area's label contains a line break, and the match must include it.
        tap(activity.findViewById<RecyclerView>(R.id.recyclerView), "Sign\nOut")
        AppHarness.idle(500)
        assertEquals("Are you sure you want to sign out?", alertMessage(activity))
        // Confirming the alert is what performs the sign-out. The screen and stored state are
        // checked only after the idle.
        tap(alert(activity)!!.requireView(), "Yes")
        AppHarness.idle()
        assertEquals("loginFragment", AppHarness.screen(activity))
        assertNull(AppManager.shared.userCredentials)
        assertNull(loggedInIdentifier())
        // the start destination went with the stack: nothing is left behind login
        assertNull(navController(activity).previousBackStackEntry)
    }

    // --- type, tap and read through the showing views

    private fun signIn(activity: MainActivity, user: String, password: String) {
        activity.findViewById<EditText>(R.id.username_edittext).setText(user)
        activity.findViewById<EditText>(R.id.password_edittext).setText(password)
        // The button is found by its text under the card layout rather than by an id.
        tap(activity.findViewById(R.id.cardviewConstraintLayout), "sign in")
        // The wait of 2500 ms leaves time for the server round trip and the navigation or alert
        // that follows it.
        AppHarness.idle(2500)
    }

    /** Solves the number gate as a parent reads it: taps the digits named in the question. */
    private fun passGate(activity: MainActivity) {
        val words = listOf("one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten")
        val root = activity.findViewById<View>(R.id.root_layout)
        // The question is the first TextView reading as three lower-case words separated by ", ".
        val question = views(root).filterIsInstance<TextView>().first { it.text.matches(Regex("[a-z]+, [a-z]+, [a-z]+")) }
        question.text.split(", ").forEach { word ->
            val digit = (words.indexOf(word) + 1).toString()
            views(root).first { it.id == R.id.root_layout_parental_gate_cell && it.findViewById<TextView>(R.id.age_TextView).text == digit }.performClick()
        }
        // The answer is checked only after all three digits have been tapped in the question's
        // order.
        tap(root, "Check answer")
        AppHarness.idle()
    }

    private fun tap(root: View, text: String) {
        // Views come in pre-order, so the outermost match wins. Hidden views are not filtered out,
        // and no match throws NoSuchElementException.
        views(root).first { it is TextView && it.text.toString() == text }.let { view ->
            // a cell's label takes no taps itself: the tap lands on the clickable view around it
            generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }
    }

    /**
     * Lists the root first, then each child's whole subtree in child-index order.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Recurses into each fragment's child manager, so an alert shown from inside the navigation
     * host is found. A fragment comes before its own children.
     */
    private fun alerts(manager: FragmentManager): List<AlertController> =
        manager.fragments.flatMap { listOfNotNull(it as? AlertController) + alerts(it.childFragmentManager) }

    /**
     * The last alert in walk order counts as the current one. It is null when none is attached,
     * which the help test asserts after Dismiss.
     */
    private fun alert(activity: MainActivity): AlertController? = alerts(activity.supportFragmentManager).lastOrNull()

    /**
     * Null either when no alert exists or when its view has not been created yet.
     */
    private fun alertMessage(activity: MainActivity): String? =
        alert(activity)?.view?.findViewById<TextView>(R.id.messageTextView)?.text?.toString()

    private fun navController(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as androidx.navigation.fragment.NavHostFragment).navController

    /**
     * A null default makes an absent key read as null rather than as a value.
     */
    private fun loggedInIdentifier(): String? = AppHarness.blocking {
        dataStoreHelper.getFirstPreference(DataStoreConstants.LOGGED_IN_USER_IDENTIFIER_KEY, null)
    }
}
