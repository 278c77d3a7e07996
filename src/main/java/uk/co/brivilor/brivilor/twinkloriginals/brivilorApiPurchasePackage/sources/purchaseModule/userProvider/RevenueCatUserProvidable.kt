package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.userProvider

import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.misc.PackageDebuggable

/**
 * The store's view of the current user: their customer information and whether they hold the
 * entitlement named by entitlementIdentifier.
 */
interface RevenueCatUserProvidable: PackageDebuggable, UpdatedCustomerInfoListener {
    var entitlementIdentifier: String?

    suspend fun getCustomerInformation(forceUpdate: Boolean): CustomerInfo?

    fun isGoogleSubscriber(): Boolean

    fun configure()

    fun invalidateCustomerInfoCache()
}
