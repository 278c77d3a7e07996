/*
 * Lists the kinds of source that PageAudio can build a clip's URI from.
 */
package uk.co.brivilor.brivilor.twinkloriginals.audiostructs

enum class AudioAssetType {
    bundledResource,
    dynamicResource,
    intResource
}
