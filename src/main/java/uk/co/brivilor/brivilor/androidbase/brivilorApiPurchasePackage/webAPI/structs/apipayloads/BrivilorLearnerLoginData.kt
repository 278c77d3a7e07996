/*
 * Groups a learner's userName, password and learnerKey into one mutable data class.
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.apipayloads

data class BrivilorLearnerLoginData(var userName : String, var password : String, var learnerKey : String)
