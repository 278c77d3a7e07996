/*
 * Checks the rules behind the profile jobs: how many profiles an account may create, which
 * creation steps refuse to move on, and the questions asked on leaving. It also checks the order
 * profiles are listed and stored in. Each test launches the app through ProfileUi and acts as a
 * user would, except storeProfile, which writes profiles straight under the signed-in root.
 */
package uk.co.brivilor.brivilor.twinkloriginals.profile

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager

/** The rules the profile jobs rest on: limits, validation, confirmations, ordering and what is stored. */
@RunWith(RobolectricTestRunner::class)
class ProfileRulesTest {
    @get:Rule val settled = AppHarness.Settled()

    /**
     * Every test assigns this first, since closeApp uses it.
     */
    private lateinit var ui: ProfileUi

    @After
    fun closeApp() = ui.close()

    @Test
    fun aSignedInSubscriberCreatesPastFourProfilesUnderTheAccountsRootUser() {
        ui = ProfileUi.launch()
        // The subscription is granted on the harness server that ProfileUi.launch started, before
        // signing in, so the account arrives with access.
        AppHarness.server!!.grantSubscription("parent@example.com", "Ultimate Bundle")
        ui.signIn("parent@example.com", "secret1")
        assertEquals("profileListingController", ui.screen)
        assertTrue(AppManager.shared.isUltimateUser)
        // With access, four stored profiles bring no upsell, and the fifth below goes through the
        // normal creation steps.
        listOf("Ann", "Ben", "Cat", "Dan").forEach { ui.storeProfile(it) }
        ui.createProfile("Eve")
        // The account's root is looked up by its identifier "1001", not as the guest root.
        val root = RealmManager.shared.existingRootUser("1001")!!
        // The root keeps its children in creation order, while the listing below shows them newest
        // first.
        assertEquals(listOf("Ann", "Ben", "Cat", "Dan", "Eve"), root.linkedChildUsers.map { it.name })
        assertEquals(listOf("Create new", "Eve", "Dan", "Cat", "Ben", "Ann"), ui.listing())
    }

    @Test
    fun withoutAccessThreeProfilesStillLeaveRoomForANewOne() {
        ui = ProfileUi.launch()
        ui.tap(R.id.tryCardview, ui.activity.window.decorView, 2000)
        listOf("Ann", "Ben", "Cat").forEach { ui.storeProfile(it) }
        ui.tapText("Skip", wait = 2000)
        ui.tapItem(0)
        assertEquals("avatarSelectionController", ui.screen)
    }

    @Test
    fun colourAndAgeMustBeChosenAndCancellingAsksThenSavesNothing() {
        ui = ProfileUi.launch()
        ui.enterAsGuest()
        ui.tapItem(0)
        ui.tapItem(ui.view(R.id.optionsRecyclerView, ui.dialog), 0)
        ui.tapItem(3)
        ui.type(R.id.name_edittext, "Sam")
        ui.tap(R.id.next_button)
        // A second Next with no colour chosen leaves the page in place, as the assertion below
        // shows.
        ui.tap(R.id.next_button)
        assertEquals("profileColourController", ui.screen)
        ui.tapItem(0, 200)
        ui.tap(R.id.next_button)
        // In the same way, Next with no age chosen stays on the age page.
        ui.tap(R.id.next_button)
        assertEquals("profileAgeController", ui.screen)

        // Cancel asks before leaving, and No keeps the page.
        ui.tap(R.id.cancel_button)
        assertTrue(ui.texts(ui.dialog).contains("Are you sure you want to exit?"))
        ui.tapText("No", ui.dialog)
        assertEquals("profileAgeController", ui.screen)
        // The toolbar's back button asks the same question, and Yes leaves without saving.
        ui.tap(R.id.imageButton_Toolbar)
        ui.tapText("Yes", ui.dialog)
        assertEquals("profileListingController", ui.screen)
        assertEquals(listOf("Create new"), ui.listing())
        // Nothing half-made is stored.
        assertTrue(ProfileUi.guestChildren().isEmpty())
    }

    @Test
    fun profilesAreListedNewestFirstAndTheirIdentifiersKeptInNameOrder() {
        ui = ProfileUi.launch()
        ui.tap(R.id.tryCardview, ui.activity.window.decorView, 2000)
        // The profiles are stored in the order Zoe, Amy, Max.
        listOf("Zoe", "Amy", "Max").forEach { ui.storeProfile(it) }
        ui.tapText("Skip", wait = 2000)
        // The listing shows them in reverse of the storing order.
        assertEquals(listOf("Create new", "Max", "Amy", "Zoe"), ui.listing())
        val root = RealmManager.shared.existingRootUser()!!
        val byName = root.linkedChildUsers.associate { it.name to it.identifier }
        // The root's identifier list follows the names' alphabetical order, Amy, Max, Zoe, not the
        // storing order.
        assertEquals(listOf("Amy", "Max", "Zoe").map { byName[it] }, root.linkedChildUserIdentifiers.toList())
    }

    @Test
    fun leavingAnEditAsksToSaveAndNoKeepsTheStoredProfile() {
        ui = ProfileUi.launch()
        ui.tap(R.id.tryCardview, ui.activity.window.decorView, 2000)
        // Stored with age 5, which the No answer below must keep.
        ui.storeProfile("Sam", colour = "#EE342E", age = 5)
        ui.tapText("Skip", wait = 2000)
        ui.openManageProfiles()
        ui.tapItem(1)
        // a blank name is no edit: leaving asks nothing
        ui.type(R.id.name_edittext, "  ")
        ui.tap(R.id.cancel_button)
        assertEquals("profileListingController", ui.screen)

        ui.tapItem(1)
        ui.tap(R.id.age_container)
        // Changing the age makes the page count as edited.
        ui.tapText("12+", ui.dialog, 2000)
        ui.tap(R.id.imageButton_Toolbar)
        // Leaving an edited page asks whether to save.
        assertTrue(ui.texts(ui.dialog).contains("Save Changes?"))
        ui.tapText("No", ui.dialog)
        assertEquals("profileListingController", ui.screen)
        // Name and age are still those stored before the edit.
        assertEquals(listOf("Sam", 5), ProfileUi.guestChildren().single().let { listOf(it.name, it.ageRange) })

        // delete answered No keeps the profile and the page
        ui.tapItem(1)
        ui.tap(R.id.deleteButton_Toolbar)
        ui.tapText("No", ui.dialog)
        // Answering No to delete keeps the edit page open.
        assertEquals("profileEditController", ui.screen)
        assertEquals(1, ProfileUi.guestChildren().size)
    }
}
