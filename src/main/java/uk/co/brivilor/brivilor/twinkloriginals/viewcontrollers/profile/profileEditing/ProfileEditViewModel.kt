package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileEditing

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.realm.Realm

import uk.co.brivilor.brivilor.twinkloriginals.dataStoreHelper
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookLanguage
import uk.co.brivilor.brivilor.twinkloriginals.dataStore.DataStoreConstants
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ProfileEditControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmConfig
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.RootUser
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.avatar.Avatar
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileAge.AgeRepresentable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileColour.ProfileColour

/**
 * Holds pending edits for one child profile. Each child* field stays null until the user changes
 * it, and hasEditedProfile turns true once any one of them is set.
 */
class ProfileEditViewModel : ViewModel(){

    /** Whether the name of the account was clicked */
    var nameClicked = false

    /** The current type of picker that is being represented. */
    var pickerType = ProfileEditController.PickerType.avatar

    /** The child user being edited or created. */
    var childUser: ChildUserParceable? = null

    /** Name of inputted child. */
    var childName: String? = null

    /** Region of inputted child. */
    var childRegion: Int? = null

    /** Age of inputted child. */
    @Keep
    var childAge: Int? = null

    /** Colour of inputted child. */
    var childColor: String? = null

    /** Avatar of inputted child. */
    var childAvatar: Avatar? = null

    /** profile selection function */
    var profileListingFunction: String? = null

    /** Whether a popup dialog is being displayed. */
    @Keep
    var isShowingDialog = MutableLiveData(false)

    /** LiveData to observe whether the views should be processed and sent to the data layer. */
    @Keep
    @Suppress("MemberVisibilityCanBePrivate")
    var shouldProcess = MutableLiveData<Pair<Boolean, Pair<ProfileEditControllerBinding, Int>?>>(Pair(false, null))

    /** LiveData that observes and determines what region the user has chosen. */
    @Keep
    var visualRegion = MutableLiveData(0)

    /** LiveData that observes and determines what age the user has chosen. */
    @Keep
    var visualAge = MutableLiveData(0)

    /** LiveData that observes and determines what colour the user has chosen. */
    @Keep
    var visualColour = MutableLiveData(0)

    /** LiveData that observes and determines what avatar the user has chosen. */
    @Keep
    var visualAvatar = MutableLiveData(0)

    /** LiveData that determines if the user should be sent back to the child user listing. */
    var shouldNavigateAway = MutableLiveData(false)

    /** Whether the current dataset for editing represents an edited child user. */
    val hasEditedProfile: Boolean
        get() = this.childAvatar != null
                || this.childColor != null
                || this.childAge != null
                || this.childName != null
                || this.childRegion != null

    /** A list of colours available to choose from. */
    var colours = mutableListOf(
        ProfileColour("#EE342E"),
        ProfileColour("#F4812D"),
        ProfileColour("#FBAE20"),
        ProfileColour("#86BD35"),
        ProfileColour("#006EB3"),
        ProfileColour("#00B69D"),
        ProfileColour("#601971"),
        ProfileColour("#5B3492"),
        ProfileColour("#E13064")
    )

    /** A list of avatars available to choose from. */
    val avatarDisplayables: List<Avatar>
        get() {
            // A new list is built on every read, holding 48 avatars with identifiers 0 through 47.
            val array = arrayListOf<Avatar>()
            for (i in 0..47) {
                array.add(Avatar(i))
            }
            return array
        }

    /** A list of age variations to choose from. */
    val ageDisplayables = (2..12).map(::AgeRepresentable).toMutableList()

    /** A list of regions available to choose from. */
    val regionDisplayables = BookLanguage.entries.toMutableList()

    /**
     * Removes the child user from the logged in root user, then calls the callback.
     */
    suspend fun deleteUser(callback: () -> Unit) {
        // Stays null when no logged-in identifier is stored; the removal below is then skipped and
        // callback never runs.
        var rootUser: RootUser? = null

        val identifier = dataStoreHelper.getFirstPreference(
            DataStoreConstants.LOGGED_IN_USER_IDENTIFIER_KEY,
            null
        )

        if (identifier != null) {
            rootUser = RealmManager.shared.existingRootUser(identifier)
        }

        // The stored ChildUser is fetched by identifier so the removal acts on the Realm record
        // rather than the parcelable. If childUser, that record or the root user is missing,
        // nothing is removed and callback is not called.
        childUser?.let {user ->
            val childUserFromRealm = Realm.getDefaultInstance().where(ChildUser::class.java).equalTo(
                "identifier", user.identifier
            ).findFirst()

            println("childUserFromRealm ${childUserFromRealm?.name} childuser: ${childUser?.identifier}")

            // Remove the stored child user from the logged in root user
            childUserFromRealm?.also { childUser ->
                rootUser?.apply {
                    // callback is only ever passed on as the completion of this removal; no other
                    // path calls it.
                    removeFromChildUsers(childUser) {
                        callback()
                    }
                }
            }
        }
    }

    /**
     * Persists the data to Realm, and deliver the success of this operation to a callback.
     *
     * @param completion The callback to deliver the result of the operation.
     */
    fun save(completion: (Boolean) -> Unit) {
        // Set the value of the Realm value.
        val user = childUser ?: return
        // The write runs asynchronously, and completion gets true on success or false on any
        // error. If no record matches the identifier, the transaction still succeeds with nothing
        // changed, so completion gets true.
        val asyncRealm = Realm.getInstance(RealmConfig.realmConfig)
        asyncRealm.executeTransactionAsync ({ realm ->
            realm.where(ChildUser::class.java).equalTo(
                "identifier", user.identifier
            ).findFirst()?.let { childUser ->

                // Set all of the data persisted.
                this.childAvatar?.let { childUser.avatarIdentifier = it.indexIdentifier }
                // As with the avatar, a null field means unchanged and leaves the stored value as
                // it was.
                this.childName?.let { childUser.name = it }
                this.childAge?.let { age ->
                    childUser.ageRange = age
                }
                this.childRegion?.let { base ->
                    childUser.baseLanguage = base
                }
                this.childColor?.let { childUser.themeColorHex = it }
            }
        }, {
            // Successful transaction
            asyncRealm.close()
            completion(true)
        }, { error ->
            // Did an error occur?
            asyncRealm.close()
            completion(false)
        })
    }

}
