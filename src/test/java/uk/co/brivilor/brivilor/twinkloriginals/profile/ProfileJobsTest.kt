/*
 * Drives the profile screens end to end under Robolectric, one test per job. Each test starts the
 * app through ProfileUi.launch and acts only through ProfileUi's taps and typing. It then checks
 * three things: the screen name, the names shown in the listing, and what RealmManager has stored
 * under the root user. In every listing checked here, position 0 holds "Create new", so a
 * profile's cell sits one position further on.
 */
package uk.co.brivilor.brivilor.twinkloriginals.profile

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager

/** One test per profile job, each through the running app as a guest. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    /**
     * A JUnit rule, so the harness wraps every test in the class.
     */
    @get:Rule val settled = AppHarness.Settled()

    /**
     * Every test assigns this first, because closeApp reads it after the test.
     */
    private lateinit var ui: ProfileUi

    /**
     * Pausing, stopping and destroying the activity here keeps one test's app from running on into
     * the next.
     */
    @After
    fun closeApp() = ui.close()

    @Test
    fun choosingAProfileOpensThatChildsLibrary() {
        ui = ProfileUi.launch()
        ui.enterAsGuest()
        ui.createProfile("Mia")
        // single() fails unless exactly one profile is stored, so it also proves createProfile
        // saved no duplicate.
        val mia = ProfileUi.guestChildren().single()
        // Position 1 is Mia, since "Create new" holds position 0; the longer wait covers loading
        // the library.
        ui.tapItem(1, wait = 5000)
        assertEquals("childLibraryController", ui.screen)
        // The choice is recorded both in Config and in the activity's view model.
        assertEquals(mia.identifier, Config.lastSelectedChildID)
        assertEquals(mia.identifier, ui.activity.viewModel.childManagedObjectID)
        // the library wears the child's theme colour
        assertEquals(Color.parseColor("#FBAE20"), ui.toolbarColour())
    }

    @Test
    fun profileIsCreatedStepByStepSavedUnderTheRootUserAndListed() {
        ui = ProfileUi.launch()
        ui.enterAsGuest()
        // A new guest has no profiles, so only the "Create new" cell shows.
        assertEquals(listOf("Create new"), ui.listing())
        ui.tapItem(0)
        assertEquals("avatarSelectionController", ui.screen)
        // The region question opens as a dialog over the avatar page, so its list is found from
        // ui.dialog.
        assertTrue(ui.texts(ui.dialog).contains("Select your region"))
        // Region option 2 is stored as baseLanguage 2, as checked below.
        ui.tapItem(ui.view(R.id.optionsRecyclerView, ui.dialog), 2) // Welsh
        // Avatar cell 7 becomes avatarIdentifier 7, and tapping it moves on to the name page.
        ui.tapItem(7)
        assertEquals("profileNameController2", ui.screen)
        // a blank name is refused: the page stays
        ui.type(R.id.name_edittext, "   ")
        ui.tap(R.id.next_button)
        assertEquals("profileNameController2", ui.screen)
        // The surrounding spaces are trimmed: the stored name below is "Sam".
        ui.type(R.id.name_edittext, "  Sam ")
        ui.tap(R.id.next_button)
        assertEquals("profileColourController", ui.screen)
        // Colour cell 4 is stored as "#006EB3"; a short wait is enough because choosing a colour
        // stays on the page.
        ui.tapItem(4, 200)
        ui.tap(R.id.next_button)
        assertEquals("profileAgeController", ui.screen)
        // The first age cell is stored as ageRange 2.
        ui.tapItem(0, 200) // "<2"
        // The longer wait covers saving the profile and returning to the listing.
        ui.tap(R.id.next_button, wait = 5000)

        assertEquals("profileListingController", ui.screen)
        assertEquals(listOf("Create new", "Sam"), ui.listing())
        // With no identifier, existingRootUser returns the guest's root, and the new child must
        // link back to it.
        val root = RealmManager.shared.existingRootUser()!!
        val sam = root.linkedChildUsers.single()
        assertEquals("Sam", sam.name)
        assertEquals(7, sam.avatarIdentifier)
        assertEquals("#006EB3", sam.themeColorHex)
        assertEquals(2, sam.ageRange)
        assertEquals(2, sam.baseLanguage)
        assertEquals(root.identifier, sam.linkedRootAccountID)
        // The root keeps its children's identifiers as well as the links, and both must hold only
        // Sam.
        assertEquals(listOf(sam.identifier), root.linkedChildUserIdentifiers.toList())
    }

    @Test
    fun userWithoutAccessAndFourProfilesGetsTheUpsell() {
        ui = ProfileUi.launch()
        // The Try card is searched from the window's decor view rather than from the page, as
        // enterAsGuest also does.
        ui.tap(R.id.tryCardview, ui.activity.window.decorView, 2000)
        // The profiles are stored straight under the guest root before the listing first shows, so
        // Skip lands on a listing that already holds them.
        listOf("Ann", "Ben", "Cat", "Dan").forEach { ui.storeProfile(it) }
        ui.tapText("Skip", wait = 2000)
        // The listing shows the newest profile first, and Dan was stored last.
        assertEquals(listOf("Create new", "Dan", "Cat", "Ben", "Ann"), ui.listing())
        assertFalse(AppManager.shared.isUltimateUser)
        ui.tapItem(0)
        assertEquals("tryController", ui.screen)
    }

    @Test
    fun profileIsEditedAndDeletedFromManageProfiles() {
        ui = ProfileUi.launch()
        ui.enterAsGuest()
        ui.createProfile("Sam", avatar = 5, region = 0, colour = 2, age = 3)
        // Reached through the settings gear and the parental gate; see
        // ProfileUi.openManageProfiles.
        ui.openManageProfiles()
        assertEquals(listOf("Create new", "Sam"), ui.listing())
        ui.tapItem(1)
        assertEquals("profileEditController", ui.screen)

        ui.tap(R.id.profile_ImageView)
        ui.tapItem(ui.view(R.id.recyclerView, ui.dialog), 7) // avatar
        ui.tap(R.id.colour_ImageView)
        ui.tapRing(4) // #006EB3
        ui.tap(R.id.age_container)
        // Age "9" is stored as ageRange 9.
        ui.tapText("9", ui.dialog, 2000)
        ui.tap(R.id.language_container)
        ui.tapItem(ui.view(R.id.optionsRecyclerView, ui.dialog), 1) // Australia
        ui.type(R.id.name_edittext, "Samuel")
        // The age label shows the choice before anything is saved.
        assertEquals("9", ui.view<android.widget.TextView>(R.id.age_TextView).text.toString())
        ui.tap(R.id.save_button)

        assertEquals("profileListingController", ui.screen)
        assertEquals(listOf("Create new", "Samuel"), ui.listing())
        // The listing cell's avatar background takes the edited colour.
        assertEquals(Color.parseColor("#006EB3"), ui.listingColour(1))
        val samuel = ProfileUi.guestChildren().single()
        // The four edited fields are compared as one list; region option 1 is stored as
        // baseLanguage 1.
        assertEquals(listOf(7, "#006EB3", 9, 1), listOf(samuel.avatarIdentifier, samuel.themeColorHex, samuel.ageRange, samuel.baseLanguage))

        ui.tapItem(1)
        ui.tap(R.id.deleteButton_Toolbar)
        // Deleting asks first; answering No is covered in ProfileRulesTest.
        assertTrue(ui.texts(ui.dialog).containsAll(listOf("Delete Current User?", "Yes", "No")))
        ui.tapText("Yes", ui.dialog, 2000)
        assertEquals("profileListingController", ui.screen)
        assertEquals(listOf("Create new"), ui.listing())
        // The profile is gone from storage, not only from the listing.
        assertTrue(ProfileUi.guestChildren().isEmpty())
    }

    @Test
    fun childPopUpChangesAvatarAndColour() {
        ui = ProfileUi.launch()
        ui.enterAsGuest()
        ui.createProfile("Mia", avatar = 5, colour = 2)
        ui.tapItem(1, wait = 5000)
        assertEquals("childLibraryController", ui.screen)
        ui.tap(R.id.profileImageView_Toolbar)
        ui.tapItem(ui.view(R.id.recyclerView, ui.dialog), 9)
        // The swatch lives in the pop-up, so it is looked up in ui.dialog; the recyclerView found
        // next is the colour list.
        ui.tap(R.id.colour_ImageView, ui.dialog)
        // Colour cell 6 is stored as "#601971".
        ui.tapItem(ui.view(R.id.recyclerView, ui.dialog), 6)
        assertEquals(Color.parseColor("#601971"), (ui.view<View>(R.id.colour_ImageView, ui.dialog).background as ColorDrawable).color)
        // This is checked while the pop-up is still open, so the choices are stored before it
        // closes.
        val mia = ProfileUi.guestChildren().single()
        assertEquals(9, mia.avatarIdentifier)
        assertEquals("#601971", mia.themeColorHex)
        ui.tap(R.id.closeButton, ui.dialog)
        assertEquals("childLibraryController", ui.screen)
        // Once the pop-up is closed, the toolbar takes the new colour.
        assertEquals(Color.parseColor("#601971"), ui.toolbarColour())
    }
}
