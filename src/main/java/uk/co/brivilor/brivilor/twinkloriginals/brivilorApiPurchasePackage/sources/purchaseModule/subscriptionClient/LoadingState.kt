/*
 * Closed set of load states: idle, in progress, finished, or failed with a message.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionClient

sealed class LoadingState {
    object None: LoadingState()
    object Loading: LoadingState()
    data class Error(val message: String): LoadingState()
    object Completed: LoadingState()
}
