package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionProvider.protocols

/**
 * What the subscription provider offers beyond its providers: signing the store's user out.
 */
interface PurchasesConfigurable {
    fun logOutAndClearCurrentData()
}
