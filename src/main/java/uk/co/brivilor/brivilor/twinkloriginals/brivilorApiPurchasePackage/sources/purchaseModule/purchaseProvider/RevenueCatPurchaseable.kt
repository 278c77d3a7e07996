/*
 * Defines the contract for a purchase provider: a payment-capability check, a purchase of one
 * ProductInformation started from an Activity, and a restore. All results are reported through
 * callbacks rather than return values.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.purchaseProvider

import android.app.Activity
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.purchases.classes.PurchaseData
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.errors.RevenueCatError
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.misc.PackageDebuggable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.models.ProductInformation

interface RevenueCatPurchaseable: PackageDebuggable {
    fun canMakePayments(): Boolean
    /**
     * In the failure callback, the Pair's Boolean marks a user cancellation and its Result holds
     * the error. The StoreTransaction may be null.
     */
    fun purchasePackage(activity: Activity,
                        productInformation: ProductInformation,
                        completion: (data: PurchaseData) -> Unit,
                        failure: (transaction: StoreTransaction?, info: Pair<Boolean, Result<RevenueCatError.RevenueCatThrowable>>) -> Unit)
    /**
     * Failure receives the SDK's PurchasesError as is, not a wrapped RevenueCatError.
     */
    fun restorePurchases(complete: (data: PurchaseData) -> Unit,
                         failure: (error: PurchasesError) -> Unit)
}
