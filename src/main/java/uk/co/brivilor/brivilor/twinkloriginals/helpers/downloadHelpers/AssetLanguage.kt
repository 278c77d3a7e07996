package uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers

// Language of a deliverable, read by Gson from its "language" name; the same languages as BookLanguage.
enum class AssetLanguage {
    english,
    australian,
    welsh
}
