/*
 * Tests the text that ProductInformation builds, trial eligibility derived from customer info, and
 * how SubscriptionClient turns store outcomes into RevenueCatError values. Each test swaps
 * StandInStore.current for an object that overrides a single answer, and the @After method puts
 * back a plain instance. The helper failureOf turns a callback-style client call into its failure
 * by draining the main looper before reading the result.
 */
package uk.co.brivilor.brivilor.twinkloriginals.subscriptions

import android.app.Activity
import android.os.Looper
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.StandInStore
import com.revenuecat.purchases.models.OfferPaymentMode
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.PricingPhase
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.models.SubscriptionOption
import com.revenuecat.purchases.models.SubscriptionOptions
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.purchases.classes.PurchaseData
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.purchases.extensions.toProductType
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.errors.RevenueCatError
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.errors.RevenueCatPurchaseError
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.models.ProductInformation
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.purchaseProvider.RevenueCatPurchaseable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionClient.SubscriptionClient

/** The purchase module's rules: pricing text, trial eligibility, and how store outcomes map to the app's errors. */
@RunWith(RobolectricTestRunner::class)
class PurchaseRulesTest {
    @get:Rule val settled = AppHarness.Settled()

    /**
     * The getter is read on each use, and !! throws if the app has no subscription manager.
     */
    private val manager get() = AppManager.shared.subscriptionManager!!

    @After
    fun unpaid() {
        // Resetting after each test keeps an overridden store from leaking into later tests in the
        // same JVM.
        StandInStore.current = StandInStore()
    }

    /**
     * Builds product information without asking the store: a package named after its type, with
     * one subscription option whose single pricing phase is a free trial of the given period; a
     * null pricing text becomes "".
     */
    private fun product(type: PackageType, price: String, trial: Period) = ProductInformation(
        Package(type.name, type, StoreProduct(type.name, Price(price, 0),
            SubscriptionOptions(SubscriptionOption(PricingPhase(trial, OfferPaymentMode.FREE_TRIAL))), null)),
        manager.productProvider.displayNameService.headerName(type.toProductType()),
        manager.productProvider.displayNameService.pricingText(type.toProductType()) ?: "")

    @Test
    fun pricingTextNamesTheTrialThePriceAndTheRenewal() {
        val monthly = product(PackageType.MONTHLY, "£4.99", Period(7, Period.Unit.DAY))
        // A period of 7 DAY reads as "7 Days Free Trial", and the price gains " a month" for a
        // monthly package.
        assertEquals("7 Days Free Trial", monthly.freeTrialMessageText)
        assertEquals("£4.99 a month", monthly.pricingDisplayText)
        assertTrue(monthly.subscriptionMessage.startsWith(
            "Your ${monthly.appName} monthly subscription will automatically renew at the end of every month, "))
        // once the customer may take the trial, the message opens with it
        monthly.setIsEligibleForTrial()
        // Once the customer is eligible, the trial sentence comes first and the renewal text
        // follows it.
        assertTrue(monthly.subscriptionMessage.startsWith("Your 7 Days Free Trial can be cancelled at anytime before " +
            "the trial duration is complete. After this, your ${monthly.appName} monthly subscription will"))

        val annual = product(PackageType.ANNUAL, "£39.99", Period(1, Period.Unit.WEEK))
        // A period of 1 WEEK gives the singular "Week", and an annual package renews "every year".
        assertEquals("1 Week Free Trial", annual.freeTrialMessageText)
        assertEquals("£39.99 a year", annual.pricingDisplayText)
        assertTrue(annual.subscriptionMessage.contains("annual subscription will automatically renew at the end of every year, "))
    }

    @Test
    fun aCustomerWhoEverHeldAnEntitlementGetsNoTrial() {
        StandInStore.current = object : StandInStore() {
            // The entitlement exists but is inactive, which still counts as having held it.
            override fun customerInfo() = CustomerInfo(EntitlementInfos(mapOf("ultimate" to EntitlementInfo("ultimate", false))))
        }
        val products = runBlocking { manager.productProvider.getOfferingAndAssociatedProducts() }!!.second
        // Checking non-emptiness first matters, because none() is true for an empty list.
        assertTrue(products.isNotEmpty())
        assertTrue(products.none { it.isEligibleForTrial })
    }

