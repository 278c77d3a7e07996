// Stand-in for RevenueCat's Purchases SDK (com.revenuecat.purchases), a billing service client that is
// not served here. Written from the app's calls only. It asks no server and no store: every answer
// comes from StandInStore.current, whose default answers UNPAID (see StandInStore.kt). Callbacks of a
// purchase or restore arrive later on the main thread, as the SDK's do.
package com.revenuecat.purchases

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.revenuecat.purchases.interfaces.Callback
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.models.StoreTransaction

class Purchases private constructor(val configuration: PurchasesConfiguration) {

    var updatedCustomerInfoListener: UpdatedCustomerInfoListener? = null

    fun removeUpdatedCustomerInfoListener() {
        updatedCustomerInfoListener = null
    }

    // The stand-in never logs a user in, so the current user is anonymous and stays so.
    fun logOut() = log("logOut: the current user is anonymous")

    companion object {
        @JvmStatic
        var logLevel: LogLevel = LogLevel.INFO

        @Volatile
        private var instance: Purchases? = null

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases.configure has not been called")

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { instance = it }

        @JvmStatic
        fun canMakePayments(context: Context, callback: Callback<Boolean>) =
            callback.onReceived(StandInStore.current.canMakePayments())
    }
}

enum class LogLevel { DEBUG, INFO }

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

internal fun log(message: String) {
    if (Purchases.logLevel == LogLevel.DEBUG) Log.d("Purchases", message)
}

private fun onMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

suspend fun Purchases.awaitOfferings(): Offerings =
    StandInStore.current.offerings().also { log("offerings: $it") }

suspend fun Purchases.awaitCustomerInfo(): CustomerInfo =
    StandInStore.current.customerInfo().also { log("customer info: $it") }

// The store holds no purchase the customer info does not already show.
suspend fun Purchases.awaitSyncPurchases(): CustomerInfo =
    StandInStore.current.customerInfo().also { log("synced: $it") }

fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (error: PurchasesError, userCancelled: Boolean) -> Unit,
    onSuccess: (purchase: StoreTransaction?, customerInfo: CustomerInfo) -> Unit
) {
    val store = StandInStore.current
    onMain {
        val bought = try {
            store.purchase(purchaseParams.storeProduct)
        } catch (e: PurchasesException) {
            log("purchase failed: ${e.error}")
            return@onMain onError(e.error, false)
        }
        onSuccess(bought.first, bought.second)
    }
}

// The store holds no purchase the customer info does not already show.
fun Purchases.restorePurchasesWith(
    onError: (error: PurchasesError) -> Unit,
    onSuccess: (customerInfo: CustomerInfo) -> Unit
) {
    val store = StandInStore.current
    onMain {
        val info = try {
            store.customerInfo()
        } catch (e: PurchasesException) {
            return@onMain onError(e.error)
        }
        log("restored: $info")
        onSuccess(info)
    }
}
