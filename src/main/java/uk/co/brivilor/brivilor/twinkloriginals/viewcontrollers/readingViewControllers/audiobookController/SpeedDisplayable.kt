/*
 * Wraps one playback speed with a short label for display, and keeps the fixed set of seven speeds
 * offered, from 0.5 to 2.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.audiobookController

data class SpeedDisplayable(val speed: Float) {

    val displayableText: String
        get() = when (speed) {
            // Whole speeds drop the decimal, so 1F shows "1" and 2F shows "2", while 1.5F falls
            // through to "1.5".
            1F, 2F -> speed.toInt().toString()
            else -> speed.toString()
        }

    companion object {

        /**
         * Kept in ascending order; the list is mutable and shared through the companion, so any
         * change is seen by every reader.
         */
        val playbackSpeeds = mutableListOf(SpeedDisplayable(0.5F),
            SpeedDisplayable(0.8F),
            SpeedDisplayable(1F),
            SpeedDisplayable(1.2F),
            SpeedDisplayable(1.5F),
            SpeedDisplayable(1.8F),
            SpeedDisplayable(2F))
    }
}
