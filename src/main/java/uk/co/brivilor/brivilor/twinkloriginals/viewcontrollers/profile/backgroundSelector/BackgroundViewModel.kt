/*
 * Holds the background selector's state: the child being edited, the chosen background, and the
 * list of entries, which starts with a (-1, -1) placeholder. onSelected copies the chosen
 * identifier onto the child.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.backgroundSelector

import androidx.lifecycle.ViewModel

import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable

class BackgroundViewModel: ViewModel() {

    var childUser: ChildUserParceable? = null
    var selectedBackground: BackgroundDisplayable? = null
    var displayables: MutableList<BackgroundDisplayable> = mutableListOf()
    val amountOfBackgrounds = 24

    init {
        // Placeholder entry used for "no background"
        displayables.add(BackgroundDisplayable(-1, -1))
        for (i in 0 until amountOfBackgrounds) {
        }
    }

    fun getRowItems(): Int {
        // Grid column count: four in landscape, two otherwise.
        return if (Builder.Device.isLandscape()) 4 else 2
    }

    fun onSelected() {
        // Does nothing unless both childUser and selectedBackground are set; choosing the
        // placeholder stores -1.
        childUser?.let {
            selectedBackground?.let {
                childUser?.backgroundImageIdentifier = it.identifier
            }
        }
    }
}
