package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.download

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DownloadViewModelFactory: ViewModelProvider.Factory {
    /**
     * Always builds a DownloadViewModel, whatever modelClass is requested; the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DownloadViewModel() as T
    }
}
