/*
 * Takes a snapshot of a RevenueCat CustomerInfo at construction: its active entitlements,
 * non-subscription transactions, active subscription ids and original purchase date, each copied
 * into its own mutable field.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.purchaseProvider.models

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.models.Transaction
import java.util.Date

/**
 * A null purchaserInfo gives empty collections and a null date. The fields are set once in init,
 * so reassigning purchaserInfo later does not refresh them.
 */
data class UserPurchaseData(var purchaserInfo: CustomerInfo?) {
    /**
     * Set by the caller after construction. Because it is declared in the body, it is left out of
     * the data class's equals and hashCode.
     */
    var product: StoreProduct? = null
    var transaction: StoreTransaction? = null
    var entitlements: List<EntitlementInfo>
    var nonConsumablePurchases: List<Transaction>
    var activeSubscriptions: MutableSet<String>
    var dateOfPurchase: Date?

    init {
        this.dateOfPurchase = purchaserInfo?.originalPurchaseDate
        // Keeps only active entitlements, taken from the map's values, so the keys are dropped.
        this.entitlements = purchaserInfo?.entitlements?.active?.values?.toMutableList() ?: mutableListOf()
        this.nonConsumablePurchases = purchaserInfo?.nonSubscriptionTransactions?.toMutableList() ?: mutableListOf()
        this.activeSubscriptions = purchaserInfo?.activeSubscriptions?.toMutableSet() ?: mutableSetOf()
    }
}
