/*
 * Requests deliverable metadata for either one asset or the book covers asset, and reduces the
 * reply to the first deliverable's download path. Each method builds an endpoint with the
 * URLBuilder methods, fetches JSON through Helpers.deliverablesJSONResponse and parses it with
 * BookRelatedParsing. Every path through either method returns a one-element list; failures and
 * empty replies give a null path instead.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers

import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.BookRelatedParsing
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Helpers

class DownloadHelper: URLBuilder {

    /**
     * Returns a single (asset ID, download path) pair; the path is null when the request fails or
     * no deliverables come back.
     */
    suspend fun processSingleAssetRequest(uuid: String): MutableList<Pair<String, String?>> {
        println("Here:  view model processSingleAssetRequest")
        // The work runs in GlobalScope, so cancelling the caller ends the await but not the
        // request already started.
        return GlobalScope.async {

            val endpoint = buildSingleAssetEndpointURL(uuid)
            val urlString = buildBookURL(endpoint)

            println("UrlRequest: $urlString")

            val deliverableRequestResponse = Helpers.deliverablesJSONResponse(urlString)

            println("Response: $deliverableRequestResponse")

            val deliverableRequestWrapper
                    = deliverableRequestResponse.second
            var deliverablePairs = mutableListOf<Pair<String, String?>>()

            if (deliverableRequestWrapper.isSuccess) {

                // getOrThrow cannot throw here because isSuccess was checked just above.
                val deliverableJsonResponse = deliverableRequestWrapper.getOrThrow()
                val deliverables = BookRelatedParsing.parseJSONToDeliverables(deliverableJsonResponse)

                if (deliverables.isNotEmpty()) {
                    // Only the first deliverable is used; any others are counted in the log and
                    // dropped.
                    val downloadPath = deliverables[0].downloadPath
                    println("Amount of deliverables: " + deliverables.size)
                    println("downloadPath: " + downloadPath)
                    // The ID is upper-cased only on success: "ab12" becomes "AB12" here but stays
                    // "ab12" in the fallback pairs, so lookups by key must allow for both cases.
                    deliverablePairs = mutableListOf(Pair(uuid.uppercase(Locale.ROOT), downloadPath))
                } else {
                    deliverablePairs = mutableListOf(Pair(uuid, null))
                }

            } else {
                println("Failure processSingleAssetRequest for uuid: " + uuid)
                deliverablePairs = mutableListOf(Pair(uuid, null))
            }
            deliverablePairs
        }.await()
    }

    /**
     * Returns one triple of covers asset ID, download path and content version, with "1.0" as the
     * version whenever none is known.
     */
    suspend fun processBookCoversRequest(): MutableList<Triple<String, String?, String>> {
        println("Here: processBookCoversRequest")
        val BOOK_COVERS_ASSET_ID = Config.BOOK_COVERS_ASSET_ID
        return GlobalScope.async {

            val endpoint = buildBookCoversEndpointURL()
            val urlString = buildBookURL(endpoint)

            println("UrlRequest: $urlString")

            val deliverableRequestResponse = Helpers.deliverablesJSONResponse(urlString)

            println("Response: $deliverableRequestResponse")

            val deliverableRequestWrapper
                    = deliverableRequestResponse.second
            var deliverablePairs = mutableListOf<Triple<String, String?, String>>()

            if (deliverableRequestWrapper.isSuccess) {

                val deliverableJsonResponse = deliverableRequestWrapper.getOrThrow()
                val deliverables = BookRelatedParsing.parseJSONToDeliverables(deliverableJsonResponse)

                if (deliverables.isNotEmpty()) {
                    val downloadPath = deliverables[0].downloadPath
                    val contentVersion = deliverables[0].metaData?.contentVersion
                    println("downloadPath: " + downloadPath)
                    // Falls back to "1.0" when the first deliverable has no metadata or no content
                    // version.
                    deliverablePairs = mutableListOf(Triple(Config.BOOK_COVERS_ASSET_ID.uppercase(Locale.ROOT), downloadPath, contentVersion ?: "1.0"))
                } else {
                    // As with single assets, the ID keeps its original case here, unlike the
                    // upper-cased success branch.
                    deliverablePairs = mutableListOf(Triple(Config.BOOK_COVERS_ASSET_ID, null, "1.0"))
                }

            } else {
                println("Failure processSingleAssetRequest for uuid: " + BOOK_COVERS_ASSET_ID)
                deliverablePairs = mutableListOf(Triple(BOOK_COVERS_ASSET_ID, null, "1.0"))
            }
            deliverablePairs
        }.await()
    }


}
