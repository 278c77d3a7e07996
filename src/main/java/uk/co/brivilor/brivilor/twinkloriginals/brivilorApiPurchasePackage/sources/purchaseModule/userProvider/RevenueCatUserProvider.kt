package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.userProvider

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesException
import com.revenuecat.purchases.awaitCustomerInfo
import com.revenuecat.purchases.interfaces.Callback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.helpers.DeviceUtils
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Helpers
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.errors.RevenueCatError
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.errors.RevenueCatPurchaseError

class RevenueCatUserProvider(
    override var entitlementIdentifier: String?,
    override var allowsAndroidDebugLog: Boolean
): RevenueCatUserProvidable {

    var currentUserInfo: MutableLiveData<CustomerInfo> = MutableLiveData(null) // cached customer info, updated whenever new customer info is received

    /// If the current user has an internet connection and can make payments, retrieves the current customer information associated with their account.
    /// - Parameter forceUpdate: Flag to indicate whether the information should be forcefully refreshed.
    /// - Returns: Customer information, or nil if an internet connection is unavailable, the device is an emulator or payments cannot be made.
    override suspend fun getCustomerInformation(forceUpdate: Boolean) : CustomerInfo? {
        // Only an explicit false from the connection check returns early; any other result carries
        // on.
        if (Helpers.collectOnce(Config.hasInternetConnection.asFlow()) == false || DeviceUtils.isEmulator()) return null

        val canMakePayments: Boolean = suspendCoroutine { con ->
            Purchases.canMakePayments(globalContext, callback = object: Callback<Boolean> {
                override fun onReceived(b: Boolean) {
                    con.resume(b)
                }
            })
        }

        if (!canMakePayments) return null

        // If we have our current user info, and we aren't forcing updates then just return that.
        return withContext(Dispatchers.IO) {

            // A cached value is returned without a network call unless forceUpdate is set.
            if (currentUserInfo.value != null && !forceUpdate) {
                return@withContext currentUserInfo.value
            }

            try {
                val info = Purchases.sharedInstance.awaitCustomerInfo()

                // LiveData's value setter must run on the main thread, so the cache write switches
                // back from IO here.
                withContext(Dispatchers.Main) {
                    currentUserInfo.value = info
                }

                return@withContext info
            } catch (exception: PurchasesException) {
                // Every failure is mapped to the same RevenueCat error, so callers only need to
                // catch one type.
                throw RevenueCatError.RevenueCatThrowable(RevenueCatPurchaseError.unableToGetCurrentUserInformation)
            }
            catch (e:Exception) {
                throw RevenueCatError.RevenueCatThrowable(RevenueCatPurchaseError.unableToGetCurrentUserInformation)
            }
        }
    }

    /// Returns whether the current user has an active entitlement.
    /// - Returns: If there is an internet connection and the cached customer info has the entitlement active, returns `true`, else `false`.
    override fun isGoogleSubscriber() : Boolean {

        if (Config.hasInternetConnection.value == true && entitlementIdentifier != null)
            // False when nothing is cached or the entitlement is absent.
            return currentUserInfo.value?.entitlements?.get(entitlementIdentifier!!)?.isActive ?: false

        return false
    }

    override fun configure() {
        CoroutineScope(Dispatchers.IO).launch {
            try {

                // Forcing an update bypasses the cache. A null result (offline, emulator or
                // payments unavailable) is also written, which clears the cache.
                val info = getCustomerInformation(forceUpdate = true)

                withContext(Dispatchers.Main) {
                    currentUserInfo.value = info
                }

            } catch (throwable: RevenueCatError.RevenueCatThrowable) {
                println(throwable.error.message())
            } catch (e: Exception) {
                println(e.message)
            }
        }
    }

    override fun invalidateCustomerInfoCache() {
        // Posted to the main thread so this can be called from any thread; the clear happens
        // later, so a read straight after may still see the old info.
        GlobalScope.launch(Dispatchers.Main) {
            currentUserInfo.value = null
        }
    }

    override fun onReceived(customerInfo: CustomerInfo) {
        currentUserInfo.value = customerInfo
    }
}
