package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionProvider.protocols

/**
 * The header shown for each subscription type. ProductInformation lowercases it inside the renewal
 * message ("Your <app> monthly subscription will automatically renew ...").
 */
enum class SubscriptionTypeHeaderNames(val headerName: String) {
    annual("Annual Subscription"),
    custom("Subscription"),
    lifetime("Lifetime Access"),
    monthly("Monthly Subscription"),
    sixMonth("Six Month Subscription"),
    threeMonth("Three Month Subscription"),
    twoMonth("Two Month Subscription"),
    unknown("Subscription"),
    weekly("Weekly Subscription")
}
