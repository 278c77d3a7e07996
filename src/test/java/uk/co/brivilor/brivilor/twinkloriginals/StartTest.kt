/*
 * Checks under Robolectric that the manifest's application class is NewApplication, and that a
 * fresh launch with AppHarness's server started first, and no signed-in user, settles on the login
 * screen.
 */
package uk.co.brivilor.brivilor.twinkloriginals

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun appStartsAndTheStartDestinationRoutesToLogin() {
        assertTrue(RuntimeEnvironment.getApplication() is NewApplication)
        AppHarness.startServer()
        val activity = AppHarness.launch().get()
        // no stored user: the validation screen hands over to the login screen
        assertEquals("loginFragment", AppHarness.screen(activity))
    }
}
