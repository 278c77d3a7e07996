/*
 * Exercises the adult area of a signed-in parent under Robolectric. Each test reaches the area
 * through start, sign-in and the parental gate. It checks that each settings tile shows and opens
 * its own screen, then returns to the grid. It checks that feedback reaches the fake support
 * server before the form closes itself. It checks that Help fires a browser intent and that every
 * fourth counted visit resets a stored count and requests a review. It also checks that alerts
 * close through their buttons, or through a swipe when they are swipeable. The harness's Settled
 * rule wraps every test, and the server and data store are reached through AppHarness.
 */
package uk.co.brivilor.brivilor.twinkloriginals.adultarea

import android.content.Intent
import android.content.IntentFilter
import android.content.ComponentName
import android.net.Uri
import android.os.SystemClock
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.adultarea.AdultApp.alert
import uk.co.brivilor.brivilor.twinkloriginals.adultarea.AdultApp.alertMessage
import uk.co.brivilor.brivilor.twinkloriginals.adultarea.AdultApp.current
import uk.co.brivilor.brivilor.twinkloriginals.adultarea.AdultApp.tap
import uk.co.brivilor.brivilor.twinkloriginals.adultarea.AdultApp.texts
import uk.co.brivilor.brivilor.twinkloriginals.dataStore.DataStoreConstants
import uk.co.brivilor.brivilor.twinkloriginals.dataStoreHelper
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.adultArea.adultAreaController.AdultAreaController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.Dialoglistener

/** The adult area of a signed-in parent. */
@RunWith(RobolectricTestRunner::class)
class AdultAreaJobsTest {
    @get:Rule val settled = AppHarness.Settled()

    /**
     * The order matters. signIn expects the login screen that start leaves, and openAdultArea
     * expects the profile listing that signIn ends on.
     */
    private fun adultArea(): MainActivity {
        val activity = AdultApp.start()
        AdultApp.signIn(activity)
        AdultApp.openAdultArea(activity)
        return activity
    }

    /**
     * Looked up afresh from the current fragment on each call rather than kept, so it always reads
     * the grid that is showing now.
     */
    private fun grid(activity: MainActivity) = current(activity).requireView().findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Clicks the toolbar back button of whichever fragment is current, then idles 500 ms so the
     * navigation settles before the next screen check.
     */
    private fun back(activity: MainActivity) {
        current(activity).requireView().findViewById<View>(R.id.imageButton_Toolbar).performClick()
        AppHarness.idle(500)
    }

    @Test
    fun gridOfSettingsEachOpeningItsScreen() {
        val activity = adultArea()
        // an ultimate parent with no child yet: no Manage Books, no Subscribe
        assertEquals(listOf("Manage\nProfiles", "Download\nBooks", "Feedback\n & Support", "Help\n", "Sign\nOut"), texts(grid(activity)))
        // Each pair maps a tile label, line break included, to the destination it opens. Back must
        // return to the grid before the next tile is tapped.
        for ((tile, screen) in listOf("Manage\nProfiles" to "profileListingController", "Download\nBooks" to "downloadController",
                "Feedback\n & Support" to "contactController")) {
            tap(grid(activity), tile)
            assertEquals(screen, AppHarness.screen(activity))
            back(activity)
            assertEquals("adultAreaController", AppHarness.screen(activity))
        }
        // back leaves past the gate
        back(activity)
        assertEquals("profileListingController", AppHarness.screen(activity))
    }

