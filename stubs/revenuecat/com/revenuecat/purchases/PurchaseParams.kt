// Stand-in for RevenueCat's PurchaseParams (see Purchases.kt here): what purchaseWith is asked to buy.
// Written from the app's calls only.
package com.revenuecat.purchases

import android.app.Activity
import com.revenuecat.purchases.models.StoreProduct

class PurchaseParams private constructor(val activity: Activity, val storeProduct: StoreProduct) {
    class Builder(private val activity: Activity, private val storeProduct: StoreProduct) {
        fun build() = PurchaseParams(activity, storeProduct)
    }
}
