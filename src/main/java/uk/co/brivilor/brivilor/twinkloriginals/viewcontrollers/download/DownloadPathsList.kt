/*
 * Suspends until the controller's deferred path pairs resolve, either for all retrieved UUIDs or
 * for one asset.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.download

internal suspend fun downloadPathsList(
    isSingleAsset: Boolean,
    controller: DownloadController,
    uuidsToDownload: String?,
    retrievedUUIDs: List<String>
): List<Pair<String, String?>> {
    val pathsDeferred = if (!isSingleAsset) {
        controller.processAllAssetsRequest(retrievedUUIDs.toMutableList())
    } else {
        // In single-asset mode uuidsToDownload must be non-null, else !! throws
        // NullPointerException.
        controller.processSingleAssetRequest(uuidsToDownload!!)
    }

    return pathsDeferred.await()
}
