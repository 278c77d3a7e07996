/*
 * Builds the list of adult-area setting tiles for the screen and publishes it through LiveData,
 * along with a grid row count chosen from orientation and device type. On creation it copies the
 * shared static settings list. A coroutine then reads the stored logged-in identifier off the main
 * thread, loads that root user and records its linked children. It filters the copy, dropping the
 * manage-books tile when the linked-child list is empty and the upgrade tile for ultimate users.
 * Observers see the initial empty list until the filtered copy is posted.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.adultArea.adultAreaController

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.dataStoreHelper
import uk.co.brivilor.brivilor.twinkloriginals.realmManager
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.dataStore.DataStoreConstants
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.RootUser
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager

class AdultAreaViewModel: ViewModel() {
    // Enums

    enum class SettingsType {
        /**
         * Each tile carries one of these values, and the init block matches on them to decide
         * which tiles to remove.
         */
        manageProfiles, manageBooks, downloadBooks, suggestIdea, help, signOut, upgrade
    }

    // Static

    companion object {
        /** The settings on the adult area. */
        var settings: MutableList<AdultAreaSetting> = mutableListOf(
            AdultAreaSetting(null, "Manage\nProfiles", R.drawable.adult_settings_manage_profiles, SettingsType.manageProfiles),
            AdultAreaSetting(null, "Manage\nBooks", R.drawable.adult_settings_manage_books, SettingsType.manageBooks),
            AdultAreaSetting(null, "Download\nBooks", R.drawable.adult_settings_download, SettingsType.downloadBooks),
            AdultAreaSetting(null, "Feedback\n & Support", R.drawable.adult_settings_feedback_support, SettingsType.suggestIdea),
            AdultAreaSetting(null, "Help\n", R.drawable.adult_settings_help, SettingsType.help),
            AdultAreaSetting(null, "Subscribe\n", R.drawable.adult_settings_subscribe_icon, SettingsType.upgrade),
            AdultAreaSetting(null, "Sign\nOut", R.drawable.adult_settings_sign_out, SettingsType.signOut)
        )
    }

    /** Indicates whether the process downloads presenting flag should be shown */
    var isProcessingDownloadAllPresented = false

    // Values

    /** The row count, based on orientation and device type. */
    val rowCount: Int = if (Builder.Device.isLandscape()) {
        // Landscape
        7
    } else {
        // Portrait
        // Is it a tablet?
        if (Builder.Device.isTablet()) {
            // Tablet
            5
        } else {
            // Phone
            3
        }
    }

    // Shared values

    /** The objects. */
    var settingsObjects = MutableLiveData<List<AdultAreaSetting>>(ArrayList())

    /**
     * Stays the initial empty list when no identifier is stored, and becomes null when no root
     * user exists for the stored identifier.
     */
    var linkedChildUsers: List<ChildUser>? = ArrayList()

    // Init

    init {
        val tempSettings = mutableListOf<AdultAreaSetting>()
        // Filtering works on this copy so that removals never change the companion list, which
        // every instance shares.
        tempSettings.addAll(settings)

        // viewModelScope runs on the main dispatcher, so the code after await resumes there.
        viewModelScope.launch {
            // Get the logged in user.
            val loggedInUserRootAccount = viewModelScope.async(Dispatchers.Default) {
                // Returns the null default when no identifier has been saved, which skips the
                // whole user lookup below.
                dataStoreHelper.getFirstPreference(DataStoreConstants.LOGGED_IN_USER_IDENTIFIER_KEY, null)
            }.await()
            if (loggedInUserRootAccount != null) {
                // Get the logged in user
                val loggedInUser: RootUser? = RealmManager.shared.existingRootUser(loggedInUserRootAccount)

                linkedChildUsers = loggedInUser?.linkedChildUsers

                loggedInUser?.let {
                    // Use the user
                    val foundUsers = realmManager.retrieveChildUsers(it)

                    // Logs how many child users the realm lookup returns for this root user.
                    println("foundUsers: ${foundUsers.size}")
                }

                // Remove the 'manage books' button if there are no linked child users
                linkedChildUsers?.let {
                   // Only an empty list removes the tile, and a null list leaves it. For example,
                   // a user with zero linked children sees six of the seven tiles, or five if they
                   // are also ultimate.
                   if (it.isEmpty()) {
                       tempSettings.removeAll { setting ->
                           setting.settingsType == SettingsType.manageBooks
                       }
                   }
                }
            } else {
                println("loggedInUserRootAccount is null")
            }

            // Remove the Upgrade button if the user is already an ultimate user
            if (AppManager.shared.isUltimateUser) {
                // This check runs whether or not a user was found, so a missing login can still
                // hide the upgrade tile.
                tempSettings.removeAll { setting ->
                    setting.settingsType == SettingsType.upgrade
                }
            }

            // Setting value must happen on the main thread, and it does here because launch and
            // await keep this code on the main dispatcher.
            settingsObjects.value = tempSettings
        }
    }

    // Values

    val helpURl = "https://support.example/hc/en-gb/articles/accessing-the-app"
}
