/*
 * Names each subscription length or package kind a product can have, and converts between a case
 * and its string name in both directions.
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.purchases.enums

enum class ProductType(type: Int) {
    annual(0),
    monthly(1),
    sixMonth(2),
    threeMonth(3),
    twoMonth(4),
    weekly(5),
    lifetime(6),
    custom(7),
    unknown(8);

    /**
     * Returns the case's declared spelling, which is the same text as name; for example, sixMonth
     * gives "sixMonth".
     */
    var productName: String = ""
        get() {
            return when (this)
            {
                annual -> "annual"
                monthly -> "monthly"
                sixMonth -> "sixMonth"
                threeMonth -> "threeMonth"
                twoMonth -> "twoMonth"
                weekly -> "weekly"
                lifetime -> "lifetime"
                custom -> "custom"
                unknown -> "unknown"
            }
        }

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Annual" or any other unlisted text falls back
         * to unknown. Because the spellings match, passing productName back through here returns
         * the same case.
         */
        fun retrieveProductTypeFromString(type: String): ProductType
        {
            return when (type)
            {
                "annual" -> annual
                "monthly" -> monthly
                "sixMonth" -> sixMonth
                "threeMonth" -> threeMonth
                "twoMonth" -> twoMonth
                "weekly" -> weekly
                "lifetime" -> lifetime
                "custom" -> custom
                "unknown" -> unknown
                else -> unknown
            }
        }
    }
}
