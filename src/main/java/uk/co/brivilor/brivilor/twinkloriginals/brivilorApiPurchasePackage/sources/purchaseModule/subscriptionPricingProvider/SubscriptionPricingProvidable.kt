/*
 * Declares the per-product-type lookups for a header name and a nullable pricing text.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionPricingProvider

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.purchases.enums.ProductType

interface SubscriptionPricingProvidable
{
    fun headerName(type: ProductType): String
    fun pricingText(type: ProductType): String?
}
