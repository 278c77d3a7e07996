// Stand-in for RevenueCat's CustomerInfo and entitlements (see Purchases.kt here): what the store knows
// of the customer's purchases. Written from the app's calls only. The defaults are a customer who has
// bought nothing: no entitlement, no subscription, no transaction.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.Transaction
import java.util.Date

data class CustomerInfo(
    val entitlements: EntitlementInfos = EntitlementInfos(emptyMap()),
    val activeSubscriptions: Set<String> = emptySet(),
    val nonSubscriptionTransactions: List<Transaction> = emptyList(),
    val originalPurchaseDate: Date? = null
)

data class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo>
        get() = all.filterValues { it.isActive }

    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

data class EntitlementInfo(val identifier: String, val isActive: Boolean)
