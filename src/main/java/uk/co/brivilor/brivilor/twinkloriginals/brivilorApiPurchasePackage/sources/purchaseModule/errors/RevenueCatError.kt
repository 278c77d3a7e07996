/*
 * Wraps purchase failures as throwables that carry either a RevenueCatPurchaseError's message or a
 * custom text.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.errors

sealed class RevenueCatError {
    data class RevenueCatThrowable(val error: RevenueCatPurchaseError) : Throwable(error.message())
    data class RevenueCatCustomThrowable(val customMessage: String) : Throwable(customMessage)
}
