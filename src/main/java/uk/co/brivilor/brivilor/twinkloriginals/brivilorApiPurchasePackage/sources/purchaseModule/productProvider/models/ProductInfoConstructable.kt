/*
 * Describes the display fields that a purchasable product exposes, plus a hook that marks the
 * product as trial-eligible.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.models

interface ProductInfoConstructable {
    var subscriptionDisplayName: String
    var localizedPrice: String?
    var pricingDisplayText: String
    var debugDescription: String
    var subscriptionMessage: String
    var freeTrialMessageText: String?
    var isEligibleForTrial: Boolean
    /**
     * Nullable, so implementers may leave it unset when no identifier is known.
     */
    var productIdentifier: String?
    fun setIsEligibleForTrial()
}
