// Stand-in for RevenueCat's transaction models (see Purchases.kt in the parent package): a purchase the
// store made, and a past one-off purchase. Written from the app's calls only.
package com.revenuecat.purchases.models

data class StoreTransaction(val productIds: List<String>)

data class Transaction(val productIdentifier: String)
