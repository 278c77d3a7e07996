/*
 * Holds one ExoPlayer for the whole app, built on demand from the injected context and audio
 * attributes with 10-second seek steps. Callers share it through retrieveExoPlayer, and setting
 * exoPlayer back to null makes the next call build a new one.
 */
package uk.co.brivilor.brivilor.twinkloriginals.service

import android.content.Context
import androidx.media3.common.AudioAttributes
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ExoPlayerManager @Inject constructor(
    private val context: Context,
    val audioAttributes: AudioAttributes,
) {
    /**
     * Null until the first retrieveExoPlayer call. It is reset to null after the player is
     * released, so that a later call builds a replacement.
     */
    var exoPlayer: ExoPlayer? = null


    fun retrieveExoPlayer() : ExoPlayer {
        // Lazily creates the shared player on first use
        if(exoPlayer == null){
            exoPlayer = initialiseExoPlayer()
        }
        return exoPlayer!!
    }

    private fun initialiseExoPlayer() : ExoPlayer {
        return ExoPlayer.Builder(context)
            .setAudioAttributes(audioAttributes, true)             // true : the player handles audio focus itself
            .setHandleAudioBecomingNoisy(true)                    // automatically pause when audio becomes noisy
            .setSeekBackIncrementMs(10000)
            .setSeekForwardIncrementMs(10000)
            .setTrackSelector(DefaultTrackSelector(context))
            .build()
    }
}
