/*
 * Holds a user's nullable individual and school subscription strings.
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.apiresponses

data class UserSubType(

    var individual: String?,

    var school: String?

)
