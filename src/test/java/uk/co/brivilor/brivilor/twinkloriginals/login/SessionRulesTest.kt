/*
 * Tests the session layer by calling it directly rather than through screens:
 * BrivilorServerController's login calls, LoginManageable's Result callbacks, and the
 * AppManager.shared properties that decide access. Before each test, signedOut starts the server,
 * launches the app, logs out and removes both sample accounts' plans. After each test, unpaid
 * resets the two shared settings a test may change: StandInStore.current and
 * requiredSubscriptionForApp. Store-based access is driven by replacing StandInStore.current.
 * Connectivity changes are pushed through the ConnectivityManager shadow's registered callbacks.
 */
package uk.co.brivilor.brivilor.twinkloriginals.login

import android.net.ConnectivityManager
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.StandInStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.AppUserType
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.BrivilorServerController
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.errors.BrivilorAPIError
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.errors.BrivilorError
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.BrivilorPackage
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.credentials.LearnerCredentials
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.credentials.UserCredentials
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.publicc.LoginManageable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import java.util.Date

/**
 * The rules under sign-in and the session: the account server controller, the login
 * manager's Result callbacks, credential storage, and the access check's branches.
 */
@RunWith(RobolectricTestRunner::class)
class SessionRulesTest {
    @get:Rule val settled = AppHarness.Settled()

    /**
     * A getter reads AppManager.shared on every use, never a copy captured at construction.
     */
    private val app get() = AppManager.shared

    @Before
    fun signedOut() = runBlocking {
        AppHarness.startServer()
        // Only the launch's effects are needed, and the activity is not kept.
        AppHarness.launch()
        BrivilorServerController.forceLogout()
        listOf("parent@example.com", "pupil1").forEach { AppHarness.server!!.grantSubscription(it, "") }
    }

    @After
    fun unpaid() {
        // Both values outlive a test, so they are put back here whatever the test changed.
        StandInStore.current = StandInStore()
        app.requiredSubscriptionForApp = null
    }

    @Test
    fun nobodySignedInHasNoAccess() {
        assertNull(app.currentUserTypeAndIdentifier)
        assertEquals(BrivilorPackage.unknown, app.currentBrivilorSubscriptionPackageForUser)
        assertFalse(app.isUltimateUser)
    }

    @Test
    fun aParentWithAPlanIsStoredAndHasAccess() = runBlocking {
        AppHarness.server!!.grantSubscription("parent@example.com", "Ultimate Bundle")
        BrivilorServerController.loginRecursively("parent@example.com", "secret1")
        val stored = app.userCredentials!!
        assertEquals(listOf("parent@example.com", "1001", "Ultimate Bundle"), listOf(stored.email, stored.userID, stored.subscription))
        assertEquals(AppUserType.brivilorUser to "1001", app.currentUserTypeAndIdentifier)
        assertEquals(BrivilorPackage.ultimate, app.currentBrivilorSubscriptionPackageForUser)
        assertTrue(app.hasPaidBrivilorSubscription && app.isUltimateUser)
        assertFalse(app.isBrivilorAdministrator)
        // an app that asks for another package refuses this one
        app.requiredSubscriptionForApp = BrivilorPackage.core
        assertFalse(app.hasPaidBrivilorSubscription || app.isUltimateUser)
    }

    @Test
    fun anAdministratorHasAccess() = runBlocking {
        // The plan name "brivilorAdministrator" makes the user type admin and also counts as
        // ultimate.
        AppHarness.server!!.grantSubscription("parent@example.com", "brivilorAdministrator")
        BrivilorServerController.loginRecursively("parent@example.com", "secret1")
        assertEquals(AppUserType.admin, app.currentUserTypeAndIdentifier!!.first)
        assertTrue(app.isBrivilorAdministrator && app.isUltimateUser)
    }

    @Test
    fun aLearnerWithUltimateHasAccessButNoPackage() = runBlocking {
        AppHarness.server!!.grantSubscription("pupil1", "Ultimate Bundle")
        val learner = BrivilorServerController.loginRecursively("pupil1", "pencil1") as LearnerCredentials
        // The learner is linked to account 1001, the parent's identifier. The learner's
        // credentials are still kept apart from userCredentials.
        assertEquals(1001, learner.linkedAccountID)
        assertNull(app.userCredentials)
        assertEquals(AppUserType.learner to "2001", app.currentUserTypeAndIdentifier)
        assertTrue(app.isAppAccessGrantedToLearner && app.isUltimateUser)
        // Access comes through the learner grant, and no package is recorded for the user.
        assertEquals(BrivilorPackage.unknown, app.currentBrivilorSubscriptionPackageForUser)
    }

    @Test
    fun aLearnerWithoutUltimateIsRefused() = runBlocking {
        // runCatching turns the thrown refusal into a value so it can be compared with the
        // expected wrapped error.
        val error = runCatching { BrivilorServerController.loginLearner("pupil1", "pencil1") }.exceptionOrNull()
        assertEquals(BrivilorError.BrivilorAPIThrowable(BrivilorAPIError.notUltimateUser), error)
        assertNull(app.learnerCredentials)
        assertFalse(app.isUltimateUser)
    }

