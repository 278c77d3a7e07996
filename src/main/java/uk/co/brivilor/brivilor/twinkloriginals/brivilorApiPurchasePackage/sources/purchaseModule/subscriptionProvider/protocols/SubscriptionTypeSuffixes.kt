package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionProvider.protocols

/**
 * The text put after the localised price of each subscription type, e.g. "£4.99" + " a month".
 */
enum class SubscriptionTypeSuffixes(val suffix: String) {
    annual(" a year"),
    custom(""),
    lifetime(" once"),
    monthly(" a month"),
    sixMonth(" every six months"),
    threeMonth(" every three months"),
    twoMonth(" every two months"),
    unknown(""),
    weekly(" a week")
}
