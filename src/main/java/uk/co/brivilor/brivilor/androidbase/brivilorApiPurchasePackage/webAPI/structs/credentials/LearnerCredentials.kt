/*
 * Stores a learner's login and account details, and hands the subscription and app-access data to
 * LearnerAccessDeterminable, whose inherited checks decide access; appUserType defaults to
 * learner.
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.credentials

import java.util.Date

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.AppUserType
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.protocols.BrivilorAppUserIdentifiable
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.apiresponses.AppAccess
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.apiresponses.UserSubType

/**
 * The superclass receives user_sub_type and app_access only at construction, so reassigning either
 * var later leaves userSubType and appAccess, which the access checks read, unchanged.
 */
data class LearnerCredentials(
    var loginUserName: String,
    var loginPassword: String,
    var pupil_id: Int,
    var userName: String,
    var linkedAccountID: Int,
    var user_sub_type: UserSubType?,
    var app_access: AppAccess?,
    override var dataLastValidated: Date,

    override var appUserType: AppUserType = AppUserType.learner

) : LearnerAccessDeterminable(app_access, user_sub_type), BrivilorAppUserIdentifiable {
    /**
     * Prints each constructor value beside its superclass copy.
     */
    init {
        println(app_access)
        println(user_sub_type)
        println(appAccess)
        println(userSubType)
    }
}
