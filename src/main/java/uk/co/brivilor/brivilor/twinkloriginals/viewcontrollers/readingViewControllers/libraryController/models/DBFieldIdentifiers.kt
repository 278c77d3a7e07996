/*
 * Gives the Realm field name for each constant used in the book queries. ageRangesID and
 * searchTagsID map to the nested paths ageRanges.id and searchTags.id. Every other constant uses
 * its own name, so renaming a constant changes the field that is queried.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.models

enum class DBFieldIdentifiers {

    ageRangesID,
    bookName,
    language,
    isLive,
    bookUUID,
    searchTagsID,
    sortOrder,
    isDownloaded,
    isBundledInApp,
    isAudioBook,
    genre,
    bookType,
    mainAgeRange,
    isFullAudioBook;

    val identifier: String
        get() {

            return when (this) {

                searchTagsID -> "searchTags.id"

                ageRangesID -> "ageRanges.id"

                else -> this.toString()

            }

        }

}
