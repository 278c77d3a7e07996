// Stand-in for RevenueCat's callback interfaces (see Purchases.kt in the parent package). Written from
// the app's calls only.
package com.revenuecat.purchases.interfaces

import com.revenuecat.purchases.CustomerInfo

fun interface Callback<T> {
    fun onReceived(result: T)
}

fun interface UpdatedCustomerInfoListener {
    fun onReceived(customerInfo: CustomerInfo)
}
