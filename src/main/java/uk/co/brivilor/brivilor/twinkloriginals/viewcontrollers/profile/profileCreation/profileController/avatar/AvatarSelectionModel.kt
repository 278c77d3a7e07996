package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.avatar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isExtraLargeScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLargeScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.Displayable

/**
 * Creates one Avatar per index and a fresh child user; childUser is set in init, so it is ready
 * before any callback runs.
 */
class AvatarSelectionModel: ViewModel() {

    lateinit var childUser: ChildUserParceable
    var presentedRegionDialog = false

    var profileListingFunction: String? = null

    var displayables: MutableList<Displayable> = mutableListOf()
    val amountOfImages = 96

    var shouldNavigate: MutableLiveData<Boolean> = MutableLiveData(false)

    init {
        childUser = ChildUserParceable()

        for (i in 0..amountOfImages) {
            displayables.add(Avatar(i))
        }

    }

    fun onAvatarSelected(avatar: Avatar) {
        // Only the avatar's index is stored on the child user, not the Avatar itself.
        childUser.avatarIdentifier = avatar.indexIdentifier
    }

    /**
     * Determines the number of items to be contained in a row.
     *
     * The value returned will depend on the orientation of the device and the model of tablet (if
     * it is a tablet).
     *
     * @return The number of items to be placed on each row.
     */
    fun getRowItems(): Int {
        // Phones in portrait always get 3 per row. Landscape phones fall through to the final
        // branch and get 6.
        return if (Builder.Device.isLandscape() || Builder.Device.isTablet()) {
            when {
                Builder.Device.isExtraLargeScreenTablet() -> 6
                Builder.Device.isLargeScreenTablet() -> 6
                // Small tablets get 5 per row in landscape and 3 in portrait.
                Builder.Device.isSmallScreenTablet() -> if (Builder.Device.isLandscape()) 5 else 3
                else -> 6
            }
        } else 3
    }

    fun onLanguageSelected(bookLanguage: Int) { childUser.baseLanguage = bookLanguage }
}
