/*
 * Provides shared behaviour for profile-creation screens: an optional gradient, a page indicator
 * helper, an exit confirmation, and saving a new child profile under the logged-in root account.
 * Exit takes two steps. dismiss shows a Yes/No alert, and Yes sets Config.shouldNavigateAway. The
 * observer registered during view creation then resets that flag and pops back past avatar
 * selection. saveChildToDatabase copies fields from a ChildUserParceable into a new ChildUser and
 * attaches it to the root user.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import java.util.Date

import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.midSeaGreen
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorRoseRed
import uk.co.brivilor.brivilor.twinkloriginals.dataStoreHelper
import uk.co.brivilor.brivilor.twinkloriginals.dataStore.DataStoreConstants
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertController
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideClear

open class ProfileCreationBaseViewController: BaseViewController() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Setup runs on each onCreateView call, before the base class builds the view.
        init()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun init()
    {
        if (shouldAddGradient)
        {
            addGradient()
        }

        // Tied to viewLifecycleOwner, so the observer is removed when this view is destroyed.
        Config.shouldNavigateAway.observe(viewLifecycleOwner)
        {
            if (it)
            {
                // Reset before navigating because LiveData hands its latest value to each new
                // observer; a flag left true would make the next screen pop at once.
                Config.shouldNavigateAway.value = false
                // inclusive = true removes avatarSelectionController itself as well as everything
                // above it.
                this.findNavController().popBackStack(R.id.avatarSelectionController, true)
            }
        }
    }

    /**
     * Because sectionToHighlight follows a defaulted parameter, callers relying on the default of
     * 4 must pass the later arguments by name.
     */
    fun setupPageIndicator(context: Context, amountOfSections: Int = 4, sectionToHighlight: Int, container: ViewGroup)
    {
        Builder.buildProfileIndicator(context, amountOfSections = amountOfSections, sectionToHighlight = sectionToHighlight, container = container)
    }

    fun dismiss(rootView: View) {
        val fragmentManager = parentFragmentManager
        // Returns without showing anything when isDialogSafe rejects the fragment manager.
        if (!isDialogSafe(fragmentManager)) return

        val activity = requireActivity() as MainActivity
        // Set before the alert appears; the completion clears it for every outcome, including
        // dismissal.
        activity.viewModel.isShowingDialog.value = true

        showAlert(
            parentManager = fragmentManager,
            message = "Are you sure you want to exit?",
            leftButtonConfiguration = AlertController.AlertButtonConfiguration("Yes", -1, Builder.ColorScheme.brivilorRoseRed),
            rightButtonConfiguration = AlertController.AlertButtonConfiguration("No", -1, Builder.ColorScheme.midSeaGreen),
            completion = {
                activity.viewModel.isShowingDialog.value = false
                when (it) {
                    // Only Yes triggers the observer set up in init; No and dismissal leave the
                    // screen in place.
                    AlertController.Action.left -> { Config.shouldNavigateAway.value = true }
                    AlertController.Action.right -> {}
                    AlertController.Action.dismissed -> {}
                }
            }
        )
    }

    suspend fun saveChildToDatabase(childUser: ChildUserParceable, function: () -> Unit) {
        // Reads the logged-in user's identifier, falling back to null.
        val dpUser = dataStoreHelper.getFirstPreference(DataStoreConstants.LOGGED_IN_USER_IDENTIFIER_KEY, null)

        val array = arrayOf(childUser, dpUser)
        // childUser is non-nullable, so this effectively checks dpUser; the labelled return leaves
        // the whole function, and function is never called.
        array.forEach { if (it == null) return@saveChildToDatabase }

        val ageRange = childUser.ageRange
        val avatarIdentifier = childUser.avatarIdentifier
        // Both !! throw if the theme colour or name is unset, so earlier screens must fill them
        // in.
        val themeColorHex = childUser.themeColorHex!!
        val profileName = childUser.name!!
        val profileBackgroundIdentifier = childUser.backgroundImageIdentifier
        val baseLanguage = childUser.baseLanguage

        // If no root user is stored for that identifier, the save ends silently, again without the
        // callback.
        val rootUser = RealmManager.shared.existingRootUser(dpUser!!) ?: return

        val profileUser = ChildUser().apply {
            this.name = profileName
            this.ageRange = ageRange
            this.themeColorHex = themeColorHex
            this.avatarIdentifier = avatarIdentifier
            this.baseLanguage = baseLanguage
            // lastLogin starts as the creation time.
            this.lastLogin = Date()
            this.backgroundImageIdentifier = profileBackgroundIdentifier
            // The root account is linked both by identifier and by object reference.
            this.linkedRootAccountID = rootUser.identifier
            this.rootUser = rootUser
        }

        // The caller's callback is passed to addToChildUsers rather than being called directly
        // here.
        rootUser.addToChildUsers(profileUser) { function() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes the fragment's view to GlideClear after the base teardown.
        GlideClear(view)
    }
}
