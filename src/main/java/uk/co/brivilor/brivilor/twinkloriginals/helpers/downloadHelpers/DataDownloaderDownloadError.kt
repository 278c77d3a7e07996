/*
 * Asks for a download-error alert by publishing true plus the useCache flag to Config.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers

import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config

internal fun downloadErrorRequest(useCache: Boolean) {
    Config.shouldAlertToDownloadError.value = Pair(true, useCache)
}
