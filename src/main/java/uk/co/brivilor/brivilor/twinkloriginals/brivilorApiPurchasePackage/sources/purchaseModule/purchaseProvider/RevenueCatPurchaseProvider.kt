/*
 * Runs purchases and restores through the RevenueCat Purchases singleton and passes the results to
 * the caller's callbacks as PurchaseData. purchasePackage checks canMakePayments first and then
 * starts the store flow from the given Activity. On success, PurchaseData carries the customer
 * info, the transaction and the product. On failure, the callback gets a Pair of a user-cancelled
 * flag and a wrapped RevenueCatError. restorePurchases skips the payment check and passes the
 * SDK's PurchasesError on unchanged. Neither method returns a value; results arrive only through
 * the callbacks.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.purchaseProvider

import android.app.Activity
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.restorePurchasesWith
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.purchases.classes.PurchaseData
import uk.co.brivilor.brivilor.twinkloriginals.NewApplication
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.errors.RevenueCatError
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.errors.RevenueCatPurchaseError
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.models.ProductInformation

class RevenueCatPurchaseProvider(override var allowsAndroidDebugLog: Boolean = false) : RevenueCatPurchaseable {

    override fun canMakePayments(): Boolean {
        var result = true
        // Defaults to true; the callback overwrites it with the store's answer
        Purchases.canMakePayments(NewApplication.instance) { result = it }
        return result
    }

    override fun purchasePackage(activity: Activity,
                                 productInformation: ProductInformation,
                                 completion: (data: PurchaseData) -> Unit,
                                 failure: (transaction: StoreTransaction?, info: Pair<Boolean, Result<RevenueCatError.RevenueCatThrowable>>) -> Unit) {
        // When payments are unavailable, the store is never contacted and failure is called
        // straight away.
        if (canMakePayments()) {
            val product = productInformation.product

            // The store flow is built from the Activity and the product's StoreProduct. Its result
            // comes back through exactly one of the two lambdas below.
            Purchases.sharedInstance.purchaseWith(
                PurchaseParams.Builder(activity, product).build(),
                onError = { error, userCancelled ->
                    println("In error of purchaseProductWith ${error.message}")
                    if (userCancelled) {
                        // The first element of the Pair is the cancelled flag, which is true here,
                        // so callers can tell a user cancel apart from a real error.
                        failure(null, Pair(userCancelled, Result.failure(RevenueCatError.RevenueCatThrowable(RevenueCatPurchaseError.userDidCancelPurchase))))
                    } else {
                        val errorMessage = error.message
                        // For any other error, the flag is false and the SDK's message is wrapped
                        // in a RevenueCatCustomThrowable. The transaction is null in both error
                        // branches.
                        failure(null, Pair(false, Result.failure(RevenueCatError.RevenueCatCustomThrowable(errorMessage))))
                    }
                },
                onSuccess = { transaction, customerInfo ->
                    val data = PurchaseData(customerInfo)
                    data.transaction = transaction
                    data.product = product

                    println("In completion of purchaseProductWith")
                    completion(data)
                })
        } else {
            println("In cannot MakePayments")
            // Reports the cannot-pay case the same way as a non-cancel store error, with the flag
            // false and a null transaction.
            failure(null, Pair(false, Result.failure(RevenueCatError.RevenueCatThrowable(RevenueCatPurchaseError.cannotMakePayments))))
        }
    }

    override fun restorePurchases(complete: (data: PurchaseData) -> Unit,
                                  failure: (error: PurchasesError) -> Unit) {
        // Only customer info goes into PurchaseData here; unlike the purchase path, no transaction
        // or product is set.
        Purchases.sharedInstance
            .restorePurchasesWith(
                onError = { error ->
                    failure(error)
                },
                onSuccess = { purchaserInfo ->
                    val data = PurchaseData(purchaserInfo)
                    complete(data)
                }
            )
    }
}
