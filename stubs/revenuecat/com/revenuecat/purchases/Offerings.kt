// Stand-in for RevenueCat's offerings (see Purchases.kt here): the packages the store offers, each one
// store product of a package type. Written from the app's calls only; the products themselves are
// listed in StandInProducts.kt.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

data class Offerings(val current: Offering?)

data class Offering(val identifier: String, val availablePackages: List<Package>)

data class Package(val identifier: String, val packageType: PackageType, val product: StoreProduct)

enum class PackageType { UNKNOWN, CUSTOM, LIFETIME, ANNUAL, SIX_MONTH, THREE_MONTH, TWO_MONTH, MONTHLY, WEEKLY }
