/*
 * Adds read-only properties to a RevenueCat Package. They derive its ProductType, a numeric price
 * and a formatted price, and join these with its identifiers into a text summary. The type comes
 * from toProductType below.
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.purchases.extensions

import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.models.StoreProduct
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.purchases.enums.ProductType

val Package.product: StoreProduct
    get() = product

val Package.type: ProductType
    get() = this.packageType.toProductType()

/**
 * amountMicros counts millionths of the currency unit, so 4990000 gives about 4.99. The division
 * runs in Float and the result is then widened to Double.
 */
val Package.price: Double
    get() = (product.price.amountMicros / 1e6F).toDouble()

val Package.localizedPrice: String?
    get() = product.price.formatted

val Package.productIdentifier: String
    get() = identifier

val Package.productDescription: String
    get()
    {
        // In a raw string each line keeps its literal trailing backslash. trimIndent drops the
        // blank first and last lines, and a null localizedPrice prints as nil.
        return """
            type: ${type.name}, \
            identifier: $identifier, \
            product: $product, \
            price: $price, \
            localizedPrice: ${localizedPrice ?: "nil"}, \
            productIdentifier: $productIdentifier
    """.trimIndent()
    }

// ====================================
// Helper Functions
// ====================================

fun PackageType.toProductType(): ProductType
{
    // The when has no else branch, so a new PackageType constant makes this fail to compile.
    return when (this)
    {
        PackageType.ANNUAL -> ProductType.annual
        PackageType.MONTHLY -> ProductType.monthly
        PackageType.SIX_MONTH -> ProductType.sixMonth
        PackageType.THREE_MONTH -> ProductType.threeMonth
        PackageType.TWO_MONTH -> ProductType.twoMonth
        PackageType.WEEKLY -> ProductType.weekly
        PackageType.LIFETIME -> ProductType.lifetime
        PackageType.CUSTOM -> ProductType.custom
        PackageType.UNKNOWN -> ProductType.unknown
    }
}
