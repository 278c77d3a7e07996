/*
 * Builds a ReadingViewModel from the nullable childUserManagedObjectID and a Book.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.Book

class ReadingViewModelFactory(var childUserManagedObjectID : String?, var book : Book) : ViewModelProvider.Factory
{
    override fun <T : ViewModel> create(modelClass: Class<T>): T
    {
        // Every request gets a ReadingViewModel whatever modelClass says; the cast to T is
        // unchecked.
        return ReadingViewModel(childUserManagedObjectID, book) as T
    }
}
