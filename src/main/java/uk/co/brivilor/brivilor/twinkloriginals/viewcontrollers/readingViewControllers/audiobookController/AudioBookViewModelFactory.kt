/*
 * Builds an AudioBookViewModel around the parser given here, whatever ViewModel class is
 * requested, so callers should ask only for AudioBookViewModel.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.audiobookController

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser

class AudioBookViewModelFactory(var originalsBookParser: OriginalsBookParser? = null) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast to T is unchecked, so asking for another class fails only where the result is
        // used.
        return AudioBookViewModel(originalsBookParser) as T
    }
}
