package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.protocols

import com.revenuecat.purchases.Offering
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.misc.PackageDebuggable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.DiscountCalculator
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.models.ProductInformation
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionPricingProvider.SubscriptionPricingProvidable

/**
 * Unlike getCurrentOffering, this returns a non-null offering, so an implementation that has no
 * offering must throw rather than return.
 */
interface RevenueCatProductProvidable: PackageDebuggable {
    var currentOffering: Offering?
    var availableProducts: List<ProductInformation>
    var discountCalculator: DiscountCalculator
    /**
     * This is nullable, so callers must cope with no display-name service being set.
     */
    var displayNameService: SubscriptionPricingProvidable?

    suspend fun getCurrentOffering(): Offering?

    suspend fun getAvailableProducts(offering: Offering): List<ProductInformation>

    suspend fun getOfferingAndAssociatedProducts(): Pair<Offering, List<ProductInformation>>

    suspend fun checkProductIsEligibleForTrial(availableProducts: List<ProductInformation>): List<ProductInformation>
}
