/*
 * Holds the state behind a profile listing screen: the displayable child users, the selected
 * profile IDs with their observed count, and flags for dialogs and navigation. fetchChildUsers
 * rebuilds childUsers in two steps. It first reads the logged-in account identifier off the main
 * thread. It then loads that account's child users from Realm on the main thread and calls reload.
 * reload must be assigned before fetchChildUsers runs, because the coroutine always invokes it at
 * the end.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileListing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.realm.RealmResults

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.dataStore.DataStoreConstants
import uk.co.brivilor.brivilor.twinkloriginals.dataStoreHelper
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ProfileListingCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.RootUser
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.ChildUserDisplayable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileAge.ProfileAnimatingState

class ProfileListingModel(var profileListingFunction: ProfileListingFunction = ProfileListingFunction.users) : ViewModel() {

    var isShowingDialog = MutableLiveData(false)
    var shouldNavigate = MutableLiveData(false)
    var alertShown = false
    var profileAnimatingState = ProfileAnimatingState.preAnimation

    lateinit var childUsersRealmResults: RealmResults<ChildUser>
    var childUsers: MutableList<ChildUserDisplayable> = mutableListOf()
    var selectUserManagedObjectIDs: MutableList<String> = mutableListOf()
    var selectedProfilesCount = MutableLiveData(0)
    var childBindingPairList: MutableMap<String, ProfileListingCellBinding> = mutableMapOf()
    var childManagedObjectID: String? = null
    var lastSelectedChildUserDisplayable: ChildUserDisplayable? = null
    lateinit var reload: Function0<Unit>
    var willNavigate = false

    /**
     * Counts only entries with a non-null childManagedObjectID, so this can be smaller than
     * childUsers.size.
     */
    val countOfActualChildUsers: Int
        get() = childUsers.count { it.childManagedObjectID != null }

    /**
     * Items per row depend on device class and orientation: tablets get 8 in landscape and 5 in
     * portrait, while other devices get 6 and 3.
     */
    fun getRowItems(): Int {
        return if (Builder.Device.isTablet()) {
            if (Builder.Device.isLandscape()) {
                8
            } else {
                5
            }
        } else {
            if (Builder.Device.isLandscape()) {
                6
            } else {
                3
            }
        }
    }

    fun fetchChildUsers() {
        // Emptying the list first keeps repeated calls from piling up old entries.
        if (childUsers.isNotEmpty()) {
            childUsers.removeAll(childUsers)
        }

        // Outside batch management, an entry with no user goes first as a placeholder.
        if (profileListingFunction != ProfileListingFunction.batchManagingBooks) {
            childUsers.add(ChildUserDisplayable(null, null))
        }

        // The preference read runs on Dispatchers.Default, while the Realm queries and the list
        // changes happen in a nested launch on Dispatchers.Main.
        viewModelScope.launch(Dispatchers.Default) {
            val loggedInUserRootAccount = dataStoreHelper.getFirstPreference(DataStoreConstants.LOGGED_IN_USER_IDENTIFIER_KEY, null)

            viewModelScope.launch(Dispatchers.Main) {
                if (loggedInUserRootAccount != null) {
                    val rootUser: RootUser? = RealmManager.shared.existingRootUser(loggedInUserRootAccount)

                    println("Currently Logged In User == $loggedInUserRootAccount")

                    // Keep the placeholder entry at the front when it is present
                    var insertIndex = 0
                    // Every child is inserted at the same index, so each new one lands before the
                    // previous one. For example, Realm results A, B give [placeholder, B, A], or
                    // [B, A] in batch mode.
                    if (profileListingFunction != ProfileListingFunction.batchManagingBooks) {
                        insertIndex = 1
                    }

                    if (rootUser != null) {
                        println("rootUser: $rootUser")
                        childUsersRealmResults = RealmManager.shared.retrieveChildUsers(rootUser)
                        println("childUsersRealmResults: $childUsersRealmResults")
                        if (childUsersRealmResults.isNotEmpty()) {
                            for (childUser in childUsersRealmResults) {
                                val childUserDisplayable = ChildUserDisplayable(childUser, childUser.identifier)
                                // A child already equal to one in the list is not added again.
                                if (!childUsers.contains(childUserDisplayable)) {
                                    childUsers.add(insertIndex, childUserDisplayable)
                                }
                            }
                        }
                    }
                }

                // This runs even when no account or root user was found, so the view redraws with
                // only the placeholder. If reload is still unassigned here, the lateinit access
                // throws.
                reload.invoke()
            }
        }
    }

    /**
     * Setting LiveData.value must happen on the main thread; observers then receive a count of 0.
     */
    fun resetChildObjectIdentifiers() {
        selectUserManagedObjectIDs.clear()
        selectedProfilesCount.value = selectUserManagedObjectIDs.size
    }
}
