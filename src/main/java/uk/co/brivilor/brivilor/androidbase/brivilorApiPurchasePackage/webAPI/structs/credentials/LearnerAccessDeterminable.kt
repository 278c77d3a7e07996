package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.credentials

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.WebHelpers
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.apiresponses.AppAccess
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.apiresponses.UserSubType

/**
 * Learner access needs both an ultimate subscription and an app flag set to 1 whose matching text
 * appears in this app's package name.
 */
abstract class LearnerAccessDeterminable(
    var appAccess: AppAccess?,

    var userSubType: UserSubType?

) {
    /**
     * Does the user have an ultimate subscription, either individually or through their school.
     */
    fun isActiveSubscriberOfBrivilorPackage(): Boolean {
        if (userSubType?.let { arrayOf(it) }?.none() == true) {
            return false
        }

        // This is a case-insensitive substring match, so any tier text containing "ultimate"
        // counts, and a null tier counts as no match.
        val containsUltimateIndividually = userSubType?.individual?.lowercase()
            ?.contains("ultimate")
            ?: false

        val containsUltimateBySchool = userSubType?.school?.lowercase()
            ?.contains("ultimate")
            ?: false

        // Either the individual or the school tier is enough; access is denied only when neither
        // contains "ultimate".
        if (!containsUltimateIndividually && !containsUltimateBySchool) {
            return false
        }

        return true
    }

    /**
     * Does the response contain information to suggest the user should have access to the app.
     *
     * @return If the response from the API suggests the user should have access to the current app.
     */
    fun responseContainsAppAccess(): Boolean =
        appAccess != null

    /**
     * Does the user have access to the current app.
     *
     * @return If the response from the API suggests the user should have access to the current app.
     */
    fun hasAccessToApp(): Boolean {
        // App flags never grant access by themselves; the subscription check has to pass first.
        if (!isActiveSubscriberOfBrivilorPackage()) {
            return false
        }

        // A null app name denies access just as missing app access data does.
        if (arrayOf(appAccess, WebHelpers.getAppName()).any { it == null }) {
            return false
        }

        // Now we know we have a non null value for each element, we can safely access each element, without a force unwrap.
        appAccess?.let { appAccess ->

            // Unpack the access flags
            val originals = appAccess.originals
            val rhinoReaders = appAccess.rhino_readers
            val letterFormation = appAccess.letter_formation
            val mentalMaths = appAccess.mental_maths
            val phonicsSuite = appAccess.phonics_suite
            val monsterisland = appAccess.monster_island
            val artStudio = appAccess.art_studio
            val hundredSquare = appAccess.hundred_square

            // Check the bundle info we need
            // Compare it with the packageName
            val bundle: String = WebHelpers.packageName.lowercase()

            // The checks return on the first match, so their order only changes which check grants
            // access, not the result.
            if (originals != null) {
                // Only the value 1 grants access; 0, any other number or null grants nothing. The
                // package name is lowercased and each match is case-insensitive.
                if (originals == 1 && bundle.contains("twinkloriginals", true)) {
                    return true
                }
            }

            if (rhinoReaders != null) {
                if ((originals == 1) && bundle.contains("rhinoreaders", true)) {
                    return true
                }
            }

            if (letterFormation != null) {
                if ((originals == 1) && bundle.contains("letterFormation", true)) {
                    return true
                }
            }

            if (mentalMaths != null) {
                if ((originals == 1) && bundle.contains("pressthebutton", true)) {
                    return true
                }
            }

            if (phonicsSuite != null) {
                if ((originals == 1) && bundle.contains("BrivilorPhonics", true)) {
                    return true
                }
            }

            if (monsterisland != null) {
                if ((originals == 1) && bundle.contains("BrivilorMonsterIsland", true)) {
                    return true
                }
            }

            if (artStudio != null) {
                if ((originals == 1) && bundle.contains("ARtStudio", true)) {
                    return true
                }
            }

            if (hundredSquare != null) {
                if ((hundredSquare == 1) && bundle.contains("100Square", true)) {
                    return true
                }
            }

            // No apps match? deny access
            return false
        }

        // No app access information exists
        return false
    }

}
