// Stand-in for RevenueCat's store product models (see Purchases.kt in the parent package): a product as
// the store prices it, with its free-trial phase if it has one. Written from the app's calls only.
package com.revenuecat.purchases.models

data class StoreProduct(
    val id: String,
    val price: Price,
    val subscriptionOptions: SubscriptionOptions?,
    val presentedOfferingContext: PresentedOfferingContext?
)

// amountMicros is the price in millionths of the currency unit; formatted is the price as shown.
data class Price(val formatted: String, val amountMicros: Long)

data class PresentedOfferingContext(val offeringIdentifier: String)

data class SubscriptionOptions(val freeTrial: SubscriptionOption?)

data class SubscriptionOption(val freePhase: PricingPhase?)

data class PricingPhase(val billingPeriod: Period, val offerPaymentMode: OfferPaymentMode?)

enum class OfferPaymentMode { FREE_TRIAL }

data class Period(val value: Int, val unit: Unit) {
    enum class Unit { DAY, WEEK, MONTH, YEAR, UNKNOWN }
}
