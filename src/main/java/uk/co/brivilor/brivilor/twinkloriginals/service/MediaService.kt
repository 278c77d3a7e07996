package uk.co.brivilor.brivilor.twinkloriginals.service

import android.app.PendingIntent
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.navigation.NavDeepLinkBuilder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.realmManager
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.BookRelatedParsing
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.audiobookController.AudioBookController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.audiobookController.StartingPoint
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.models.DBFieldIdentifiers
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.models.RealmIdentifiers

/**
 * Hilt injects the fields below when the service is created, before onStartCommand runs.
 */
@AndroidEntryPoint(MediaSessionService::class)
class MediaService(): Hilt_MediaService() {

    @Inject
    lateinit var notificationManager: MediaNotificationManager

    @Inject
    lateinit var exoPlayerManager: ExoPlayerManager

    /**
     * Set only when the requested book exists and parses.
     */
    lateinit var originalsBookParser: OriginalsBookParser
    /**
     * Set by onStartCommand. onDestroy checks isInitialized because the service can be destroyed
     * before any start command has run.
     */
    lateinit var mediaSession : MediaSession

    private fun getPendingIntentViaNavDeepLink(bookUUID: String, childID: String, currentPosition: String) : PendingIntent? {
        // Opens the audio book screen of MainActivity at the given book, child and position
            return NavDeepLinkBuilder(this)
                .setComponentName(MainActivity::class.java)
                .setGraph(R.navigation.nav_graph)
                .setDestination(R.id.audioBookController)

                .setArguments(bundleOf(
                    DBFieldIdentifiers.bookUUID.identifier to bookUUID,
                    RealmIdentifiers.childManagedObjectID.getIdentifier() to childID,
                    AudioBookController.startingPoint to StartingPoint.mainActivity.identifier,
                    AudioBookController.currentPosition to currentPosition
                ))
            .createPendingIntent()
    }

    /**
     * Each start command builds a new session around the shared player and replaces mediaSession
     * (released) with it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Missing extras fall back to the last selected book and child
        val bookUUID = intent?.getStringExtra(DBFieldIdentifiers.bookUUID.identifier) ?: Config.lastSelectedBookUUID
        val childID = intent?.getStringExtra(RealmIdentifiers.childManagedObjectID.getIdentifier()) ?: Config.lastSelectedChildID
        // With no position given, playback opens at the start. The value stays a string because it
        // is passed on unchanged as a deep-link argument.
        val currentPosition = intent?.getStringExtra(AudioBookController.currentPosition) ?: "0.0"

        // The session being replaced is released first: a second live session with the same id
        // makes the build below throw.
        if (this::mediaSession.isInitialized) mediaSession.release()
        val mediaSessionBuilder = MediaSession.Builder(this, exoPlayerManager.retrieveExoPlayer())

        // Throws if neither the intent nor Config supplies a book or child ID.
        getPendingIntentViaNavDeepLink(
            bookUUID!!,
            childID!!,
            currentPosition)
        ?.also { pendingIntent ->
            mediaSessionBuilder.setSessionActivity(pendingIntent)
        }

        mediaSession = mediaSessionBuilder.build()

        val book = realmManager.existingBook(bookUUID)
        Config.showDebug("MediaService", "Play audio for: ${book?.bookName}")

        // The notification and foreground start only happen when the book exists and parses into
        // at least one parser.
        if(book != null){
            val ob = BookRelatedParsing.originalsBookToOriginalsBookParser(mutableListOf(book))
            if(ob.count() > 0){
                originalsBookParser = ob[0]
                notificationManager.startNotificationService(
                    this,
                    mediaSession,
                    originalsBookParser)
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)

        // Stop the service and release the player when the app's task is removed
        stopSelf()
        // Releases the player, then the session.
        if (this::mediaSession.isInitialized) mediaSession.run {
            player.release()
            exoPlayerManager.exoPlayer = null   // the next retrieveExoPlayer() builds a fresh player
            release()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if(this::mediaSession.isInitialized){
            mediaSession.run{
                player.release()
                release()
            }
        }

    }

    /**
     * Every controller receives the most recently built session, or null before one is built.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? =
        if (this::mediaSession.isInitialized) mediaSession else null

}
