/*
 * Builds two asset API addresses: one for all assets of the app, and one for a single asset by id.
 * Both are created in init, so every instance holds both, whichever one the caller reads.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.HTTPRequestMethod
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.BrivilorAPI
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.URLComponents

data class BrivilorAssetDeliverableEndpoint (var bundleID: String, var assetID: String? = null) {
    var body: Map<String, Any>? = null
    var eTag: String? = null
    var headers: Map<String, Any>? = null
    var queryItems: Map<String, Any>? = null
    var method: HTTPRequestMethod = HTTPRequestMethod.get
    val apiKey = "YOUR_API_KEY"

    lateinit var urlProviderAllAssets: URLComponents

    lateinit var urlProviderSingleAsset: URLComponents

    init {
        // app_id comes from BrivilorAppIdentifier, not from bundleID, and the query string is
        // passed inside the path argument.
        this.urlProviderAllAssets = URLComponents(BrivilorAPI.scheme, BrivilorAPI.host,"/apps/assets?key=$apiKey&app_id=${BrivilorAppIdentifier.apiValueFrom().toString()}")
        // A null assetID is interpolated as the text null.
        this.urlProviderSingleAsset = URLComponents(BrivilorAPI.scheme, BrivilorAPI.host,"/apps/asset?key=$apiKey&asset_id=${assetID}")
    }
}
