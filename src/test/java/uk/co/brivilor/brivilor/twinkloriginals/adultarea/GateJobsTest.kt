/*
 * Tests the parental gate in two ways. The first tests run the whole app: a signed-in user opens
 * settings, the gate refuses an answer given with offset 1 and accepts the spoken number words,
 * and each parentalGateDestination opens its own screen. A layout test runs the gate at two phone
 * widths and checks that each of the ten buttons is drawn uncut and that the row is centred. The
 * last two tests build ParentGateView directly. They read its question from child 0 and tap cells
 * by label, checking the numbers type (digits in order) and the multiplication type (product among
 * ten labels).
 */
package uk.co.brivilor.brivilor.twinkloriginals.adultarea

import android.graphics.Rect
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.adultarea.AdultApp.answerGate
import uk.co.brivilor.brivilor.twinkloriginals.adultarea.AdultApp.current
import uk.co.brivilor.brivilor.twinkloriginals.adultarea.AdultApp.gateQuestion
import uk.co.brivilor.brivilor.twinkloriginals.adultarea.AdultApp.views
import uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.classes.ParentGateView
import uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.structs.GateType

/** The parental gate in the running app and its view's two gate types. */
@RunWith(RobolectricTestRunner::class)
class GateJobsTest {
    /**
     * A JUnit rule from AppHarness applied around every test in this class.
     */
    @get:Rule val settled = AppHarness.Settled()

    @Test
    fun wrongOrderIsRefusedTheSpokenDigitsLeadToTheAdultArea() {
        val activity = AdultApp.start()
        AdultApp.signIn(activity)
        current(activity).requireView().findViewById<android.view.View>(R.id.settingsButton_Toolbar).performClick()
        AppHarness.idle(500)
        assertEquals("parentalGateController", AppHarness.screen(activity))
        // The question is three number words from one to ten, separated by ", ", for example
        // "three, seven, one".
        assertTrue(gateQuestion(activity).matches(Regex("(one|two|three|four|five|six|seven|eight|nine|ten)(, \\w+){2}")))

        // The answer given with offset 1 is expected to be refused: the screen stays on the gate
        // and its check button stays enabled for another try.
        answerGate(activity, offset = 1)
        assertEquals("parentalGateController", AppHarness.screen(activity))
        assertTrue(views(current(activity).requireView()).single { it is TextView && it.text == activity.getString(R.string.check_answer) }.isEnabled)

        answerGate(activity)
        assertEquals("adultAreaController", AppHarness.screen(activity))
    }

    @Test
    fun eachDestinationOpensItsScreen() {
        val activity = AdultApp.start()
        // Each destination argument is paired with the screen that a right answer should open.
        for ((destination, screen) in listOf("settings" to "adultAreaController", "tryMode" to "tryController", "subscription" to "subscriptionController")) {
            current(activity).findNavController().navigate(R.id.parentalGateController, bundleOf("parentalGateDestination" to destination))
            AppHarness.idle(500)
            answerGate(activity)
            assertEquals(screen, AppHarness.screen(activity))
            // Pops back to loginFragment, keeping it, so that each pass of the loop starts from
            // the same place.
            current(activity).findNavController().popBackStack(R.id.loginFragment, false)
            AppHarness.idle(500)
        }
    }

    @Test
    fun allTenButtonsShowWholeAndCentredOnPhoneWidths() {
        // 360dp takes the small phones' 65dp cells, 411dp the 75dp ones
        for (width in listOf(360, 411)) {
            // The qualifiers are set before the activity starts, so it is created at that width.
            RuntimeEnvironment.setQualifiers("w${width}dp-h780dp")
            val activity = AdultApp.start()
            current(activity).findNavController().navigate(R.id.parentalGateController, bundleOf("parentalGateDestination" to "settings"))
            AppHarness.idle(500)
            // each button's circle as drawn, after its row and the screen have clipped it
            val circles = views(current(activity).requireView()).filter { it.id == R.id.colour_ImageView }
            val shown = circles.map { circle -> Rect().also { circle.getGlobalVisibleRect(it) } }
            val window = activity.window.decorView.width
            assertEquals(10, circles.size)
            // A button is whole when its on-screen visible rect is as large as the view itself, so
            // no row or edge clips it.
            assertTrue("$width: $shown", circles.zip(shown).all { (circle, rect) -> rect.width() == circle.width && rect.height() == circle.height })
            // Centred means the left margin equals the right margin to within 2 pixels. For
            // example, a 1080 wide window with the leftmost edge at 40 and the rightmost at 1042
            // gives 40 against 38, a difference of 2, which passes.
            assertTrue("$width: $shown", Math.abs(shown.minOf { it.left } - (window - shown.maxOf { it.right })) <= 2)
        }
    }

    @Test
    fun numbersGateNeedsTheDigitsInTheirOrder() {
        val activity = AdultApp.start()
        val gate = ParentGateView(activity)
        val question = gate.getChildAt(0) as TextView
        // Turns each word into its number with AdultApp.words, so "one" becomes 1. A word not in
        // the list would give 0.
        val asked = question.text.split(", ").map { AdultApp.words.indexOf(it) + 1 }
        assertEquals(listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"), labels(gate))

        // digits tapped in the reverse order fail (a question that reads the same backwards gets other digits), and a new question is asked
        (if (asked.reversed() != asked) asked.reversed() else asked.map { it % 10 + 1 }).forEach { tapDigit(gate, it.toString()) }
        var passed: Boolean? = null
        // checkAnswer reports through a callback. If the callback never runs, passed stays null
        // and the assertion fails.
        gate.checkAnswer { passed = it }
        assertEquals(false, passed)

        // Reads the question text again, because a failed numbers answer asks a new question.
        question.text.split(", ").forEach { tapDigit(gate, (AdultApp.words.indexOf(it) + 1).toString()) }
        gate.checkAnswer { passed = it }
        assertEquals(true, passed)
    }

    @Test
    fun multiplicationGateOffersTheProductAmongItsButtons() {
        val activity = AdultApp.start()
        val gate = ParentGateView(activity, GateType.multiplication)
        val question = (gate.getChildAt(0) as TextView).text.toString()
        // The question is written as "a x b", for example "4 x 6".
        val (a, b) = question.split(" x ").map { it.toInt() }
        val offered = labels(gate)
        // The ten labels are all different, and the product is one of them.
        assertEquals(10, offered.toSet().size)
        assertTrue((a * b).toString() in offered)

        var passed: Boolean? = null
        tapDigit(gate, offered.first { it != (a * b).toString() })
        gate.checkAnswer { passed = it }
        assertFalse(passed!!)
        // After a wrong tap the multiplication gate keeps its question, unlike the numbers gate.
        assertEquals(question, (gate.getChildAt(0) as TextView).text.toString())

        tapDigit(gate, (a * b).toString())
        gate.checkAnswer { passed = it }
        assertTrue(passed!!)
    }

    private fun cells(gate: ParentGateView) = views(gate).filter { it.id == R.id.root_layout_parental_gate_cell }

    private fun labels(gate: ParentGateView) = cells(gate).map { it.findViewById<TextView>(R.id.age_TextView).text.toString() }

    /**
     * Taps the first cell with this label. If no cell has it, first throws and the test fails.
     */
    private fun tapDigit(gate: ParentGateView, label: String) =
        cells(gate).first { it.findViewById<TextView>(R.id.age_TextView).text.toString() == label }.performClick()
}
