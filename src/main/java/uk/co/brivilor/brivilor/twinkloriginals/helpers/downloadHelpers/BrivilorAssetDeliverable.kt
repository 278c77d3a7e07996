/*
 * Describes one deliverable asset record. The SerializedName annotations map the JSON's snake_case
 * keys onto these properties for Gson.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers

import com.google.gson.annotations.SerializedName

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser

data class BrivilorAssetDeliverable (
    var id: Int,
    @SerializedName("asset_id") var assetId: String,
    var name: String,
    @SerializedName("app_id") var appId: Int,
    @SerializedName("asset_type") var assetType: String,
    @SerializedName("meta_data") var metaData: OriginalsBookParser?,
    var version: String,
    @SerializedName("path") var downloadPath: String,
    var language : AssetLanguage
)
