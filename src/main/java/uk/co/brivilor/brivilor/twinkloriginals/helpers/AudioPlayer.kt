package uk.co.brivilor.brivilor.twinkloriginals.helpers

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import java.io.FileDescriptor

/**
 * Owns a single MediaPlayer at a time. stop() releases and clears it, and the next FileDescriptor
 * or AssetFileDescriptor play creates a new one.
 */
class AudioPlayer {

    var mediaPlayer: MediaPlayer? = null
    var playbackCompleted: (() -> Unit)? = null

    init {
        initMediaPlayer()
    }

    private fun initMediaPlayer(): Unit {
        // Initialize the MediaPlayer if it's not already initialized
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer().apply {
                // Set up the MediaPlayer as needed
                setVolume(1.0f, 1.0f)
            }
        }
    }

    fun start(): Unit {
        // Call the start method of the MediaPlayer
        println("Should play audio")
        // The completion listener releases the player through stop() before calling
        // playbackCompleted, so mediaPlayer is already null inside that callback.
        mediaPlayer?.start()

        // Set up a completion listener for the MediaPlayer
        mediaPlayer?.setOnCompletionListener {
            // Stop and release the MediaPlayer
            stop()

            // Now that the audio has completed, call the playbackCompleted closure
            playbackCompleted?.invoke()
        }
    }

    fun playAudio(context: Context, audioFile: Any): Unit {
        // Depending on the type of the audio file, initialize the MediaPlayer in different ways
        when (audioFile) {
            is Int -> {
                println("AudioFile is Int")
                // MediaPlayer.create returns null if the resource cannot be opened, and the later
                // ?. calls then do nothing.
                stop()
                mediaPlayer = MediaPlayer.create(context, audioFile)
                // create() returns a prepared player, so the prepared listener would not fire.
                start()
            }
            is FileDescriptor, is AssetFileDescriptor -> {
                // Creates a player only after stop() has cleared the previous one. Any existing
                // player is stopped first.
                stop()
                initMediaPlayer()

                when (audioFile) {
                    is FileDescriptor -> {
                        println("AudioFile is FileDescriptor")
                        mediaPlayer?.setDataSource(audioFile)
                    }

                    is AssetFileDescriptor -> {
                        println("AudioFile is AssetFileDescriptor")
                        mediaPlayer?.setDataSource(audioFile)
                        // Closing is allowed once setDataSource returns. A plain FileDescriptor is
                        // left open for the caller to close.
                        audioFile.close()
                    }
                }

                // Returns at once. Playback starts from the prepared listener set below.
                mediaPlayer?.prepareAsync()
            }
        }

        // Set up a prepared listener for the MediaPlayer
        mediaPlayer?.setOnPreparedListener {
            // Once the MediaPlayer has been prepared, start the playback
            start()
        }
    }

    fun stop(): Unit {
        // Check if the MediaPlayer exists
        mediaPlayer?.let { player ->
            // Reset and release the MediaPlayer
            player.reset()
            player.release()
            // A released player cannot be reused, so clearing it lets initMediaPlayer build a new
            // one.
            mediaPlayer = null
        }
    }

}
