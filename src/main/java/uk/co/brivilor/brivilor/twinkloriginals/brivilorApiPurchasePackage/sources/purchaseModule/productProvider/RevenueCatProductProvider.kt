/*
 * Loads the current RevenueCat offering, turns its packages into ProductInformation entries with
 * display text from the pricing service, marks each entry's trial eligibility, and rebuilds the
 * discount calculator from the result. getOfferingAndAssociatedProducts drives this chain in
 * order: getCurrentOffering, then getAvailableProducts, then checkProductIsEligibleForTrial, each
 * run on Dispatchers.IO. Any failure in the chain is caught there and turns the whole result into
 * null. The offering and product list are returned to the caller, and discountCalculator is the
 * only property this file reassigns.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider

import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesException
import com.revenuecat.purchases.awaitOfferings
import com.revenuecat.purchases.awaitSyncPurchases
import com.revenuecat.purchases.interfaces.Callback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.purchases.extensions.toProductType
import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.errors.RevenueCatError
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.errors.RevenueCatPurchaseError
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.models.ProductInformation
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.protocols.RevenueCatProductProvidable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionPricingProvider.SubscriptionPricingProvidable

data class RevenueCatProductProvider(
    override var displayNameService: SubscriptionPricingProvidable,
    override var allowsAndroidDebugLog: Boolean,
): RevenueCatProductProvidable {
    override var currentOffering: Offering? = null
    override var availableProducts: List<ProductInformation> = mutableListOf()
    /**
     * Built from the initially empty availableProducts and replaced only after a successful load.
     */
    override var discountCalculator: DiscountCalculator = DiscountCalculator(availableProducts)

    override suspend fun getOfferingAndAssociatedProducts(): Pair<Offering, List<ProductInformation>>? {
        return try {
            val fetchedOffering = withContext(Dispatchers.IO) { getCurrentOffering() }

            val fetchedProducts = withContext(Dispatchers.IO) { getAvailableProducts(fetchedOffering) }
            val checkedProducts = withContext(Dispatchers.IO) { checkProductIsEligibleForTrial(list = fetchedProducts)}
            // Reached only when all three stages succeed, so a failed load keeps the previous
            // calculator.
            discountCalculator =  DiscountCalculator(checkedProducts)
            Pair(fetchedOffering, checkedProducts)
        } catch (e: RevenueCatError.RevenueCatThrowable) { null
        } catch (e: Exception) { null}
    }
    /**
     * Fetch the current offering
     *
     * Errors are thrown as [RevenueCatError.RevenueCatThrowable] with a [RevenueCatPurchaseError]
     * @return Offering the default offering fetched through RevenueCat
    */
    override suspend fun getCurrentOffering(): Offering {
        // A RevenueCatThrowable (no current offering) is rethrown as offeringsNotFound without a
        // retry. A PurchasesException triggers exactly one more fetch, and a failure of that
        // second fetch leaves this method uncaught. Any other exception becomes offeringsNotFound.
        return try {
            fetchCurrentOffering()
        } catch (e: RevenueCatError.RevenueCatThrowable) {
            throw RevenueCatError.RevenueCatThrowable(RevenueCatPurchaseError.offeringsNotFound)
        } catch (e: PurchasesException) {
            fetchCurrentOffering()
        } catch (e: Exception) {
            throw RevenueCatError.RevenueCatThrowable(RevenueCatPurchaseError.offeringsNotFound)
        }
    }

    private suspend fun fetchCurrentOffering(): Offering {
        // awaitOfferings suspends until the offerings arrive; a null current offering is turned
        // into offeringsNotFound.
        return withContext(Dispatchers.IO) {
            Purchases.sharedInstance.awaitOfferings()
        }.current ?: throw RevenueCatError.RevenueCatThrowable(RevenueCatPurchaseError.offeringsNotFound)
    }
    /**
     * Checks whether the given packages are eligible for the free trial. This is fetched in two stages:
     * - Determine whether the device is allowed to make a payment
     * - Checks whether there are any prior entitlements through ``Purchases``.
     *
     * Errors are thrown as [RevenueCatError.RevenueCatThrowable] with a [RevenueCatPurchaseError]
     *
     * @return the given list with the trial eligibility of each product set
     */
    override suspend fun checkProductIsEligibleForTrial(list: List<ProductInformation>): List<ProductInformation> {
        return withContext(Dispatchers.IO) {
            // Leave the eligibility untouched when the device can't make payments
            val canMakePayments = suspendCoroutine<Boolean> { continuation ->
                Purchases.canMakePayments(
                    context = globalContext,
                    callback = Callback<Boolean> { continuation.resume(it) }
                )
            }
            // The list comes back unchanged, keeping whatever isEligibleForTrial values its items
            // already held.
            if (!canMakePayments) {
               return@withContext list
            }

            try {
                val customerInfo = Purchases.sharedInstance.awaitSyncPurchases()

                // This is the same list instance, not a copy, so the flags set in the loop below
                // are visible through it and through the caller's list.
                val checkedList = list
                // Eligible only when the user has no entitlements at all
                val allEntitlements = customerInfo.entitlements.all.isEmpty()

                // Every item gets the same flag. For example, a customer holding one entitlement
                // of any kind makes all products ineligible, while a customer with none makes all
                // of them eligible.
                for (item in list) {
                    item.isEligibleForTrial = allEntitlements
                }

                checkedList
            } catch (e: RevenueCatError.RevenueCatThrowable) {
                throw RevenueCatError.RevenueCatThrowable(RevenueCatPurchaseError.offeringsNotFound)
            } catch (e: Exception) {
                throw RevenueCatError.RevenueCatThrowable(RevenueCatPurchaseError.offeringsNotFound)
            }
        }
    }

    override suspend fun getAvailableProducts(offering: Offering?): List<ProductInformation> {
        // A null offering yields an empty list rather than an error.
        val offering = offering ?: return mutableListOf()

        return mutableListOf<ProductInformation>().apply {
            // Produces one entry per available package, in package order. The package type is
            // mapped to a product type to look up both the header and the pricing text, and a null
            // pricing text is stored as an empty string.
            for (item in offering.availablePackages) {
                val headerName = displayNameService.headerName(item.packageType.toProductType())
                val subtitle = displayNameService.pricingText(item.packageType.toProductType())

                add(
                    ProductInformation(
                        revPackage = item,
                        subscriptionDisplayName = headerName,
                        pricingText = subtitle ?: ""
                    )
                )
            }
        }
    }

}
