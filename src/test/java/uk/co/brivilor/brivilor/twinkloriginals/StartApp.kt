package uk.co.brivilor.brivilor.twinkloriginals

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): launches NewApplication and MainActivity from the manifest
 * under Robolectric with the local API stand-in running, lets the start destination route, and
 * writes the showing screen's name and a PNG of the window to target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        AppHarness.startServer()
        val activity = AppHarness.launch().get()
        AppHarness.idle(3000)
        val screen = AppHarness.screen(activity)
        File("target/start").mkdirs()
        File("target/start/screen.txt").writeText(screen + "\n")
        AppHarness.writeWindowPng(activity, File("target/start/window.png"))
        println("Showing: $screen (target/start/window.png)")
    }
}
