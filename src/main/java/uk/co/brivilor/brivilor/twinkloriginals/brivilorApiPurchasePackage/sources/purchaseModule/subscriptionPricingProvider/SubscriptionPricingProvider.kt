/*
 * Reads each product type's header and pricing text from the injected storage, and returns a fixed
 * default string when nothing is stored under the key.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionPricingProvider

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.purchases.enums.ProductType
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.sharedPreferences.SharedPreferencesKeys
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.sharedPreferences.SharedPreferencesProvidable

val SUBSCRIPTION_PRICING_PROVIDER_FILENAME = "uk.co.brivilor.brivilor.twinkloriginals.SubscriptionPricingProviderPrefs"

class SubscriptionPricingProvider(
    var storage: SharedPreferencesProvidable,
    ): SubscriptionPricingProvidable, SharedPreferencesProvidable {
    /**
     * Although the return type is nullable, this never returns null: a missing price-suffix entry
     * yields "Default Pricing". The keys match the ones SubscriptionProvider writes when it is
     * constructed.
     */
    override fun pricingText(type: ProductType): String? = this.storage.string(SharedPreferencesKeys.priceSuffixKey(type)) ?: "Default Pricing"
    override fun headerName(type: ProductType): String = this.storage.string(SharedPreferencesKeys.displayTextKey(type)) ?: "Default Name"
}
