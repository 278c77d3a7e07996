/*
 * Fetches deliverables on a background dispatcher and hands back the helper's pair unchanged.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deliverablesJSONRequest(request: String?): Pair<String?, Result<String>> {
    val requestResult = withContext(Dispatchers.Default) {
        val httpRequestHelper = HTTPRequestHelper()
        httpRequestHelper.retrieveDeliverables(request)
    }

    // Prints the whole pair, including a failed result, before returning it.
    println(requestResult)

    return requestResult
}
