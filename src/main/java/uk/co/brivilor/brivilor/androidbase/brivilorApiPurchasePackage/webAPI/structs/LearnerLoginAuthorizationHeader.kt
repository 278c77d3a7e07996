/*
 * Key names used in learner login authorization headers, visible only within this module.
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs

internal class LearnerLoginAuthorizationHeader {
    companion object {
        val username = "learner_username"
        val password = "learner_password"
        val learnerKey = "learner_Key"
    }
}
