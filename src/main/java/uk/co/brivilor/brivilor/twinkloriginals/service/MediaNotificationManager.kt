/*
 * Registers a low-importance notification channel without badges as soon as it is constructed.
 * startNotificationService then builds a PlayerNotificationManager tied to the given session and
 * the shared player, and moves the service to the foreground under the same notification id. The
 * build must happen before the foreground call. Each rebuild detaches the previous manager from
 * the player before replacing it.
 */
package uk.co.brivilor.brivilor.twinkloriginals.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.ui.PlayerNotificationManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.WebHelpers
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser

// Builds the audio book playback notification and runs the media service in the foreground
@UnstableApi
class MediaNotificationManager @Inject constructor(
    @ApplicationContext val context: Context,
    var exoPlayerManager: ExoPlayerManager
){
    var playerNotificationManager: PlayerNotificationManager? = null
    /**
     * Initialised from the application context before the init block runs, since property
     * initialisers run in declaration order, so createNotificationChannel can use it.
     */
    var notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)

    companion object {
        // Not const because the name is computed from the app name when the companion object is
        // first loaded.
        val NOTIFICATION_CHANNEL_NAME = WebHelpers.getAppName() + " Audio Book"
        const val NOTIFICATION_CHANNEL_ID = "AudioBookPlayInBackgroundID"
        const val NOTIFICATION_ID = 4761
    }

    init {
        createNotificationChannel()
    }

    fun startNotificationService(
        mediaSessionService: MediaSessionService,
        mediaSession: MediaSession,
        originalsBookParser: OriginalsBookParser)
    {
        buildNotification(mediaSession, originalsBookParser)
        startForegroundNotification(mediaSessionService)
    }

    fun buildNotification(
        mediaSession: MediaSession,
        originalsBookParser: OriginalsBookParser)
    {
        // Detaching the old manager stops it listening to the player and removes its notification,
        // so two managers never both update NOTIFICATION_ID.
        playerNotificationManager?.setPlayer(null)
        playerNotificationManager = PlayerNotificationManager.Builder(
            context,
            NOTIFICATION_ID,
            NOTIFICATION_CHANNEL_ID)
            .setRewindActionIconResourceId(R.drawable.baseline_replay_10_24)
            .setFastForwardActionIconResourceId(R.drawable.baseline_forward_10_24)
            .setMediaDescriptionAdapter(MediaNotificationAdapter(
                context,
                mediaSession.sessionActivity,
                originalsBookParser
                ))
            .setSmallIconResourceId(R.drawable.book_menu_audio_icon)
            .build()
            .apply {
                // The platform token links the notification's controls to this session.
                setMediaSessionToken(mediaSession.platformToken)
                setBadgeIconType(NotificationCompat.BADGE_ICON_NONE)
                setUseFastForwardActionInCompactView(true)
                setUseRewindActionInCompactView(true)
                setUseNextActionInCompactView(false)
                setPriority(NotificationCompat.PRIORITY_LOW)
                setSmallIcon(R.drawable.book_menu_audio_icon)
                // MediaService builds the session from retrieveExoPlayer before calling here, so
                // this returns the same player the session wraps.
                setPlayer(exoPlayerManager.retrieveExoPlayer())
            }

    }

    fun startForegroundNotification(mediaSessionService: MediaSessionService){
        val notification = Notification.Builder(
            context,
            NOTIFICATION_CHANNEL_ID)
            .setBadgeIconType(Notification.BADGE_ICON_NONE)
            .setCategory("service")
            .build()
        // startForeground needs a notification on a channel that already exists, which init
        // created. Using NOTIFICATION_ID shares the slot with the player notification.
        mediaSessionService.startForeground(NOTIFICATION_ID, notification)
    }

    fun createNotificationChannel(){
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            NOTIFICATION_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_LOW).apply {
                setShowBadge(false)
            }
        notificationManager.createNotificationChannel(channel)

    }

}
