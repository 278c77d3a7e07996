/*
 * Purges empty files and failed downloads, then parses the on-demand JSON only if one read of the
 * connectivity flag reports a connection.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import androidx.lifecycle.asFlow

suspend fun parseAndStoreOriginalsBookDataBody(shouldUpdate: Boolean) {
    Helpers.purgeEmptyFiles()
    Helpers.purgeFailedDownloads()

    val isConnected = Helpers.collectOnce(Config.hasInternetConnection.asFlow())

    if (isConnected) {
        println("Is connected so pull ondemand json")
        Helpers.parseOnDemandJSON(shouldUpdate)
    }
    else {
        println("Is not connected to internet so cannot pull latest json")
    }
}
