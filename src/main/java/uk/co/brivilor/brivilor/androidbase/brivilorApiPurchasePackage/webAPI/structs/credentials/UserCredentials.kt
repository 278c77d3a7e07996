package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.credentials

import java.util.Date

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.AppUserType
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.protocols.BrivilorAppUserIdentifiable
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.BrivilorPackage
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.webAPI.extensions.isBrivilorEmail

/**
 * appUserType is fixed when the object is built. Changing subscription afterwards does not
 * recompute it.
 */
data class UserCredentials(
    var email: String,
    var password: String,
    var userID: String,
    var uuid: String,
    var subscription: String,
    override var dataLastValidated: Date

) : BrivilorAppUserIdentifiable {

    // Derived from the subscription rather than passed in
    override var appUserType: AppUserType =
        if (BrivilorPackage.packageFromSubscription(subscription) == BrivilorPackage.admin) {
            AppUserType.admin
        } else {
            AppUserType.brivilorUser
        }

    fun isPayingBrivilorSubscriber(): Boolean {
        // A Brivilor email counts as paying even with an empty subscription. Otherwise any non-empty
        // subscription string counts, whatever its value.
        if (email.isBrivilorEmail()) {
            return true
        } else if (subscription.length > 0) {
            return true
        }

        return false
    }

    fun subscribedPackageType(): BrivilorPackage {
        if (!isPayingBrivilorSubscriber()) {
            return BrivilorPackage.unknown
        }

        // For Brivilor emails the subscription string only matters through appUserType: admin if it
        // maps to admin, otherwise ultimate.
        if (email.isBrivilorEmail()) {
            if (appUserType == AppUserType.admin) {
                return BrivilorPackage.admin
            }

            return BrivilorPackage.ultimate
        }

        return BrivilorPackage.packageFromSubscription(subscription)
    }

}
