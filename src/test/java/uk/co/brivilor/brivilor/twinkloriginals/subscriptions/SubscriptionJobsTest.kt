/*
 * Drives the running app from login through the parental gate to the subscription screen. It then
 * checks the offer text, the alerts for a refused purchase and a failed restore, the browser
 * intents for the legal links, and what the purchase module reports. The internal top-level
 * helpers (start, openSubscription, passGate, current, alertMessage, views) are shared with
 * PaidStoreTest; openSubscription expects the login screen that start asserts. Calls that suspend
 * go through onHost so the main looper keeps running while they wait.
 */
package uk.co.brivilor.brivilor.twinkloriginals.subscriptions

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.dataStore.DataStoreConstants
import uk.co.brivilor.brivilor.twinkloriginals.dataStoreHelper
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionProvider.protocols.termsAndConditions.TermsAndConditionsURLType
import uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.classes.ParentGateView
import uk.co.brivilor.brivilor.twinkloriginals.login.LoginFragment
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertController

/** Buying, restoring, the legal links and the purchase module, in the running app. */
// native graphics: the alerts blur the screen behind them, and the blur settles only on real pixels
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SubscriptionJobsTest {
    @get:Rule val settled = AppHarness.Settled()

    // a failed purchase or restore signs the guest in (SubscriptionController.handleResult); the next test starts signed out
    @After
    fun signOut() = AppHarness.blocking { dataStoreHelper.removePreference(DataStoreConstants.LOGGED_IN_USER_IDENTIFIER_KEY) }

    @Test
    fun subscriptionScreenShowsTheOfferAndAnUnpaidPurchaseFails() {
        val activity = start()
        val screen = openSubscription(activity)
        // The label joins the trial text and the pricing text with " then ".
        assertEquals("7 Days Free Trial then £4.99 a month", screen.findViewById<TextView>(R.id.priceLabel).text.toString())
        assertTrue(screen.findViewById<TextView>(R.id.termsTextView).text.startsWith(
            "Your 7 Days Free Trial can be cancelled at anytime"))
        // the monthly-equivalent price of the offered annual plan, against the monthly one
        val calculator = AppManager.shared.subscriptionManager!!.productProvider.discountCalculator
        // Formatting in the UK locale keeps "." as the decimal mark; 39.99 / 12 = 3.3325 prints as
        // "3.33".
        val perMonth = calculator.products.map { "%.2f".format(java.util.Locale.UK, calculator.monthlyEquivalentPrice(it)) }
        assertEquals(listOf("4.99", "3.33"), perMonth)

        screen.findViewById<View>(R.id.subscribeButton).performClick()
        AppHarness.idle()
        // the store's refusal, as the alert tells it
        assertEquals("The store took no payment for subscription.monthly.", alertMessage(activity))
        assertEquals("subscriptionController", AppHarness.screen(activity))
        // The failed purchase leaves the user without ultimate access.
        assertFalse(AppManager.shared.isUltimateUser)
    }

    @Test
    fun restoreFindsNothingAndSaysSo() {
        val activity = start()
        openSubscription(activity).findViewById<View>(R.id.restoreButton).performClick()
        AppHarness.idle()
        // With no purchases to find, restore shows this alert and stays on the subscription
        // screen.
        assertEquals("Sorry we were unable to restore your purchases.\nPlease try again", alertMessage(activity))
        assertEquals("subscriptionController", AppHarness.screen(activity))
    }

    @Test
    fun termsAndPrivacyOpenTheBrowser() {
        val activity = start()
        val terms = AppManager.shared.subscriptionManager!!.termsAndConditionsData
        // the device has a browser
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        for (type in TermsAndConditionsURLType.values()) {
            shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(terms.urlFor(type))), browser)
        }
        val screen = openSubscription(activity)
        val app = shadowOf(RuntimeEnvironment.getApplication())

        screen.findViewById<View>(R.id.termsButton).performClick()
        // nextStartedActivity removes the intent it returns, so the later call sees the privacy
        // intent.
        var started = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(terms.urlFor(TermsAndConditionsURLType.terms), started.dataString)

        screen.findViewById<View>(R.id.privacyButton).performClick()
        started = app.nextStartedActivity
        assertEquals(terms.urlFor(TermsAndConditionsURLType.privacy), started.dataString)
    }

    @Test
    fun purchaseModuleAnswersItsCallers() {
        start()
        val manager = AppManager.shared.subscriptionManager!!
        // onHost is used because the provider call suspends.
        val (offering, products) = onHost { manager.productProvider.getOfferingAndAssociatedProducts() }!!
        assertEquals("default", offering.identifier)
        assertEquals(listOf("Monthly Subscription", "Annual Subscription"), products.map { it.subscriptionDisplayName })
        assertEquals(listOf("£4.99 a month", "£39.99 a year"), products.map { it.pricingDisplayText })
        assertTrue(products.all { it.isEligibleForTrial })
        // The annual plan at £39.99 is about 3.3325 a month, checked to within 0.001.
        assertEquals(39.99 / 12, manager.productProvider.discountCalculator.monthlyEquivalentPrice(products[1]), 0.001)
        assertTrue(manager.purchaseManager.canMakePayments())
        // Passing true to getCustomerInformation; an unpaid store leaves no active entitlements.
        assertTrue(onHost { manager.userProvider.getCustomerInformation(true) }!!.entitlements.active.isEmpty())
        assertFalse(manager.userProvider.isGoogleSubscriber())
        assertFalse(AppManager.shared.isUltimateUser)
    }

    /** Runs a suspending call off the main thread while the main looper keeps turning. */
    private fun <T> onHost(block: suspend () -> T): T {
        // The block runs on IO while the test thread idles the main looper in 100 ms steps, so
        // work the call posts to the main thread can run.
        val call = GlobalScope.async(Dispatchers.IO) { block() }
        while (!call.isCompleted) AppHarness.idle(100)
        // The call has already finished, so await only returns its value or rethrows its
        // exception.
        return runBlocking { call.await() }
    }
}

