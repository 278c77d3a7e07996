/*
 * Delegates to the shared download helper and returns its list of cover-request triples unchanged.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import uk.co.brivilor.brivilor.twinkloriginals.dataDownloader

suspend fun processBookCovers(): List<Triple<String, String?, String>> {
    return dataDownloader.downloadHelper.processBookCoversRequest()
}
