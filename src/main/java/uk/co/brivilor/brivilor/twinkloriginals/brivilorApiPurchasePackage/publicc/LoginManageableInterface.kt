package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.publicc

import kotlin.Result

/**
 * Completions for logBrivilorUserIn and logPupilIn return Void?, so those lambdas must end in null;
 * recursivelyLogUserIn takes a Unit-returning lambda.
 */
interface LoginManageableInterface {
    fun setVerboseDebugging()
    suspend fun userDidPassBrivilorValidation(): Boolean
    suspend fun logBrivilorUserIn(email: String, password: String, completion: (Result<Any>) -> Void?)
    suspend fun logPupilIn(email: String, password: String, completion: (Result<Any>) -> Void?)
    suspend fun recursivelyLogUserIn(email: String, password: String, completion: (Result<Any>) -> Unit)
    suspend fun logUserOut()
}
