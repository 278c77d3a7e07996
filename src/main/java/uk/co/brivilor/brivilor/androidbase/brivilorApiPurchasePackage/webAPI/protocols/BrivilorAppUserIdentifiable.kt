/*
 * Requires implementers to expose a writable app user type and a writable date of last data
 * validation.
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.protocols

import java.util.Date

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.AppUserType

interface BrivilorAppUserIdentifiable {
    var appUserType: AppUserType
    var dataLastValidated: Date
}
