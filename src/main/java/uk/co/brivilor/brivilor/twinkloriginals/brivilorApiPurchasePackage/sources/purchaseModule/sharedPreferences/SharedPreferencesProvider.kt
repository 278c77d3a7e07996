/*
 * Concrete class whose preference access comes entirely from the SharedPreferencesProvidable
 * defaults.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.sharedPreferences

class SharedPreferencesProvider: SharedPreferencesProvidable
