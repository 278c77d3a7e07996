/*
 * Builds PageAudio values that pair a media3 MediaItem with its source type and path. Two fixed
 * factories wrap raw resources as android.resource URIs. retrievePageAudio chooses the URI form by
 * asset type, either joining the prefix and asset or treating the asset as a resource ID.
 */
package uk.co.brivilor.brivilor.twinkloriginals.audiostructs

import android.content.ContentResolver
import android.net.Uri
import androidx.media3.common.MediaItem
import uk.co.brivilor.brivilor.twinkloriginals.R

// Holds a page audio clip: where it comes from, its media item and its path.
data class PageAudio(
    var assetType: AudioAssetType,
    var mediaItem: MediaItem,
    var path: Any? = null
) {
    companion object {
        /**
         * The URI uses the numeric resource ID as its path, while the stored path is the
         * resource's name string.
         */
        fun pageTurnPrompt(): PageAudio {
            return PageAudio(
                AudioAssetType.intResource,
                MediaItem.fromUri(
                    Uri.parse(
                        Uri.Builder()
                            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                            .path(R.raw.page_turn_prompt.toString())
                            .toString()
                    )
                ),
                "page_turn_prompt"
            )
        }
        /**
         * Built the same way as pageTurnPrompt, for the auto_turn_empty_page raw resource.
         */
        fun autoTurnEmptyDelay(): PageAudio {
            return PageAudio(
                AudioAssetType.intResource,
                MediaItem.fromUri(
                    Uri.parse(
                        Uri.Builder()
                            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                            .path(R.raw.auto_turn_empty_page.toString())
                            .toString()
                    )
                ),
                "auto_turn_empty_page"
            )
        }
        fun retrievePageAudio(assetType: AudioAssetType, asset: Any, assetPrefix: String): PageAudio {
            var path: Any
            var mediaItem: MediaItem
            when (assetType) {
                AudioAssetType.bundledResource -> {
                    path = "$assetPrefix$asset"
                    mediaItem = MediaItem.fromUri(
                        Uri.parse("$assetPrefix$asset")
                    )
                }
                // Handled the same way as bundledResource.
                AudioAssetType.dynamicResource -> {
                    path = "$assetPrefix$asset"
                    mediaItem = MediaItem.fromUri(
                        Uri.parse("$assetPrefix$asset")
                    )
                }
                // The asset's string form becomes the resource path, assetPrefix is ignored, and
                // path stores the built URI string.
                AudioAssetType.intResource -> {
                    path = Uri.Builder()
                        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                        .path(asset.toString())
                        .toString()
                    mediaItem = MediaItem.fromUri(
                        Uri.parse(path)
                    )
                }
            }
            // The path is a String in every branch, even though the field is typed Any?.
            return PageAudio(assetType, mediaItem, path)
        }
    }
}
