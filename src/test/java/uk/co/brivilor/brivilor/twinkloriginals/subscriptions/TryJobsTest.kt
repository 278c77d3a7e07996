package uk.co.brivilor.brivilor.twinkloriginals.subscriptions

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.tryscreen.TryFragment

/** The Try screen reached from login's Try card (it signs the guest in, so it has a class of its own). */
@RunWith(RobolectricTestRunner::class)
class TryJobsTest {

    @Test
    fun tourOfSevenPagesSubscribeAndSkip() {
        val activity = start()
        current(activity).requireView().findViewById<View>(R.id.tryCardview).performClick()
        AppHarness.idle()
        assertEquals("tryController", AppHarness.screen(activity))

        val tour = current(activity).requireView()
        val pager = tour.findViewById<ViewPager2>(R.id.view_pager)
        // the tour's own arrow (each page holds one of the same id)
        val next = (tour as ViewGroup).let { root -> (0 until root.childCount).map(root::getChildAt).single { it.id == R.id.next_ImageView } }
        val titles = mutableListOf<String>()
        repeat(7) {
            titles += shownPage(activity).findViewById<TextView>(R.id.titleTextView).text.toString()
            assertEquals(7, tour.findViewById<ViewGroup>(R.id.customProgressIndicator).childCount)
            next.performClick()
            AppHarness.idle(300)
        }
        assertEquals(listOf("Full Library Access", "Audiobooks", "Manage Books", "Pick Up Where You Left Off",
            "Favourites", "Beyond The Book...", "Unlimited Profiles..."), titles)
        assertEquals(6, pager.currentItem)
        assertEquals(View.INVISIBLE, shownPage(activity).findViewById<View>(R.id.next_ImageView).visibility)

        // subscribe: through the gate to the subscription screen; its back button returns to the tour
        tour.findViewById<View>(R.id.subscribe_button).performClick()
        AppHarness.idle()
        assertEquals("parentalGateController", AppHarness.screen(activity))
        passGate(activity)
        assertEquals("subscriptionController", AppHarness.screen(activity))
        current(activity).requireView().findViewById<View>(R.id.imageButton_Toolbar).performClick()
        AppHarness.idle()
        assertEquals("tryController", AppHarness.screen(activity))

        // skip: the guest account made from login's Try card opens the profile listing
        current(activity).requireView().findViewById<View>(R.id.skip_button).performClick()
        AppHarness.idle()
        assertEquals("profileListingController", AppHarness.screen(activity))
    }

    private fun shownPage(activity: MainActivity): View =
        current(activity).childFragmentManager.fragments.filterIsInstance<TryFragment>().single { it.isResumed }.requireView()
}
