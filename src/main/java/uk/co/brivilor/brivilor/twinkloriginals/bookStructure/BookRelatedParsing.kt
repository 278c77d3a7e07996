/*
 * Converts book catalogue data between three forms: JSON text into BrivilorAssetDeliverable
 * objects, OriginalsBookParser metadata into OriginalsBook records, and OriginalsBook records back
 * into OriginalsBookParser. The usual inbound path is parseJSONToDeliverables, then
 * deliverablesPairedWithOriginalsBook, which hands each book deliverable's metadata to
 * originalsBookParserToOriginalsBook. Integer flags become booleans on the way in (only 1 is true)
 * and become 1 or 0 on the way out. Age ranges and search tags are resolved through
 * RealmManager.shared. updateOriginalsBook then copies a freshly built record onto an existing
 * one.
 */
package uk.co.brivilor.brivilor.twinkloriginals.bookStructure

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import uk.co.brivilor.brivilor.twinkloriginals.helpers.downloadHelpers.BrivilorAssetDeliverable
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager
import uk.co.brivilor.brivilor.twinkloriginals.realmData.toRealmSet
import uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity.AgeRange
import uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity.OriginalsBook

/**
 * Holds no state; every function sits in the companion object and is called on the class itself.
 */
class BookRelatedParsing {
    companion object {
        /**
         * Never throws for bad input: a null Gson result falls back to an empty list, and any
         * parse exception is reported to Crashlytics and also yields an empty list, so callers see
         * an empty result where they might expect a failure.
         */
        fun parseJSONToDeliverables(data: String): MutableList<BrivilorAssetDeliverable> {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // BrivilorAssetDeliverable objects rather than untyped maps.
            val collectionType = object : TypeToken<List<BrivilorAssetDeliverable>>() {}.type
            return try {
                gson.fromJson<List<BrivilorAssetDeliverable>>(data, collectionType) ?: listOf()
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                listOf()
            }.toMutableList()
        }
        fun deliverablesPairedWithOriginalsBook(deliverables: MutableList<BrivilorAssetDeliverable>): MutableList<Pair<BrivilorAssetDeliverable, OriginalsBook>> {
            // The match is exact and case-sensitive, so only assetType "book" passes.
            val filteredBookAssets = deliverables.filter { it.assetType == "book" }
            return mutableListOf<Pair<BrivilorAssetDeliverable, OriginalsBook>>().apply {
                // A deliverable whose metaData is null makes let return null and adds nothing, so
                // it is skipped.
                filteredBookAssets.mapNotNull { deliverable ->
                    deliverable.metaData?.let { originalsBookParser ->
                        val originalsBook = originalsBookParserToOriginalsBook(mutableListOf(originalsBookParser), true, deliverable).first()
                        add(Pair(deliverable, originalsBook))
                    }
                }
            }
        }
        /**
         * Builds one OriginalsBook per parser, in input order. When a deliverable is given, it
         * overrides the URL and the temporary version and supplies age ranges when the parser has
         * none.
         */
        fun originalsBookParserToOriginalsBook(
            originalsBookParserArray: MutableList<OriginalsBookParser>,
            excludeVersion: Boolean = false,
            deliverable: BrivilorAssetDeliverable? =null
            ): MutableList<OriginalsBook> {
            return mutableListOf<OriginalsBook>().apply {
                for (originalsBookParser in originalsBookParserArray) {
                    val originalsBook = OriginalsBook()
                    // Separators are stripped before case and trimming, so "ab-cd_12 " becomes
                    // "ABCD12".
                    originalsBook.bookUUID = originalsBookParser.bookUUID.replace("-", "").replace("_", "").uppercase().trim()
                    originalsBook.author = originalsBookParser.author
                    originalsBook.bookType = originalsBookParser.bookType
                    originalsBook.genre = originalsBookParser.genre
                    // Only exactly 1 maps to true; 0, 2 or any other value gives false. The same
                    // rule applies to each flag below.
                    originalsBook.hasColoringContent = originalsBookParser.hasColoringContent == 1
                    originalsBook.hasJigsaw = originalsBookParser.hasJigsaw == 1
                    originalsBook.hasThumbnailContent = originalsBookParser.hasThumbnailContent == 1
                    originalsBook.isAudioBook = originalsBookParser.isAudioBook == 1
                    originalsBook.isFullAudioBook = originalsBookParser.isFullAudioBook == 1
                    originalsBook.isBundledInApp = originalsBookParser.isBundledInApp == 1
                    originalsBook.isDownloaded = originalsBookParser.isDownloaded == 1
                    originalsBook.isFree = originalsBookParser.isFree == 1
                    originalsBook.isLive = originalsBookParser.isLive == 1
                    originalsBook.isNew = originalsBookParser.isNew == 1
                    originalsBook.language = originalsBookParser.language
                    originalsBook.previewDescription = originalsBookParser.previewDescription
                    originalsBook.quizData = originalsBookParser.quizData
                    originalsBook.sortOrder = originalsBookParser.sortOrder
                    originalsBook.bookName = originalsBookParser.bookName
                    originalsBook.wordSearch = originalsBookParser.wordSearch
                    originalsBook.mainAgeRange = originalsBookParser.mainAgeRange
                    // Built from the raw UUID, not the normalised one, so "Ab-Cd" gives
                    // "pi_ab-cd".
                    originalsBook.previewImage = "pi_${originalsBookParser.bookUUID.lowercase()}"
                    originalsBook.deliverableURL = originalsBookParser.deliverableURL
                    // With excludeVersion set, the stored version is an empty string instead of
                    // the parser's value.
                    if (!excludeVersion) {
                        originalsBook.contentVersion = originalsBookParser.contentVersion
                    } else {
                        originalsBook.contentVersion = ""
                    }
                    // Overrides the deliverableURL set above. tempContentVersion stays null when
                    // the deliverable has no metaData.
                    if (deliverable!=null) {
                        originalsBook.deliverableURL = deliverable.downloadPath
                        originalsBook.tempContentVersion = deliverable.metaData?.contentVersion
                    }

                    if (!originalsBookParser.ageRanges.isNullOrEmpty()) {
                        originalsBook.ageRanges = originalsBookParser.ageRanges?.let { RealmManager.shared.matchedAgeRanges(it.toTypedArray()) }
                        // mainAgeRange from the parser is replaced only when at least one range
                        // matched; an empty match keeps the parser's value.
                        originalsBook.ageRanges?.let { ages ->
                            if (!ages.isEmpty()) {
                                // The highest matched age range becomes the main one.
                                val maxAge = ages.maxBy { it.id }
                                // With matched ids 2, 5 and 3, mainAgeRange becomes 5.
                                originalsBook.mainAgeRange = maxAge.id
                            }
                        }
                    } else { // Age Ranges coming from the JSON File.
                        // This fallback builds bare AgeRange objects that carry only an id,
                        // without a RealmManager lookup, and it does not recompute mainAgeRange.
                        val ageRangesFromJSONFile = deliverable?.metaData?.ageRanges?.toMutableList()
                        if (!ageRangesFromJSONFile.isNullOrEmpty()) {
                            originalsBook.ageRanges = ageRangesFromJSONFile.map { AgeRange().apply { this.id = it } }.toRealmSet()
                            println(" originalsBook.ageRanges: ${originalsBook.ageRanges!!.size}")
                        }
                    }
                    // When the parser's searchTags list is null or empty, searchTags is left
                    // unset.
                    if (!originalsBookParser.searchTags.isNullOrEmpty()) {
                        originalsBook.searchTags = RealmManager.shared.matchedSearchTags(originalsBookParser.searchTags!!.toTypedArray())
                    }
                    add(originalsBook)
                }
            }
        }
        /**
         * Reverses the conversion for each book in order. Requires bookUUID, previewDescription,
         * ageRanges, searchTags and bookName to be non-null, and at least one of the two versions;
         * otherwise the !! operators throw NullPointerException.
         */
        fun originalsBookToOriginalsBookParser(originalsBookArray: List<OriginalsBook>): MutableList<OriginalsBookParser> {
            return mutableListOf<OriginalsBookParser>().apply {
                for (originalsBook in originalsBookArray) {
                    // The UUID is uppercased but its separators are not stripped here.
                    val originalsBookParser = OriginalsBookParser(
                        originalsBook.bookUUID!!.uppercase(),
                        0,
                        contentVersion = if (originalsBook.contentVersion !=null) originalsBook.contentVersion!! else originalsBook.tempContentVersion!!,
                        author = originalsBook.author,
                        bookType = originalsBook.bookType,
                        genre = originalsBook.genre,
                        hasColoringContent = if (originalsBook.hasColoringContent) 1 else 0,
                        hasJigsaw = if (originalsBook.hasJigsaw) 1 else 0,
                        hasThumbnailContent = if (originalsBook.hasThumbnailContent) 1 else 0,
                        isAudioBook = if (originalsBook.isAudioBook) 1 else 0,
                        isFullAudioBook = if (originalsBook.isFullAudioBook) 1 else 0,
                        isBundledInApp = if (originalsBook.isBundledInApp) 1 else 0,
                        isDownloaded = if (originalsBook.isDownloaded) 1 else 0,
                        isFree = if (originalsBook.isFree) 1 else 0,
                        isLive = if (originalsBook.isLive) 1 else 0,
                        isNew = if (originalsBook.isNew) 1 else 0,
                        language = originalsBook.language,
                        mainAgeRange = originalsBook.mainAgeRange,
                        previewDescription = originalsBook.previewDescription!!,
                        quizData = originalsBook.quizData,
                        ageRanges = originalsBook.ageRanges!!.map { it.id },
                        searchTags = originalsBook.searchTags!!.map { it.id },
                        sortOrder = originalsBook.sortOrder,
                        bookName = originalsBook.bookName!!,
                        wordSearch = originalsBook.wordSearch,
                        deliverableURL = originalsBook.deliverableURL,
                        previewImage = originalsBook.previewImage?.lowercase()
                    )
                    add(originalsBookParser)
                }
            }
        }

        /**
         * Writes the new values onto the existing object in place instead of replacing it.
         * hasThumbnailContent, previewImage and tempContentVersion are not copied, so they keep
         * their old values.
         */
        fun updateOriginalsBook(
            oldOriginalsBook: OriginalsBook,
            newOriginalsBook: OriginalsBook
        ) {
            oldOriginalsBook.bookUUID = newOriginalsBook.bookUUID
            oldOriginalsBook.contentVersion = newOriginalsBook.contentVersion
            oldOriginalsBook.genre = newOriginalsBook.genre
            oldOriginalsBook.language = newOriginalsBook.language
            oldOriginalsBook.bookType = newOriginalsBook.bookType
            oldOriginalsBook.bookName = newOriginalsBook.bookName
            oldOriginalsBook.previewDescription = newOriginalsBook.previewDescription
            oldOriginalsBook.isBundledInApp = newOriginalsBook.isBundledInApp
            oldOriginalsBook.isFree = newOriginalsBook.isFree
            oldOriginalsBook.isAudioBook = newOriginalsBook.isAudioBook
            oldOriginalsBook.isFullAudioBook = newOriginalsBook.isFullAudioBook
            oldOriginalsBook.hasJigsaw = newOriginalsBook.hasJigsaw
            oldOriginalsBook.wordSearch = newOriginalsBook.wordSearch
            oldOriginalsBook.quizData = newOriginalsBook.quizData
            oldOriginalsBook.isDownloaded = newOriginalsBook.isDownloaded
            oldOriginalsBook.author = newOriginalsBook.author
            oldOriginalsBook.sortOrder = newOriginalsBook.sortOrder
            oldOriginalsBook.isNew = newOriginalsBook.isNew
            oldOriginalsBook.isLive = newOriginalsBook.isLive
            oldOriginalsBook.ageRanges = newOriginalsBook.ageRanges
            oldOriginalsBook.searchTags = newOriginalsBook.searchTags
            oldOriginalsBook.mainAgeRange = newOriginalsBook.mainAgeRange
            oldOriginalsBook.hasColoringContent = newOriginalsBook.hasColoringContent
            oldOriginalsBook.deliverableURL = newOriginalsBook.deliverableURL
        }
    }
}