internal fun start(): MainActivity {
    // The server is started before the activity launches.
    AppHarness.startServer()
    val activity = AppHarness.launch().get()
    // Every caller relies on the app opening on the login screen.
    assertEquals("loginFragment", AppHarness.screen(activity))
    return activity
}

/** Login's "subscribe", then the parental gate, as the app goes. */
internal fun openSubscription(activity: MainActivity): View {
    (current(activity) as LoginFragment).buttonSubscribe!!.performClick()
    AppHarness.idle()
    // The subscribe button leads to the parental gate, which must be answered before the
    // subscription screen shows.
    passGate(activity)
    AppHarness.idle()
    assertEquals("subscriptionController", AppHarness.screen(activity))
    return current(activity).requireView()
}

internal fun alertMessage(activity: MainActivity): String {
    // single() fails the test if there is no alert or more than one.
    val alert = current(activity).childFragmentManager.fragments.filterIsInstance<AlertController>().single()
    return alert.requireView().findViewById<TextView>(R.id.messageTextView).text.toString()
}

internal fun current(activity: MainActivity): Fragment {
    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
    // The nav host's primary navigation fragment is the current destination; !! fails the test if
    // there is none.
    return host.childFragmentManager.primaryNavigationFragment!!
}

/**
 * Lists the root first, then each child's subtree in order, depth first.
 */
internal fun views(root: View): List<View> =
    if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

/** Answers the parental gate as an adult does: taps the digits of the spoken number words in order, then checks. */
internal fun passGate(activity: MainActivity) {
    assertEquals("parentalGateController", AppHarness.screen(activity))
    val all = views(current(activity).requireView())
    val words = listOf("one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten")
    val question = (all.filterIsInstance<ParentGateView>().single().getChildAt(0) as TextView).text.toString()
    val cells = all.filter { it.id == R.id.root_layout_parental_gate_cell }
    // The question is number words joined by ", "; for example "two, five" taps the cell showing
    // "2" and then the one showing "5".
    for (word in question.split(", ")) {
        // A word outside the list gives indexOf -1 and the digit "0", so the single() call below
        // fails the test.
        val digit = (words.indexOf(word) + 1).toString()
        cells.single { it.findViewById<TextView>(R.id.age_TextView).text.toString() == digit }.performClick()
    }
    // The check button is found by its string resource, so the lookup does not depend on the
    // display language.
    all.filterIsInstance<TextView>().single { it.text.toString() == activity.getString(R.string.check_answer) }.performClick()
    AppHarness.idle()
}
