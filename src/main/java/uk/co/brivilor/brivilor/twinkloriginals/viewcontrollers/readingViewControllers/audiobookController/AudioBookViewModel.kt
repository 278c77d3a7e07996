/*
 * Holds audiobook playback state that outlives a single screen: the parser from the factory, the
 * current position, whether the media service runs, its connection and the last chosen speed.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.audiobookController

import android.content.ServiceConnection

import androidx.lifecycle.ViewModel

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser

class AudioBookViewModel (
    var originalsBookParser: OriginalsBookParser?
) : ViewModel() {

    val assetsPrefix = ""
    var currentPosition: Long = 0
    var isServiceRunning = false
    var lastSelectedSpeed: SpeedDisplayable? = null
    var mediaServiceConnection: ServiceConnection? = null

}
