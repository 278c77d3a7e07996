/*
 * Key names for main API authorization headers: username, nonce, API key, user agent, UUID and
 * user ID.
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs

class MainAuthorizationHeader {
    companion object {
        val username = "api_username"
        val nonce = "api_nonce"
        val apiKey = "api_key"
        val userAgent = "User-Agent"
        val uuid = "UUID"
        val userID = "brivilorID"
    }
}
