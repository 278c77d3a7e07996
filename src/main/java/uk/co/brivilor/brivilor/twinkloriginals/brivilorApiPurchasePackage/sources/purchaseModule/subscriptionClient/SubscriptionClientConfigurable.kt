package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionClient

import android.app.Activity

import androidx.lifecycle.MutableLiveData

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.purchases.classes.PurchaseData
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.errors.RevenueCatError
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.models.ProductInformation
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.protocols.RevenueCatProductProvidable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.purchaseProvider.RevenueCatPurchaseable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.userProvider.RevenueCatUserProvidable

/**
 * Observers follow product and purchase progress through these LiveData values rather than return
 * values.
 */
interface SubscriptionClientConfigurable {
    /** Return a list of available [ProductInformation] and that can be purchased from the app store. */
    var availableProducts: MutableLiveData<List<ProductInformation>>

    /** State of loading the available in-app purchases available from the app store. */
    var productLoadingState: MutableLiveData<LoadingState>

    /** State of loading an in-app purchase. */
    var subscriptionLoadingState: MutableLiveData<LoadingState>

    /**
     * The three providers are mutable, so implementations can have them replaced after
     * construction.
     */
    var productProvider: RevenueCatProductProvidable
    var userProvider: RevenueCatUserProvidable
    var purchaseManager: RevenueCatPurchaseable

    /**
     * Requests from the in-app purchase products available from the app store.
     */
    fun fetchProducts()

    /**
     * Logs out the current user.
     */
    fun logout()

    /**
     * Restores the user's purchases.
     */
    fun restorePurchases(didComplete: (Result<Pair<PurchaseData, RevenueCatError?>>) -> Unit)

    /**
     * Purchases an [ProductInformation].
     */
    fun purchasePackage(activity: Activity, productInformation: ProductInformation, didComplete: (Result<Pair<PurchaseData, RevenueCatError?>>) -> Unit)

    /**
     * Observes the network state and fetches the products when needed.
     */
    fun observeNetworkStateAndFetchProductsIfNeeded()
}
