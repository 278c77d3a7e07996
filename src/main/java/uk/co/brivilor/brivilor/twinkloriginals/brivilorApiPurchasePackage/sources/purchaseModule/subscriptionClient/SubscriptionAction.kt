/*
 * Lists two subscription operations, restore and purchase, as enum constants.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionClient

enum class SubscriptionAction  {
    restore,
    purchase
}
