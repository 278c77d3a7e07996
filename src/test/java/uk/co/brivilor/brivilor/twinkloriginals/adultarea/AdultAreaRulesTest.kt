/*
 * Checks the conditions the adult-area features depend on. Manage Books appears once a child
 * exists, and Subscribe appears for a guest and opens the try screen. The feedback form refuses
 * empty or offline sends without reaching the server. A partly filled form sends a JSON message
 * holding only its filled section. Help starts nothing when no browser is registered, and a
 * non-swipeable alert stays open after a drag. The feedback tests compare the server's stored
 * messages before and after each send.
 */
package uk.co.brivilor.brivilor.twinkloriginals.adultarea

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.adultarea.AdultApp.alert
import uk.co.brivilor.brivilor.twinkloriginals.adultarea.AdultApp.alertMessage
import uk.co.brivilor.brivilor.twinkloriginals.adultarea.AdultApp.current
import uk.co.brivilor.brivilor.twinkloriginals.adultarea.AdultApp.tap
import uk.co.brivilor.brivilor.twinkloriginals.adultarea.AdultApp.texts
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.adultArea.adultAreaController.AdultAreaController

/** The rules the adult area's jobs rest on: which tiles show, what the feedback form refuses or sends, a missing browser, alerts that can't be swiped away. */
@RunWith(RobolectricTestRunner::class)
class AdultAreaRulesTest {
    @get:Rule val settled = AppHarness.Settled()

    /**
     * Returns the current grid's texts in screen order, so whole tile lists can be compared.
     */
    private fun grid(activity: MainActivity) = texts(current(activity).requireView().findViewById<RecyclerView>(R.id.recyclerView))

    /**
     * start, signIn and openAdultArea run in that order, because each expects the screen the
     * previous one leaves.
     */
    private fun parentInAdultArea(): MainActivity = AdultApp.start().also { AdultApp.signIn(it); AdultApp.openAdultArea(it) }

    /**
     * Fills only the two free-text fields. The e-mail field stays as it opened unless a test sets
     * it.
     */
    private fun feedbackForm(activity: MainActivity, like: String, improve: String): View {
        tap(current(activity).requireView(), "Feedback\n & Support")
        return current(activity).requireView().apply {
            findViewById<TextView>(R.id.whatDoYouLike_EditText).text = like
            findViewById<TextView>(R.id.weImprove_EditText).text = improve
        }
    }

    /**
     * One second of idling lets the send either reach the fake server or raise its alert.
     */
    private fun send(form: View) {
        form.findViewById<View>(R.id.sendButton).performClick()
        AppHarness.idle(1000)
    }

    @Test
    fun manageBooksShowsOnceTheParentHasAChild() {
        val activity = parentInAdultArea()
        assertFalse("Manage\nBooks" in grid(activity))
        // The child is saved straight to storage, so the open grid doesn't change. Going back and
        // reopening the area rebuilds the grid with Manage Books.
        AdultApp.addChild("Ada")
        current(activity).requireView().findViewById<View>(R.id.imageButton_Toolbar).performClick()
        AppHarness.idle(500)
        AdultApp.openAdultArea(activity)
        assertEquals(listOf("Manage\nProfiles", "Manage\nBooks", "Download\nBooks", "Feedback\n & Support", "Help\n", "Sign\nOut"), grid(activity))
    }

    @Test
    fun subscribeShowsForAGuestAndOpensTheTryScreen() {
        val activity = AdultApp.start()
        // Taking the try path and skipping it leaves the app without a signed-in parent, which is
        // the case where the grid offers Subscribe.
        current(activity).requireView().findViewById<View>(R.id.tryCardview).performClick()
        AppHarness.idle()
        current(activity).requireView().findViewById<View>(R.id.skip_button).performClick()
        AppHarness.idle()
        AdultApp.openAdultArea(activity)
        assertTrue("Subscribe\n" in grid(activity))
        tap(current(activity).requireView(), "Subscribe\n")
        assertEquals("tryController", AppHarness.screen(activity))
    }

    @Test
    fun emptyFeedbackIsRefusedAndNothingIsSent() {
        val activity = parentInAdultArea()
        val form = feedbackForm(activity, "", "")
        // An e-mail is present but both feedback fields are empty. The refusal must come from the
        // empty feedback: an alert, an unchanged server list, and the screen still on the contact
        // form.
        form.findViewById<TextView>(R.id.getInTouch_EditText).text = "parent@example.com"
        val before = AppHarness.server!!.supportMessages()
        send(form)
        assertEquals("Please let us know what you like about the app or how we can improve it.", alertMessage(activity))
        assertEquals(before, AppHarness.server!!.supportMessages())
        assertEquals("contactController", AppHarness.screen(activity))
    }

    @Test
    fun offlineFeedbackAsksForAConnection() {
        val activity = parentInAdultArea()
        val form = feedbackForm(activity, "Stories", "")
        // Turning the shared connectivity flag off after filling the form makes send show the
        // offline alert instead of posting.
        Config.hasInternetConnection.value = false
        val before = AppHarness.server!!.supportMessages()
        send(form)
        assertEquals("Please make sure you are connected to the internet to continue.", alertMessage(activity))
        assertEquals(before, AppHarness.server!!.supportMessages())
    }

    @Test
    fun theMessageHoldsOnlyTheFilledSectionsAndGoesToTheCareTeam() {
        val activity = parentInAdultArea()
        val before = AppHarness.server!!.supportMessages().size
        // Only the improve field is filled, so the message must keep that section and leave out
        // the liked section.
        send(feedbackForm(activity, "", "More dinosaurs"))
        val sent = AppHarness.server!!.supportMessages().drop(before).single()
        // The message reaches the server as JSON text, so quotes and newlines appear escaped in
        // these assertions.
        assertTrue(sent, sent.contains("\"to\":[{\"email\":\"care-team@vendor.example\"}]"))
        assertTrue(sent, sent.contains("\"subject\":\"Message from Acme Originals App\""))
        assertTrue(sent, sent.contains("could be improved:\\n\\nMore dinosaurs"))
        assertFalse(sent, sent.contains("liked about the app"))
        // no e-mail typed: an empty address still opens the message
        assertTrue(sent, sent.contains("The following user:  has submitted"))
    }

    @Test
    fun helpStartsNothingWhereNoBrowserIsInstalled() {
        val activity = parentInAdultArea()
        tap(current(activity).requireView(), "Help\n")
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.none { it.action == Intent.ACTION_VIEW })
        assertEquals("adultAreaController", AppHarness.screen(activity))
    }

    @Test
    fun aSwipeLeavesAnAlertThatIsNotSwipeableOpen() {
        val activity = parentInAdultArea()
        val controller = current(activity) as AdultAreaController
        // Shown without isSwipeableClosable, unlike the swipeable alert in the job test.
        controller.showAlert(controller.parentFragmentManager, message = "Stay", completion = {})
        AppHarness.idle(500)
        val view = alert(activity)!!.requireView()
        val t = SystemClock.uptimeMillis()
        // A down at x 300 and an up at x 20 make the drag, with no move in between. Afterwards the
        // same alert and message must still be showing.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300f, 400f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 20f, 400f, 0))
        AppHarness.idle(500)
        assertNotNull(alert(activity))
        assertEquals("Stay", alertMessage(activity))
    }
}
