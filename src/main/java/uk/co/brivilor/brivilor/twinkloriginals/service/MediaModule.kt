/*
 * Hilt singleton providers for the playback stack. Fixed music/media audio attributes feed
 * ExoPlayerManager, which in turn feeds both the notification manager and a MediaSession wrapped
 * around its shared player.
 */
package uk.co.brivilor.brivilor.twinkloriginals.service

import android.content.Context
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.session.MediaSession
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class MediaModule {
    // Provides the media related dependencies (audio attributes, player, notification, session, service) for Hilt

    @Provides
    @Singleton
    fun provideAudioAttributes() : AudioAttributes{
        // Music content type with media usage is what ExoPlayerManager passes to the player, with
        // audio focus handling turned on.
        return AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build()
    }

    @Provides
    @Singleton
    fun provideExoPlayerManager(@ApplicationContext context: Context, audioAttributes: AudioAttributes): ExoPlayerManager{
        return ExoPlayerManager(context, audioAttributes)
    }

    @Provides
    @Singleton
    fun provideNotificationManager(@ApplicationContext context: Context, exoPlayerManager: ExoPlayerManager): MediaNotificationManager{
        return MediaNotificationManager(context, exoPlayerManager)
    }

    @Provides
    @Singleton
    fun provideMediaSession(
        @ApplicationContext context: Context,
        exoPlayerManager: ExoPlayerManager
    ) : MediaSession {
        // Calling retrieveExoPlayer here creates the shared player if none exists yet. This
        // session therefore wraps the same player every other caller receives, unless exoPlayer is
        // cleared in between.
        return MediaSession.Builder(context, exoPlayerManager.retrieveExoPlayer()).build()
    }

    @Provides
    @Singleton
    fun provideMediaService() : MediaService {
        return MediaService()
    }
}
