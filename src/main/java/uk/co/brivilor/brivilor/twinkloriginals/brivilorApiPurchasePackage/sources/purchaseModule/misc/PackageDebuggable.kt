/*
 * Gives a type a mutable switch for Android debug logging.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.misc

interface PackageDebuggable {
    var allowsAndroidDebugLog: Boolean
}
