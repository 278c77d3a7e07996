/*
 * Keeps the reading side menu's state for one book: the rows to show and the audio and auto-turn
 * flags. On its first call only, update copies the flags from the incoming UserInBookSettings. It
 * then drops row kinds that the book's properties or the audio flag rule out, rebuilds the rows
 * and replaces userInBookSettings with a fresh copy of the flags. retrieveIconPath picks each icon
 * from the current flags, so rows must be rebuilt after a flag changes. The nested factory lets a
 * ViewModelProvider build the model with its constructor arguments.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views.readingsSettingsMenu

import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookProperties

class ReadingSideMenuModel(var bookProperties: List<BookProperties>, var userInBookSettings: UserInBookSettings):
    ViewModel() {
    var readingSideMenuItems: MutableList<ReadingSideMenuItem> = arrayListOf()
    var allowsAutoTurn = true
    var allowsAudio = false
    /**
     * Stays true until the first update; later calls keep the flags held here instead of reloading
     * them from userInBookSettings.
     */
    var isInitialOpen = true
    /**
     * Built at construction from the default flags and never refreshed by update.
     */
    var autoTurnReadingSideMenuItem =
        ReadingSideMenuItem(ReadingSideMenuItemType.autoTurn, "Auto-turn",
            retrieveIconPath(ReadingSideMenuItemType.autoTurn), true, allowsAutoTurn)

    fun update() {
        var itemsToAdd = ReadingSideMenuItemType.entries.toMutableList()
        if (isInitialOpen) {
            allowsAudio = userInBookSettings.allowsAudio
            allowsAutoTurn = userInBookSettings.allowsAutoTurn
            isInitialOpen = false
        }
        if (!bookProperties.contains(BookProperties.hasListenAndFollow)) {
            itemsToAdd = itemsToAdd.filterNot { it == ReadingSideMenuItemType.listen }.toMutableList()
        }
        // Example: if allowsAudio is false and the book has listen-and-follow, autoTurn is
        // dropped, so only the Listen row remains.
        if (!allowsAudio) {
            itemsToAdd = itemsToAdd.filterNot { it == ReadingSideMenuItemType.autoTurn }.toMutableList()
        }

        readingSideMenuItems =
            itemsToAdd.map {
                when (it) {
                    ReadingSideMenuItemType.autoTurn -> {
                        ReadingSideMenuItem(ReadingSideMenuItemType.autoTurn, "Auto-turn",
                            retrieveIconPath(ReadingSideMenuItemType.autoTurn), true, allowsAutoTurn)
                    }
                    ReadingSideMenuItemType.listen -> {
                        ReadingSideMenuItem(ReadingSideMenuItemType.listen, "Listen",
                            retrieveIconPath(ReadingSideMenuItemType.listen), false, false)
                    }
                }
            }.toMutableList()
        updateUserSettings()
    }

    @DrawableRes
    fun retrieveIconPath(readingSideMenuItemType: ReadingSideMenuItemType): Int {
        when (readingSideMenuItemType) {
            ReadingSideMenuItemType.autoTurn -> {
                return if (allowsAutoTurn) R.drawable.clock_arrow else R.drawable.clock
            }
            ReadingSideMenuItemType.listen -> {
                return if (allowsAudio) R.drawable.speaker_slash else R.drawable.speaker
            }
        }
    }

    fun updateUserSettings() {
        this.userInBookSettings = UserInBookSettings(
            allowsAudio = allowsAudio,
            allowsAutoTurn = allowsAutoTurn
        )
        println(this.userInBookSettings)
    }

    class ReadingSideMenuModelFactory(var bookProperties: List<BookProperties>, var userInBookSettings: UserInBookSettings) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds the model from the stored arguments for whatever modelClass is requested.
            return ReadingSideMenuModel(bookProperties, userInBookSettings) as T
        }
    }
}
