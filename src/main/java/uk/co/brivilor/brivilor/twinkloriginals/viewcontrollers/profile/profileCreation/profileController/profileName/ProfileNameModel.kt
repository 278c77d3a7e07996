package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileName

import androidx.lifecycle.ViewModel

import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable

class ProfileNameModel : ViewModel() {

    /** The child user being edited or created. */
    var childUser: ChildUserParceable? = null

    /** profile selection function */
    var profileListingFunction: String? = null

    /**
     * Requires childUser to be set first; a null childUser throws here. The name overwrites the
     * one on that object directly.
     */
    fun onNameInputted(name: String) {
        this.childUser!!.name = name
    }
}
