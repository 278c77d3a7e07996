/*
 * Holds the mutable chapter list that ChapterController hands to its list adapter for display.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController.chapterController

import androidx.lifecycle.ViewModel

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.ChapterData

class ChapterModel(var chapterData: MutableList<ChapterData> = mutableListOf()) : ViewModel()
