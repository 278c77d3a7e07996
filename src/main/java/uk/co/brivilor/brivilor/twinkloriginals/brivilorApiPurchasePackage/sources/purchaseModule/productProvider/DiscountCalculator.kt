/*
 * Converts a product's price into a per-month figure according to its product type, so that plans
 * with different billing lengths can be compared.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.purchases.enums.ProductType
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.models.ProductInformation

data class DiscountCalculator (
        var products: List<ProductInformation>
) {
    /**
     * Weekly prices are multiplied by four, and multi-month prices are divided by their month
     * count; for example, an annual price of 60.0 gives 5.0 and a weekly price of 3.0 gives 12.0.
     * Lifetime, monthly, custom and unknown types return the price unchanged.
     */
    fun monthlyEquivalentPrice(product: ProductInformation): Double {
        return when (product.productType) {
            ProductType.lifetime -> product.price
            ProductType.weekly -> product.price * 4
            ProductType.monthly -> product.price
            ProductType.twoMonth -> product.price / 2
            ProductType.threeMonth -> product.price / 3
            ProductType.sixMonth -> product.price / 6
            ProductType.annual -> product.price / 12
            ProductType.custom -> product.price
            ProductType.unknown -> product.price
        }
    }
}
