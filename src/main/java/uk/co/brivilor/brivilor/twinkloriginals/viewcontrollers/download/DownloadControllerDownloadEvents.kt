/*
 * Handles download events by updating the matching book binding and refreshing the view on the
 * main thread. It handles two event kinds: DownloadResult, which carries hasDownloaded and a
 * singleBook or allBooks type, and DownloadComplete, which carries a result flag. On success, the
 * event uuid is looked up in viewModel.selectedBookBindingsMap, the book is marked isDownloaded =
 * 1 and removeItem is tried. A false return falls back to a refresh flag. On failure, each branch
 * calls downloadFailed with the uuid.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.download

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEvent
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEventType

/**
 * Events of any other DownloadEvent subtype are ignored here.
 */
fun DownloadController.handleDownloadEvent(event: DownloadEvent)
{
    if(event is DownloadEvent.DownloadResult)
    {
        println("hasDownloaded: ${event.hasDownloaded}")
        if(event.hasDownloaded)
        {
            /*
            *TODO, store the results and display testing if needed for all books download
            * */
            if(event.downloadEventType == DownloadEventType.singleBook)
            {
                // The work runs in viewModelScope on Dispatchers.Main, so it is cancelled along
                // with the view model.
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    val selectedItem = viewModel.selectedBookBindingsMap[event.uuid]
                    selectedItem?.let {
                        selectedItem.book?.isDownloaded = 1
                        // removeItem returns a Boolean; when it is false, setting
                        // viewModel.shouldRefresh to true stands in for the item removal.
                        if (removeItem(selectedItem.book))
                            println("was removed")
                        else
                        {
                            println("wasn't removed")
                            viewModel.shouldRefresh.value = true
                        }
                    }
                }

            } else if(event.downloadEventType == DownloadEventType.allBooks)
            {
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    println("AllBooks Success: Refreshing Results")
                    val selectedItem = viewModel.selectedBookBindingsMap[event.uuid]
                    println("selectedItem is $selectedItem")
                    // Unlike the singleBook branch, a uuid with no entry in the map falls through
                    // to refreshBooks, so an allBooks success still updates the list.
                    selectedItem?.let {
                        selectedItem.book?.isDownloaded = 1
                        if (removeItem(selectedItem.book))
                            println("was removed")
                        else
                        {
                            println("wasn't removed")
                            viewModel.shouldRefresh.value = true
                        }
                    } ?: kotlin.run {
                        refreshBooks()
                    }

                }
            }

        }  else
        {
            println("Download Failed for uuid: ${event.uuid}")
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                downloadFailed(event.uuid)
            }
        }

    } else if(event is DownloadEvent.DownloadComplete)
    {
        println("DownloadComplete: ${event.message}")
        if(event.result)
        {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                println("uuid: |${event.uuid}|")
                // The book-covers asset has no book binding, so its completion only sets
                // shouldRefresh.
                if(event.uuid == Config.BOOK_COVERS_ASSET_ID) {
                    println("Here")
                    viewModel.shouldRefresh.value = true
                }
                else
                {
                    val selectedItem = viewModel.selectedBookBindingsMap[event.uuid]
                    selectedItem?.let {
                        selectedItem.book!!.isDownloaded = 1
                        if (removeItem(selectedItem.book))
                            println("was removed")
                        else
                        {
                            println("wasn't removed")
                            // removeItem is tried a second time before falling back; shouldRefresh
                            // is set only when both attempts return false.
                            if(removeItem(selectedItem.book))
                            {
                                println("was removed second time")
                            } else {
                                viewModel.shouldRefresh.value = true
                            }
                        }
                    } ?: kotlin.run {
                        // When no binding matches the uuid, the global Config.shouldRefresh
                        // receives a Triple of the uuid, true and null, instead of the view
                        // model's flag.
                        Config.shouldRefresh.value = Triple(event.uuid, true, null)
                    }
                }
            }
        }
        else
        {
            //Download failed

            viewModel.viewModelScope.launch(Dispatchers.Main) {
                // Failures from both event kinds end in the same downloadFailed call, run on the
                // main thread.
                downloadFailed(event.uuid)
            }
        }
    }
}
