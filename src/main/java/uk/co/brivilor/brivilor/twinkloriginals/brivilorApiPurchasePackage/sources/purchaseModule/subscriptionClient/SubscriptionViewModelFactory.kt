/*
 * Supplies ViewModelProvider with SubscriptionClient instances built from the product, user and
 * purchase providers held by this factory.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionClient

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.protocols.RevenueCatProductProvidable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.purchaseProvider.RevenueCatPurchaseable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.userProvider.RevenueCatUserProvidable

// Defining the Factory class
class SubscriptionViewModelFactory(var productProvider: RevenueCatProductProvidable,
                                   var userProvider: RevenueCatUserProvidable,
                                   var purchaseManager: RevenueCatPurchaseable) :
        ViewModelProvider.Factory {

    /**
     * Ignores modelClass and builds a new SubscriptionClient from the providers' current values,
     * which are mutable, then casts it unchecked to T, so it must only be asked for
     * SubscriptionClient or a supertype.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return (SubscriptionClient(this.productProvider, this.userProvider, this.purchaseManager) as T)
    }
}