    @Test
    fun parentCredentialsComeBeforeLearnerCredentials() = runBlocking {
        listOf("parent@example.com", "pupil1").forEach { AppHarness.server!!.grantSubscription(it, "Ultimate Bundle") }
        BrivilorServerController.loginLearner("pupil1", "pencil1")
        BrivilorServerController.loginBrivilorUser("parent@example.com", "secret1")
        // With both kinds signed in, the parent's pair and credentials are the ones reported.
        assertEquals(AppUserType.brivilorUser to "1001", app.currentUserTypeAndIdentifier)
        assertTrue(app.currentUserCredentials is UserCredentials)
        // One forceLogout clears both the parent and the learner credentials.
        BrivilorServerController.forceLogout()
        assertNull(app.currentUserCredentials)
    }

    @Test
    fun aGoogleSubscriberHasAccessWhileOnlineUntilSignOut() = runBlocking {
        StandInStore.current = object : StandInStore() {
            // The store reports an active "ultimate" entitlement and one active subscription.
            override fun customerInfo() = CustomerInfo(
                entitlements = EntitlementInfos(mapOf("ultimate" to EntitlementInfo("ultimate", true))),
                activeSubscriptions = setOf("monthly")
            )
        }
        // configure() makes the provider fetch customer info, and the idle lets that result
        // arrive.
        app.subscriptionManager!!.userProvider.configure()
        AppHarness.idle(1000)
        assertTrue(app.isGoogleSubscriber && app.isUltimateUser)
        network { it.onLost(ShadowNetwork.newInstance(1)) }
        assertFalse(app.isGoogleSubscriber)
        // Connectivity is restored before sign-out, so the final false comes from sign-out and not
        // from being offline.
        network { it.onAvailable(ShadowNetwork.newInstance(1)) }
        // signing out drops the store's customer data
        LoginManageable().logUserOut()
        AppHarness.idle(500)
        assertFalse(app.isGoogleSubscriber || app.isUltimateUser)
    }

    @Test
    fun credentialsValidatedThreeWeeksAgoAreSignedOut() = runBlocking {
        AppHarness.server!!.grantSubscription("parent@example.com", "Ultimate Bundle")
        val credentials = BrivilorServerController.loginBrivilorUser("parent@example.com", "secret1")
        // 86_400_000 ms is one day. Credentials last validated 20 days ago are kept, while 21 days
        // clears them, so the limit lies between the two.
        BrivilorServerController.processGracePeriod(credentials.copy(dataLastValidated = Date(System.currentTimeMillis() - 20L * 86_400_000)))
        AppHarness.idle(300)
        assertNotNull(app.userCredentials)
        BrivilorServerController.processGracePeriod(credentials.copy(dataLastValidated = Date(System.currentTimeMillis() - 21L * 86_400_000)))
        AppHarness.idle(300)
        assertNull(app.userCredentials)
    }

    @Test
    fun validationReplaysTheStoredLogin() = runBlocking {
        // With nobody signed in, the check passes.
        assertTrue(LoginManageable().userDidPassBrivilorValidation())
        AppHarness.server!!.grantSubscription("pupil1", "Ultimate Bundle")
        BrivilorServerController.loginLearner("pupil1", "pencil1")
        assertTrue(LoginManageable().userDidPassBrivilorValidation())
        AppHarness.server!!.grantSubscription("pupil1", "")
        // Removing the plan on the server alone turns the result false, so the check asks the
        // server again with the stored login.
        assertFalse(LoginManageable().userDidPassBrivilorValidation())
    }

    @Test
    fun theLoginManagerReportsEachOutcomeOnce() = runBlocking {
        AppHarness.server!!.grantSubscription("parent@example.com", "Ultimate Bundle")
        val results = mutableListOf<Result<Any>>()
        val manager = LoginManageable()
        // Each callback returns null after recording its Result.
        manager.logBrivilorUserIn("parent@example.com", "secret1") { results.add(it); null }
        manager.logBrivilorUserIn("parent@example.com", "wrong") { results.add(it); null }
        manager.logPupilIn("pupil1", "pencil1") { results.add(it); null }
        manager.logPupilIn("pupil1", "") { results.add(it); null }
        // Four calls give exactly four Results in call order: one success and three errors.
        assertEquals(4, results.size)
        assertEquals("1001", (results[0].getOrThrow() as UserCredentials).userID)
        val errors = results.drop(1).map { (it.exceptionOrNull() as BrivilorError.BrivilorAPIThrowable).error }
        // pupil1 has no plan here, so a correct password gives notUltimateUser, while an empty
        // password gives passwordEmpty.
        assertEquals(listOf(BrivilorAPIError.cannotLogin, BrivilorAPIError.notUltimateUser, BrivilorAPIError.passwordEmpty), errors)
    }

    /** What the OS tells the app's network callback; the app posts it to the main thread. */
    private fun network(event: (ConnectivityManager.NetworkCallback) -> Unit) {
        // Every registered network callback receives the event. The 100 ms idle then runs the
        // app's main-thread post before assertions read the flag.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach(event)
        AppHarness.idle(100)
    }
}
