package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionProvider.protocols

import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionProvider.protocols.termsAndConditions.TermsAndConditions

/**
 * Without terms and conditions, SubscriptionProvider falls back to the default TermsAndConditions().
 */
data class SubscriptionCustomisation(
    var termsAndConditions: TermsAndConditions? = null
)