    @Test
    fun aStoreWithoutAnOfferingReportsOfferingsNotFound() {
        StandInStore.current = object : StandInStore() {
            override fun offerings() = Offerings(current = null)
        }
        // getCurrentOffering throws when there is no current offering, and runCatching captures
        // the throwable for comparison.
        val error = runCatching { runBlocking { manager.productProvider.getCurrentOffering() } }.exceptionOrNull()
        assertEquals(RevenueCatError.RevenueCatThrowable(RevenueCatPurchaseError.offeringsNotFound), error)
        // The combined offering-and-products call reports the same case as null instead of
        // throwing.
        assertNull(runBlocking { manager.productProvider.getOfferingAndAssociatedProducts() })
    }

    @Test
    fun purchaseOutcomesMapToTheAppsErrors() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The product comes from the default store, before any override below.
        val offered = runBlocking { manager.productProvider.getOfferingAndAssociatedProducts() }!!.second.first()

        // the store completes the purchase, but no subscription is active
        StandInStore.current = object : StandInStore() {
            // The transaction succeeds but the returned customer info has no subscription, which
            // maps to noSubscriptionMade.
            override fun purchase(product: StoreProduct) = StoreTransaction(listOf(product.id)) to CustomerInfo()
        }
        val client = SubscriptionClient(manager.productProvider, manager.userProvider, manager.purchaseManager)
        assertEquals(RevenueCatError.RevenueCatThrowable(RevenueCatPurchaseError.noSubscriptionMade),
            failureOf { done -> client.purchasePackage(activity, offered, done) })

        // a device that cannot pay never reaches the store, and says why
        StandInStore.current = object : StandInStore() {
            override fun canMakePayments() = false
            // purchase throws, so the cannotMakePayments message can only come from the check made
            // before the store is asked; only the messages are compared.
            override fun purchase(product: StoreProduct) = throw AssertionError("the store was asked")
        }
        assertEquals(RevenueCatPurchaseError.cannotMakePayments.message(),
            failureOf { done -> client.purchasePackage(activity, offered, done) }?.message)

        // the customer cancels in the store's sheet
        val cancelling = object : RevenueCatPurchaseable by manager.purchaseManager {
            override fun purchasePackage(activity: Activity, productInformation: ProductInformation,
                                         completion: (data: PurchaseData) -> Unit,
                                         failure: (transaction: StoreTransaction?, info: Pair<Boolean, Result<RevenueCatError.RevenueCatThrowable>>) -> Unit) =
                failure(null, Pair(true, Result.failure(RevenueCatError.RevenueCatThrowable(RevenueCatPurchaseError.userDidCancelPurchase))))
        }
        assertEquals(RevenueCatError.RevenueCatThrowable(RevenueCatPurchaseError.userDidCancelPurchase),
            failureOf { done -> SubscriptionClient(manager.productProvider, manager.userProvider, cancelling).purchasePackage(activity, offered, done) })
    }

    @Test
    fun restoreNeedsAnActiveEntitlementAsWellAsASubscription() {
        StandInStore.current = object : StandInStore() {
            // The subscription is listed but its entitlement is inactive, so restoring fails with
            // unableToRestoreSubscription.
            override fun customerInfo() = CustomerInfo(
                EntitlementInfos(mapOf("ultimate" to EntitlementInfo("ultimate", false))), setOf("subscription.monthly"))
        }
        val client = SubscriptionClient(manager.productProvider, manager.userProvider, manager.purchaseManager)
        assertEquals(RevenueCatError.RevenueCatThrowable(RevenueCatPurchaseError.unableToRestoreSubscription),
            failureOf { done -> client.restorePurchases(done) })
    }

    private fun failureOf(call: ((Result<Pair<PurchaseData, RevenueCatError?>>) -> Unit) -> Unit): Throwable? {
        var result: Result<Pair<PurchaseData, RevenueCatError?>>? = null
        // The completion only stores the result, and idling the main looper then runs any
        // callbacks the client posted.
        call { result = it }
        shadowOf(Looper.getMainLooper()).idle()
        // The assertion fails the test when no outcome arrives; a successful outcome makes the
        // helper return null.
        assertFalse(result == null)
        return result!!.exceptionOrNull()
    }
}
