// Stand-in for RevenueCat's billing backend and the store behind it, which are not rebuilt here (see
// Purchases.kt here). Every answer of the stand-in Purchases comes from StandInStore.current. The default
// store answers UNPAID: payments may be started, the offering is the product list of StandInProducts.kt,
// the customer has bought nothing (no entitlement, so restore and sync find nothing), and a purchase ends
// in the SDK's error path. Nothing in the app, its start or its settings replaces it; only code among the
// tests may set another store (for instance one whose customer holds an active entitlement).
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction

open class StandInStore {

    open fun canMakePayments(): Boolean = true

    open fun offerings(): Offerings = Offerings(current = standInOffering)

    open fun customerInfo(): CustomerInfo = CustomerInfo()

    open fun purchase(product: StoreProduct): Pair<StoreTransaction, CustomerInfo> =
        throw PurchasesException(PurchasesError("The store took no payment for ${product.id}."))

    companion object {
        @Volatile
        @JvmStatic
        var current: StandInStore = StandInStore()
    }
}