    @Test
    fun feedbackReachesTheSupportServer() {
        val activity = adultArea()
        tap(grid(activity), "Feedback\n & Support")
        val form = current(activity).requireView()
        // the footer links the support centre
        val footer = form.findViewById<TextView>(R.id.alternativelyMessageTextView).text as Spanned
        // single fails unless the footer carries exactly one URL span. The span's start and end
        // pick out the linked word from the footer text.
        val link = footer.getSpans(0, footer.length, URLSpan::class.java).single()
        assertEquals("BrivilorCares", footer.substring(footer.getSpanStart(link), footer.getSpanEnd(link)))
        assertEquals("https://helpdesk.example/hc/en-gb/categories/apps", link.url)
        form.findViewById<TextView>(R.id.whatDoYouLike_EditText).text = "The audiobooks"
        form.findViewById<TextView>(R.id.getInTouch_EditText).text = "parent@example.com"
        // Counting first lets the test pick out just the message this send adds, even if the
        // server already holds earlier ones.
        val before = AppHarness.server!!.supportMessages().size
        form.findViewById<View>(R.id.sendButton).performClick()
        AppHarness.idle(1000)

        val sent = AppHarness.server!!.supportMessages().drop(before).single()
        assertTrue(sent, sent.contains("The following user: parent@example.com has submitted a support message to you.") && sent.contains("The audiobooks"))
        // The overlay shows right after sending; after a further 3.5 s the app has left the form
        // for the adult area again.
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.feedback_submitted_overlay).visibility)
        AppHarness.idle(3500)
        assertEquals("adultAreaController", AppHarness.screen(activity))
    }

    @Test
    fun helpOpensTheHelpCentreInTheBrowser() {
        val activity = adultArea()
        // a device has a browser for web links
        shadowOf(activity.packageManager).addActivityIfNotPresent(ComponentName("org.example.browser", "Browser"))
        shadowOf(activity.packageManager).addIntentFilterForActivity(ComponentName("org.example.browser", "Browser"),
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        tap(grid(activity), "Help\n")
        // Drains every intent the shadow recorded and requires exactly one VIEW among them. Its
        // data must be the help page.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.single { it.action == Intent.ACTION_VIEW }
        assertEquals(Uri.parse("https://support.example/hc/en-gb/articles/accessing-the-app"), started.data)
    }

    @Test
    fun everyFourthVisitAsksForAReview() {
        // the app's store outlives a test in this JVM, so the count starts over here
        AppHarness.blocking { dataStoreHelper.putPreference(DataStoreConstants.NUMBER_OF_ACTIONS_KEY, "0") }
        val activity = adultArea()
        // Each pair is the stored count, kept as a string, and the number of review requests
        // logged so far. The first pair is taken on arrival, and one more is taken after each
        // feedback round trip.
        val counts = mutableListOf(actions() to reviewRequests())
        // Trace: 1 on arrival, then 2 and 3 after the first two trips. On the third trip the count
        // resets to 0 and one request is logged, and the fourth trip counts 1 again.
        repeat(4) {
            tap(grid(activity), "Feedback\n & Support")
            back(activity)
            counts += actions() to reviewRequests()
        }
        // the visit through the gate counted 1; the 4th visit asked Play for the review (which finds
        // no Play Store here) and started the count over
        assertEquals(listOf("1" to 0, "2" to 0, "3" to 0, "0" to 1, "1" to 1), counts)
    }

    /**
     * Counts log lines under the PlayCore tag that mention requestInAppReview. Each one stands for
     * one review request made by the app.
     */
    private fun reviewRequests() = ShadowLog.getLogsForTag("PlayCore").count { it.msg.contains("requestInAppReview") }

    /**
     * Blocks until the data store answers, and reads "0" when no count is stored.
     */
    private fun actions() = AppHarness.blocking { dataStoreHelper.getFirstPreference(DataStoreConstants.NUMBER_OF_ACTIONS_KEY, "0") }

    @Test
    fun alertsAnswerWithTheirButtonsAndASwipeClosesASwipeableOne() {
        val activity = adultArea()
        tap(grid(activity), "Sign\nOut")
        assertEquals("Are you sure you want to sign out?", alertMessage(activity))
        // The activity view model's isShowingDialog follows the alert: true while it shows, and
        // false once No closes it.
        assertEquals(true, activity.viewModel.isShowingDialog.value)
        tap(alert(activity)!!.requireView(), "No")
        assertNull(alert(activity))
        assertEquals(false, activity.viewModel.isShowingDialog.value)
        assertEquals("adultAreaController", AppHarness.screen(activity))

        val controller = current(activity) as AdultAreaController
        val answers = mutableListOf<AlertController.Action>()
        var swiped = false
        // Only the swipe callback is recorded; the dismissal callback does nothing here.
        val listener = object : Dialoglistener {
            override fun onDialogDismissed() {}
            override fun swiped() { swiped = true }
        }
        // The alert is shown as swipeable, with a completion that records any button action. The
        // next assertion expects a title, the message and a single Dismiss button.
        controller.showAlert(controller.parentFragmentManager, message = "Well done!", completion = { answers += it },
            parent = listener, isSwipeableClosable = true)
        AppHarness.idle(500)
        // Empty TextViews in the alert layout are dropped before the texts are compared.
        assertEquals(listOf("Message From Brivilor", "Well done!", "Dismiss"), texts(alert(activity)!!.requireView()).filter { it.isNotEmpty() })
        swipe(alert(activity)!!.requireView())
        assertTrue(swiped)
        assertNull(alert(activity))
        // A swipe closes the alert without running completion, so no button action is recorded.
        assertEquals(emptyList<AlertController.Action>(), answers)
    }

    /**
     * Sends one leftward drag straight into the view's touch dispatch: down at x 300, move to 150,
     * then up at 20, over 200 ms at a fixed y. It then idles so the close can finish.
     */
    private fun swipe(view: View) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300f, 400f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 150f, 400f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 20f, 400f, 0))
        AppHarness.idle(500)
    }
}
