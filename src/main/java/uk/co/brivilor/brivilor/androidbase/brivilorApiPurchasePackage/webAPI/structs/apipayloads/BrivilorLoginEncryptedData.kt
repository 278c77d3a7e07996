/*
 * Bundles userName, nonce and apiKey as three mutable strings with value equality.
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.apipayloads

data class BrivilorLoginEncryptedData(var userName : String, var nonce : String, var apiKey : String)
