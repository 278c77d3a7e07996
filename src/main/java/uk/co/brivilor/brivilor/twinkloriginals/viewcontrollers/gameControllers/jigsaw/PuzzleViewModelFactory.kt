/*
 * Lets a ViewModelProvider build the puzzle view model with an optional payload and a theme colour
 * string; create returns a PuzzleViewModel for any requested class.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PuzzleViewModelFactory(var puzzlePayload: PuzzlePayload?, var themeColour: String) : ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PuzzleViewModel(puzzlePayload,themeColour) as T
    }
}
