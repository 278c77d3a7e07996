/*
 * Builds preference keys per product type from a fixed prefix plus the constant's name.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.sharedPreferences

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.purchases.enums.ProductType

class SharedPreferencesKeys {
    companion object {

    /**
     * A constant named A gives the key "displayTextA".
     */
    fun displayTextKey(type: ProductType) = "displayText" + type.name

    fun priceSuffixKey(type: ProductType) = "priceSuffix" + type.name

    }

}
