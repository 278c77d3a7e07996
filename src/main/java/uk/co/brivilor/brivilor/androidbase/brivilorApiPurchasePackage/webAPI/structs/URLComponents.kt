package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs

/**
 * Joins scheme, host and path with no added separator, so path must start with a slash.
 */
data class URLComponents(val scheme: String, val host: String, val path: String) {

    val baseUrl: String get() {
        return "$scheme://$host$path"
    }

}
