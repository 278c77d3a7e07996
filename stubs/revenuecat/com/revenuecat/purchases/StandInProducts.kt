// The product list of the RevenueCat stand-in (see StandInStore.kt here): the one offering its store
// presents, with the prices the subscription screen shows. Edit it here to change what is offered.
package com.revenuecat.purchases

import com.revenuecat.purchases.models.OfferPaymentMode
import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.PresentedOfferingContext
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.PricingPhase
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.SubscriptionOption
import com.revenuecat.purchases.models.SubscriptionOptions

private const val OFFERING = "default"

private val sevenDayTrial = SubscriptionOptions(
    SubscriptionOption(PricingPhase(Period(7, Period.Unit.DAY), OfferPaymentMode.FREE_TRIAL))
)

internal val standInOffering = Offering(
    OFFERING, listOf(
        Package("monthly", PackageType.MONTHLY, StoreProduct(
            "subscription.monthly", Price("£4.99", 4_990_000), sevenDayTrial, PresentedOfferingContext(OFFERING)
        )),
        Package("annual", PackageType.ANNUAL, StoreProduct(
            "subscription.annual", Price("£39.99", 39_990_000), sevenDayTrial, PresentedOfferingContext(OFFERING)
        ))
    )
)
