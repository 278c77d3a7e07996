/*
 * Default methods derive asset endpoint URLs from the app's package name. Each builder constructs
 * a fresh BrivilorAssetDeliverableEndpoint with getBundleID() and returns the baseUrl of the
 * matching URLComponents.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers

import java.util.Locale

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.WebHelpers
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config

interface URLBuilder {
    fun getBundleID(): String { return WebHelpers.packageName.lowercase(Locale.ROOT) }
    /**
     * Any package name not listed falls back to originals.
     */
    fun getAppName(): String { return when (getBundleID()) { "co.uk.brivilor.twinkloriginals" -> "originals"
    "co.uk.brivilor.rhinoreaders" -> "rhinoreaders"
    else -> "originals"} }
    fun buildAllAssetsEndpointURL(): String { return BrivilorAssetDeliverableEndpoint(getBundleID()).urlProviderAllAssets.baseUrl}
    fun buildSingleAssetEndpointURL(uuid: String): String { return BrivilorAssetDeliverableEndpoint(getBundleID(), uuid).urlProviderSingleAsset.baseUrl }
    /**
     * Book covers are fetched as a single asset, using the fixed id from Config.
     */
    fun buildBookCoversEndpointURL(): String { return BrivilorAssetDeliverableEndpoint(
        getBundleID(),
        Config.BOOK_COVERS_ASSET_ID).urlProviderSingleAsset.baseUrl
    }
    fun buildBookURL(path: String): String{ return path }

}
