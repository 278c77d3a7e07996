/*
 * Copies a RevenueCat CustomerInfo into plain fields once, in init: the active entitlements,
 * non-subscription transactions, active subscription IDs and original purchase date. A null
 * CustomerInfo gives empty lists and a null date.
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.purchases.classes

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.models.Transaction
import java.util.Date

class PurchaseData (purchaserInfo: CustomerInfo?){

    var entitlements : List<EntitlementInfo> = ArrayList()
    var nonConsumablePurchases : List<Transaction> = ArrayList()
    var activeSubscriptions : MutableList<String> = ArrayList()
    var dateOfPurchase : Date? = null
    /**
     * The constructor never sets transaction or product, so both stay null until a caller assigns
     * them.
     */
    var transaction: StoreTransaction? = null
    var product : StoreProduct? = null

    init {
        entitlements = purchaserInfo?.entitlements?.active?.values?.map { it } ?: ArrayList()
        nonConsumablePurchases = purchaserInfo?.nonSubscriptionTransactions ?: ArrayList()
        activeSubscriptions = purchaserInfo?.activeSubscriptions?.toMutableList() ?: ArrayList()
        dateOfPurchase = purchaserInfo?.originalPurchaseDate
    }

}
