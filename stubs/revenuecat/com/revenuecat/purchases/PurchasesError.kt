// Stand-in for RevenueCat's PurchasesError and PurchasesException (see Purchases.kt here): the error a
// failed call reports, through a callback or thrown by the await functions. Written from the app's calls.
package com.revenuecat.purchases

data class PurchasesError(val message: String)

class PurchasesException(val error: PurchasesError) : Exception(error.message)
