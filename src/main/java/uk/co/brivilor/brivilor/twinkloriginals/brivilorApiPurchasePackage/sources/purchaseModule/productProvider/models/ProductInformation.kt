/*
 * Builds a display model from one RevenueCat Package. The constructor copies the type, identifier,
 * store product and price, and only when the product has a free-trial phase does it fill the trial
 * text, debug description, pricing line and subscription disclaimer. generateSubscriptionMessage
 * composes the disclaimer from the package type, trial state, appName and subscriptionDisplayName.
 * It runs from init, from the appName setter and from setIsEligibleForTrial, so changes made
 * through those paths keep subscriptionMessage current.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.models

import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.models.OfferPaymentMode
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.StoreProduct

import java.util.UUID

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.purchases.enums.ProductType
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.purchases.extensions.toProductType
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.WebHelpers

data class ProductInformation (
    var revPackage: Package,
    override var subscriptionDisplayName: String,
    var pricingText: String
) : ProductInfoConstructable {
    /**
     * Body properties take no part in the data class's equals, hashCode or copy. Each instance,
     * including one made by copy(), therefore gets a fresh random id.
     */
    var id = UUID.randomUUID().toString()
    var productType: ProductType
    var identifier: String
    var product: StoreProduct
    var price: Double
    override var localizedPrice: String?
    override var productIdentifier: String? = null
    override var pricingDisplayText: String
    override var debugDescription = ""
    override var subscriptionMessage = ""
    override var freeTrialMessageText: String? = ""
    override var isEligibleForTrial: Boolean = false
    /**
     * Reassigning appName rebuilds subscriptionMessage so that the disclaimer names the new app.
     */
    var appName = WebHelpers.getAppName()
        set(value) {
            field = value
            generateSubscriptionMessage()
        }

    init {
        this.productType = revPackage.packageType.toProductType()
        this.identifier = revPackage.identifier
        this.product = revPackage.product
        // amountMicros counts millionths of the currency unit, so 4_990_000 becomes 4.99.
        this.price = ((1F * revPackage.product.price.amountMicros) / 1_000_000F).toDouble()
        this.localizedPrice = revPackage.product.price.formatted
        // Null when the product carries no presented offering context.
        this.productIdentifier = revPackage.product.presentedOfferingContext?.offeringIdentifier
        // pricingDisplayText has no initializer, so it must be assigned here even when there is no
        // free phase. Without one, it, debugDescription and subscriptionMessage all stay empty.
        pricingDisplayText = ""
        subscriptionMessage = ""
        freeTrialMessageText= ""
        debugDescription = ""
        val freePhase = revPackage.product.subscriptionOptions?.freeTrial?.freePhase
        if (freePhase != null) {
                if (freePhase.offerPaymentMode == OfferPaymentMode.FREE_TRIAL) {
                    // A 7-day billing period gives "7 Days Free Trial", and a 1-week period gives
                    // "1 Week Free Trial". Any other payment mode leaves the trial text empty.
                    val freeTrialMessage = freePhase.billingPeriod.value.toString() + " " + unitLabel(freePhase.billingPeriod.unit, freePhase.billingPeriod.value) + " Free Trial"
                        freeTrialMessageText = freeTrialMessage
                    }

                debugDescription = """
                    type: ${this.productType.productName},
                    identifier: $identifier,
                    product: $product,
                    price: $price,
                    localizedPrice: $localizedPrice,
                    productIdentifier: $productIdentifier
                    freeTrialText: ${freeTrialMessageText ?: ""}  
            """.trimIndent()

                // The init block runs after isEligibleForTrial's false initializer, so no line
                // break is inserted here. This text is not rebuilt if eligibility changes later.
                pricingDisplayText = (revPackage.product.price.formatted
                         + (if (isEligibleForTrial) "\n" else "") + pricingText )



                //Print the debug information
                println(debugDescription)
                generateSubscriptionMessage()
        }

    }

    /**
     * Uses the plural only when the count exceeds 1, so a count of 0 or 1 gives the singular;
     * UNKNOWN gives an empty label.
     */
    private fun unitLabel(unit: Period.Unit, numberOfOfUnits: Int): String {
        return when (unit) {
            Period.Unit.UNKNOWN -> ""
            Period.Unit.DAY -> { if (numberOfOfUnits>1) { "Days" } else { "Day" }}
            Period.Unit.WEEK -> { if (numberOfOfUnits>1) { "Weeks" } else { "Week" }}
            Period.Unit.MONTH -> { if (numberOfOfUnits>1) { "Months" } else { "Month" }}
            Period.Unit.YEAR -> { if (numberOfOfUnits>1) { "Years" } else { "Year" } }
        }
    }

    /**
     * Lifetime, custom and unknown packages return early and leave subscriptionMessage as it was.
     */
    fun generateSubscriptionMessage() {
        val renewalPeriod = when (revPackage.packageType) {
            PackageType.LIFETIME -> return
            PackageType.CUSTOM -> return
            PackageType.UNKNOWN -> return
            PackageType.WEEKLY -> "week"
            PackageType.MONTHLY -> "month"
            PackageType.TWO_MONTH -> "two month period"
            PackageType.THREE_MONTH -> "three month period"
            PackageType.SIX_MONTH -> "six month period"
            PackageType.ANNUAL -> "year"
        }
        val freeTrialText = if ( isEligibleForTrial && freeTrialMessageText != null ) {
            "Your " + freeTrialMessageText + " can be cancelled at anytime before the trial duration is complete. After this, "
        } else { "" }

        // Lower-case when the trial sentence comes first, because the text then continues after
        // "After this, ".
        val possessive = if ( isEligibleForTrial ) { "your"
        } else { "Your" }

        // For a monthly package named "Premium Monthly" that is not trial-eligible, the text
        // starts "Your <appName> premium monthly will automatically renew at the end of every
        // month".
        subscriptionMessage = (freeTrialText + possessive + " " + appName + " " + subscriptionDisplayName.lowercase()
            + " will automatically renew at the end of every " + renewalPeriod
            + ", and your credit card will be charged through your Google Play account. You can disable auto-renewal at any time from your Google Play account settings, " +
                "but refunds will not be provided for any unused portion of the term."
        + " Your subscription automatically renews unless you disable it in your Google Play Store account settings at least 24 hours before the end of the billing period.\n"
            + "            ")

    }

    /**
     * Only subscriptionMessage is rebuilt; pricingDisplayText and debugDescription keep the text
     * built in init.
     */
    override fun setIsEligibleForTrial() {
        isEligibleForTrial = true
        generateSubscriptionMessage()
    }
}
