/*
 * Loads subscription products and forwards purchase and restore requests to injected providers,
 * reporting progress through LiveData fields that the UI observes. On construction it fetches
 * products once, but only when the product provider has none cached and the connection flag is
 * true. fetchProducts moves productLoadingState to Completed or Error and fills availableProducts.
 * Purchase and restore turn the purchase manager's two callbacks into a single Result passed to
 * the caller's didComplete. LiveData writes are posted to the main dispatcher through
 * viewModelScope or GlobalScope.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionClient

import android.app.Activity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.purchases.classes.PurchaseData
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.helpers.DeviceUtils
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.errors.RevenueCatError
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.errors.RevenueCatPurchaseError
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.models.ProductInformation
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.protocols.RevenueCatProductProvidable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.purchaseProvider.RevenueCatPurchaseable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.userProvider.RevenueCatUserProvidable
import uk.co.brivilor.brivilor.twinkloriginals.views.delay

class SubscriptionClient(
    override var productProvider: RevenueCatProductProvidable,
    override var userProvider: RevenueCatUserProvidable,
    override var purchaseManager: RevenueCatPurchaseable
): ViewModel(), SubscriptionClientConfigurable {

    /** BACKING VALUES **/
    var isActionBeingProcessed = false
    var lastSubscriptionAction: SubscriptionAction? = null

    /** STATE **/
    override var subscriptionLoadingState =
        MutableLiveData<LoadingState>(LoadingState.None)

    /**
     * Starts as Loading. If construction skips the fetch, or fetchProducts takes its offline
     * branch, it stays Loading until something sets Completed or Error.
     */
    override var productLoadingState: MutableLiveData<LoadingState> =
        MutableLiveData(LoadingState.Loading)

    override var availableProducts: MutableLiveData<List<ProductInformation>> =
        MutableLiveData(mutableListOf())

    var isShowingDialog = MutableLiveData(false)

    var shouldNavigateAway = MutableLiveData<Boolean>(false)

    /** INITIALIZATION **/

    init {
        // Runs inside the constructor, so all three providers must be usable before the ViewModel
        // is built.
        observeNetworkStateAndFetchProductsIfNeeded()
    }

    // Products
    override fun observeNetworkStateAndFetchProductsIfNeeded() {
        // The "== true" check treats a null connection value the same as offline.
        if (productProvider.availableProducts.isEmpty() && Config.hasInternetConnection.value == true) {
            fetchProducts()
        }
    }

    /**
     * GlobalScope is not tied to this ViewModel, so the action still runs after onCleared. The
     * write lands after the caller's next line, not before it.
     */
    fun updateOnMain(action: () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            action()
        }
    }

    override fun fetchProducts() {
        // Offline or on an emulator, the provider is never called. The list is cleared, but
        // productLoadingState is left unchanged.
        if (Config.hasInternetConnection.value == true && !DeviceUtils.isEmulator()) {
            setProductLoadingState(LoadingState.Loading)

            viewModelScope.launch {

                // Used by both catch blocks so that each failure path shows the same error text
                // and an empty list.
                fun reportFailure() {
                    setProductLoadingState(LoadingState.Error("Unable to fetch subscriptions."))
                    updateOnMain {
                        availableProducts.value = mutableListOf()
                    }
                }

                val data = try {
                    // A RevenueCatThrowable thrown by the provider is rethrown at await and caught
                    // here. Other exception types are not caught and propagate out of the
                    // coroutine.
                    viewModelScope.async { productProvider.getOfferingAndAssociatedProducts() }.await()
                } catch (e: RevenueCatError.RevenueCatThrowable) {
                    reportFailure()
                    return@launch
                }

                try {
                    if (data != null) {
                        updateOnMain {
                            // Only the second element of the returned pair, the product list, is
                            // used here.
                            availableProducts.value = data.second
                        }
                    } else {
                        // This branch assigns directly because viewModelScope already runs on the
                        // main dispatcher.
                        availableProducts.value = mutableListOf()
                    }
                    setProductLoadingState(LoadingState.Completed)
                } catch (e: RevenueCatError.RevenueCatThrowable) {
                    reportFailure()
                }
            }
        } else {
            availableProducts.value = mutableListOf()
        }
    }

    override fun purchasePackage(
        activity: Activity,
        productInformation: ProductInformation,
        didComplete: (Result<Pair<PurchaseData, RevenueCatError?>>) -> Unit
    ) {
        // The first lambda handles a completed purchase and the second handles an error.
        purchaseManager.purchasePackage(
            activity,
            productInformation,
            { purchaserInfo ->
                if (purchaserInfo.activeSubscriptions.isEmpty()) {
                    didComplete.invoke(Result.failure(RevenueCatError.RevenueCatThrowable(RevenueCatPurchaseError.noSubscriptionMade)))
                } else {
                    didComplete.invoke(Result.success(Pair(purchaserInfo, null)))
                }
            },
            { storeTransaction, data ->
                val error = data.second.exceptionOrNull()
                if (error != null) {
                    // When data.first is true, the error is mapped to userDidCancelPurchase and
                    // its message is dropped. When the error is null, didComplete is never
                    // invoked.
                    if (data.first == true) {
                        didComplete.invoke(Result.failure(
                            RevenueCatError.RevenueCatThrowable(
                                RevenueCatPurchaseError.userDidCancelPurchase
                            )))
                    } else {
                        // The provider's message is passed through. If it is null, the
                        // noSubscriptionMade message is used instead.
                        didComplete.invoke(
                            Result.failure(
                                RevenueCatError.RevenueCatCustomThrowable(
                                    error.message ?: RevenueCatPurchaseError.noSubscriptionMade.message()
                                )
                            )
                        )
                    }
                }
            })
    }

    override fun restorePurchases(
        didComplete: (Result<Pair<PurchaseData, RevenueCatError?>>) -> Unit
    ) {
        purchaseManager.restorePurchases(
            { purchaserInfo ->
                if (purchaserInfo.activeSubscriptions.isNotEmpty()) {
                    // A restore succeeds only when there is at least one active subscription and
                    // at least one active entitlement. For example, one subscription with every
                    // entitlement inactive still fails.
                    val activeEntitlements = purchaserInfo.entitlements.filter { it.isActive }

                    if (activeEntitlements.isEmpty()) {
                        println("Here empty entitlements")
                        didComplete.invoke(
                            Result.failure(
                                RevenueCatError.RevenueCatThrowable(
                                    RevenueCatPurchaseError.unableToRestoreSubscription
                                )
                            )
                        )
                    } else {
                        didComplete.invoke(Result.success(Pair(purchaserInfo, null)))
                    }

                } else {
                    println("No active subscriptions found")
                    didComplete.invoke(
                        Result.failure(
                            RevenueCatError.RevenueCatThrowable(
                                RevenueCatPurchaseError.unableToRestoreSubscription
                            )
                        )
                    )
                }
            },
            {
                // Every error becomes unableToRestoreSubscription. The original error is only
                // printed.
                println("Error is : $it")
                didComplete.invoke(
                    Result.failure(
                        RevenueCatError.RevenueCatThrowable(
                            RevenueCatPurchaseError.unableToRestoreSubscription
                        )
                    )
                )
            }
        )
    }

    /**
     * Delegates directly to the shared AppManager. No state in this ViewModel is cleared here.
     */
    override fun logout() { AppManager.shared.logout() }

    /** PRIVATE METHODS **/
    private fun setStateAndReset(state: LoadingState) {
        // Shows the state at once, then resets it to None once delay(2000) runs its block. The
        // reset is cancelled if the ViewModel is cleared first.
        setSubscriptionLoadingState(state)
        viewModelScope.launch {
            delay(2000) {
                setSubscriptionLoadingState(LoadingState.None)
            }
        }
    }

    private fun setSubscriptionLoadingState(subscriptionLoadingState: LoadingState) {
        // Launching on Main lets the setter be called from any thread. The new value is applied
        // asynchronously, not before this call returns.
        viewModelScope.launch (Dispatchers.Main) {
            this@SubscriptionClient.subscriptionLoadingState.value = subscriptionLoadingState
        }
    }

    private fun setProductLoadingState(productLoadingState: LoadingState) {
        viewModelScope.launch (Dispatchers.Main) {
            this@SubscriptionClient.productLoadingState.value = productLoadingState
        }
    }

}
