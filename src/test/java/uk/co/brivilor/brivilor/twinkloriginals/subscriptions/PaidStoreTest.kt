/*
 * Walks the one path that ends in an ultimate user. A StandInStore subclass reports no
 * entitlements until its purchase runs; after that, customerInfo returns an active ultimate
 * entitlement and a monthly subscription. The store is installed before the app starts. The test
 * then reaches the subscription screen through the shared login and parental-gate helpers, taps
 * subscribe, and checks both the screen and the user state.
 */
package uk.co.brivilor.brivilor.twinkloriginals.subscriptions

import android.view.View
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.StandInStore
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager

/** The purchase check holds unless the store is paid, and only test code makes it so. */
@RunWith(RobolectricTestRunner::class)
class PaidStoreTest {

    /** The one paid path: test code sets the store to paid; buying then makes the user ultimate. */
    @Test
    fun aPaidStoreUnlocksTheUltimateUser() {
        val store = object : StandInStore() {
            var paid = false
            // paid switches the answer, so the same object reports the state before and after
            // buying.
            override fun customerInfo() = if (!paid) CustomerInfo() else CustomerInfo(
                EntitlementInfos(mapOf(AppManager.ENTITLEMENT_ULTIMATE to EntitlementInfo(AppManager.ENTITLEMENT_ULTIMATE, true))),
                setOf("subscription.monthly"))
            override fun purchase(product: StoreProduct): Pair<StoreTransaction, CustomerInfo> {
                paid = true
                // paid is set first, so the returned customer info already carries the active
                // entitlement.
                return StoreTransaction(listOf(product.id)) to customerInfo()
            }
        }
        StandInStore.current = store
        val activity = start()
        val screen = openSubscription(activity)
        assertFalse(AppManager.shared.isUltimateUser)
        screen.findViewById<View>(R.id.subscribeButton).performClick()
        AppHarness.idle(3000)
        // A completed purchase leaves the subscription screen for the profile listing.
        assertEquals("profileListingController", AppHarness.screen(activity))
        assertTrue(AppManager.shared.isUltimateUser)
    }
}
