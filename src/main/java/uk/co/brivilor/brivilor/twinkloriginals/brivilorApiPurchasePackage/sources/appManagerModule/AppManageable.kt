/*
 * Defines what an app-level manager must expose: the bundle identifier, the subscription package
 * the app requires, the current user's and learner's stored credentials and identity, a set of
 * access flags derived from them, and a logout action. Callers read the flags to decide access,
 * and the implementation computes them from credentials and subscription state.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule

import kotlin.Pair

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.AppUserType
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.BrivilorPackage
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.credentials.LearnerCredentials
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.credentials.UserCredentials

interface AppManageable {
    val bundleID: String
    var requiredSubscriptionForApp: BrivilorPackage?
    val currentBrivilorSubscriptionPackageForUser: BrivilorPackage
    val currentUserTypeAndIdentifier: Pair<AppUserType, String>?
    val userCredentials: UserCredentials?
    val learnerCredentials: LearnerCredentials?
    val hasPaidBrivilorSubscription: Boolean
    val isUltimateUser: Boolean
    val isUserAllowedAccessBasedOnSubscription: Boolean
    val isAppAccessGrantedToLearner: Boolean
    val isGoogleSubscriber: Boolean
    val isBrivilorAdministrator: Boolean
    fun logout()
}
