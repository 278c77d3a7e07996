/*
 * Tests the audiobook player and its background media service through the running app under
 * Robolectric. openAudioBook opens a child library with the free book downloaded, lengthens the
 * book's recording on disk and opens the audiobook page. audioBook casts the current page so its
 * player can be read. One test covers the playback controls, speed and skipping. The other acts as
 * the OS for MediaService: it starts and destroys the service, sends the activity to the
 * background, reopens the app from the notification and removes the task.
 */
package uk.co.brivilor.brivilor.twinkloriginals.reading

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.FREE_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.until
import uk.co.brivilor.brivilor.twinkloriginals.reading.ReadingTestApp.tapId
import uk.co.brivilor.brivilor.twinkloriginals.reading.ReadingTestApp.tapText
import uk.co.brivilor.brivilor.twinkloriginals.service.MediaService
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.audiobookController.AudioBookController
import java.io.File

// Audiobook playback and the background media service and its notification, each
// through the running app; state, position and speed are read back from the app's ExoPlayer.

private fun openAudioBook(): MainActivity {
    val activity = LibraryTestApp.childLibrary()
    // downloadedBook leaves the reader open on the book, so the next step leaves it to reach the
    // book's actions again.
    LibraryTestApp.downloadedBook(activity, FREE_BOOK)
    ReadingTestApp.exit(activity)
    // the sample recording runs 4 s; five copies of its frames make one long enough for ±10 s
    val file = File(globalContext.filesDir, "AssetsStorage/$FREE_BOOK/audioBook1.mp3")
    // The whole file is read before it is emptied, so every copy comes from the original frames.
    val frames = file.readBytes()
    // Emptying the file and then appending five times makes it five times the original length.
    file.writeBytes(ByteArray(0)); repeat(5) { file.appendBytes(frames) }
    // The recording is lengthened before this page opens, so the player loads the longer file.
    LibraryTestApp.tapAction(activity, "Audio Book")
    LibraryTestApp.waitFor(activity, "audioBookController")
    return activity
}

/**
 * Throws ClassCastException if any other page is showing.
 */
private fun audioBook(activity: MainActivity) = LibraryTestApp.currentFragment(activity) as AudioBookController

/**
 * Uses Robolectric's native graphics mode, so views get real sizes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AudioBookPlaysTest {
    @Test
    fun theAudiobookPlaysAtTheChosenSpeedAndSkipsTenSeconds() {
        val activity = openAudioBook()
        val screen = audioBook(activity)
        val player = screen.player!!
        // Playback starts without a tap, and until waits for it.
        until { player.isPlaying }
        assertTrue(player.isPlaying)
        assertEquals("audioBook1.mp3", player.currentMediaItem!!.localConfiguration!!.uri.lastPathSegment)
        assertEquals("The Red Ball", activity.findViewById<TextView>(R.id.media_title).text.toString())
        // Pausing clears playWhenReady, and the position then stays put, which the exact skip
        // checks below rely on.
        tapId(activity, R.id.exo_play_pause)
        assertFalse(player.playWhenReady)
        tapId(activity, R.id.exo_playback_speed_custom)
        // The speed menu offers seven speeds, from 0.5 to 2.
        assertEquals(listOf("0.5", "0.8", "1", "1.2", "1.5", "1.8", "2"), LibraryTestApp.findAll(activity.findViewById(R.id.speedRecyclerView)) { it.id == R.id.speed_TextView }.map { (it as TextView).text.toString() })
        // Choosing a speed sets both the player's speed and the title.
        tapText(activity, "0.5")
        assertEquals(0.5f, player.playbackParameters.speed)
        assertEquals("Speed 0.5x", activity.findViewById<TextView>(R.id.speed_title).text.toString())
        tapText(activity, "2")
        assertEquals(2f, player.playbackParameters.speed)
        val at = player.currentPosition
        tapId(activity, R.id.exo_ffwd)
        // A forward skip adds exactly 10 000 ms, and rewind returns to the same point.
        assertEquals(at + 10_000, player.currentPosition)
        tapId(activity, R.id.exo_rew)
        assertEquals(at, player.currentPosition)
        // Closing the page returns to the book preview.
        tapId(activity, R.id.closeButton)
        LibraryTestApp.waitFor(activity, "bookPreviewController")
        assertNull(screen.player)   // released with the service
        // The manager's player is let go as well.
        assertNull(screen.exoPlayerManager.exoPlayer)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AudioBookBackgroundServiceTest {
    @Test
    fun theServicePlaysInTheBackgroundAndItsNotificationOpensTheAudiobookAgain() {
        // The application's shadow records which services the app asks to start and stop.
        val app = RuntimeEnvironment.getApplication()
        var activity = openAudioBook()
        // the OS starts the service the screen asked for
        val started = shadowOf(app).nextStartedService
        // Robolectric records the request but starts nothing, so the test builds the service from
        // the same intent.
        assertEquals(MediaService::class.java.name, started.component!!.className)
        // create() and then startCommand with flags 0 and start id 1, the calls the OS would make.
        val running = Robolectric.buildService(MediaService::class.java, started).create().startCommand(0, 1)
        val service = running.get()
        // Gives the service time to post its notification.
        AppHarness.idle(1000)
        // The service goes into the foreground under id 4761, and the same id finds the
        // notification below.
        assertEquals(4761, shadowOf(service).lastForegroundNotificationId)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(4761)
        assertEquals("AudioBookPlayInBackgroundID", notification.channelId)
        assertEquals("The Red Ball", notification.extras.getString(Notification.EXTRA_TITLE))
        // the child leaves the app: playback goes on
        val screen = ShadowActivity::class.java.getDeclaredField("controller").apply { isAccessible = true }
            .get(shadowOf(activity)) as ActivityController<*>
        // Paused and stopped, as when the child leaves the app, but not yet destroyed.
        screen.pause().stop()
        // This is the service's own player, not the screen's.
        val player = service.exoPlayerManager.retrieveExoPlayer()
        val at = player.currentPosition
        AppHarness.idle(1000)
        assertTrue(player.isPlaying)
        // The position moved on during the idle second, so playback really went on.
        assertTrue(player.currentPosition > at)
        // tapping the notification: the task is cleared and the app opens on the audiobook
        val deepLink = shadowOf(notification.contentIntent).savedIntents.last()
        // Destroying the screen asks the OS to stop the service, as the next line checks.
        screen.destroy()
        assertEquals(MediaService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        running.destroy()   // the OS ends the service the screen stopped
        // A fresh activity started from the notification's intent stands for the reopened app.
        activity = Robolectric.buildActivity(MainActivity::class.java, deepLink).setup().get()
        AppHarness.goOnline()
        AppHarness.idle(2000)
        assertEquals("audioBookController", AppHarness.screen(activity))
        assertEquals("The Red Ball", activity.findViewById<TextView>(R.id.media_title).text.toString())
        // Playback resumes on the reopened page.
        assertTrue(audioBook(activity).player!!.playWhenReady)
        // the app's task swiped away: the service stops itself and lets the player go
        val again = Robolectric.buildService(MediaService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        again.onTaskRemoved(null)
        assertTrue(shadowOf(again).isStoppedBySelf)
        // Removing the task makes the service stop itself and clear its player.
        assertNull(again.exoPlayerManager.exoPlayer)
    }
}
