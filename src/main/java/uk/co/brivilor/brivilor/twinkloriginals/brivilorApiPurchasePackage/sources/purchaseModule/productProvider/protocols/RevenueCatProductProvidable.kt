/*
 * Declares what a RevenueCat product source must offer. It keeps the current Offering, the
 * ProductInformation list built from it, and the DiscountCalculator and
 * SubscriptionPricingProvidable it works with, and it exposes suspend functions that fetch each of
 * these.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.protocols

import com.revenuecat.purchases.Offering
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.misc.PackageDebuggable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.DiscountCalculator
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.models.ProductInformation
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionPricingProvider.SubscriptionPricingProvidable

interface RevenueCatProductProvidable: PackageDebuggable {
    var currentOffering: Offering?
    var availableProducts: List<ProductInformation>
    var discountCalculator: DiscountCalculator
    var displayNameService: SubscriptionPricingProvidable

    /**
     * Nullable, so callers must handle the case where no current offering is returned.
     */
    suspend fun getCurrentOffering(): Offering?

    suspend fun getAvailableProducts(offering: Offering?): List<ProductInformation>

    /**
     * A null result means no pair was produced. When a pair is returned, its Offering is non-null,
     * unlike the result of getCurrentOffering.
     */
    suspend fun getOfferingAndAssociatedProducts(): Pair<Offering, List<ProductInformation>>?

    suspend fun checkProductIsEligibleForTrial(availableProducts: List<ProductInformation>): List<ProductInformation>
}
