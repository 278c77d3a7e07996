/*
 * Defines the per-book awards, their three icon variants and the how-to guide shown for each, and
 * chooses which awards a book offers. The icon getters build resource names from the constant's
 * name. imageFor picks one of these icons by OriginalsAwardIconType. originalsAwardHowToGuide
 * pairs that icon with a title, a message and an activity drawable. awardsForAgeRange reads the
 * age range, UserBookData's book type and activity flags, and colouring availability, then returns
 * the awards in a fixed order.
 */
package uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs

import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.buildImageFromResources
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.UserBookData

enum class OriginalsAward {
    reading,
    puzzle,
    wordsearch,
    quiz,
    colouring;

    /**
     * Each icon name is the constant's name plus a suffix. For example, puzzle gives
     * "puzzle_medal" for white, "puzzle_medal_gold" for awarded and "puzzle_medal_silver" for not
     * awarded.
     */
    val whiteIconImage: Int get() {
        return Builder.buildImageFromResources(name+"_medal")
    }

    val awardediconImage: Int get() {
        return Builder.buildImageFromResources(name+"_medal_gold")
    }

    val toBeAwardediconImage: Int get() {
        return Builder.buildImageFromResources(name+"_medal_silver")
    }


    private fun imageFor(type: OriginalsAwardIconType) = when (type) {
        OriginalsAwardIconType.awarded -> this.awardediconImage
        OriginalsAwardIconType.notAwarded -> this.toBeAwardediconImage
        OriginalsAwardIconType.white -> this.whiteIconImage
    }

    fun originalsAwardHowToGuide(isComplete: Boolean, type: OriginalsAwardIconType): OriginalsAwardHowToGuide {

        // The message congratulates when the activity is complete or the type is awarded, but the
        // icon follows type alone. So isComplete true with notAwarded gives the congratulating
        // text beside the silver icon.
        val conditions = isComplete || type == OriginalsAwardIconType.awarded

        return when(this) {

            reading -> OriginalsAwardHowToGuide(
                title = "Reading Award",
                message = if (conditions) "Well Done! You've read this book." else "Complete this book to gain the award.",
                iconImage = this.imageFor(type),
                activityIcon = R.drawable.book_menu_reading_icon
            )
            puzzle -> OriginalsAwardHowToGuide(
                title = "Puzzle Award",
                message = if (conditions) "Well Done! You've completed the puzzle." else "Complete the jigsaw to gain the award.",
                iconImage = this.imageFor(type),
                activityIcon = R.drawable.book_menu_jigsaw_icon
            )
            wordsearch -> OriginalsAwardHowToGuide(
                title = "Wordsearch Award",
                message = if (conditions) "Amazing! You've completed the Word Search." else "Complete the wordsearch to gain the award.",
                iconImage = this.imageFor(type),
                activityIcon = R.drawable.book_menu_wordsearch_icon
            )
            quiz -> OriginalsAwardHowToGuide(
                title = "Quiz Award",
                message = if (conditions) "Fab! You've completed the quiz." else "Complete the quiz to gain the award.",
                iconImage = this.imageFor(type),
                activityIcon = R.drawable.book_menu_quiz_icon
            )
            colouring -> OriginalsAwardHowToGuide(
                title = "Artist Award",
                message = if (conditions) "Well Done! You completed the colouring." else "Complete your colouring to gain the award.",
                iconImage = this.imageFor(type),
                activityIcon = R.drawable.book_menu_colouring_icon
            )
        }
    }

    companion object {
        /**
         * The rules apply in order, and the first two return early. Those two lists never include
         * colouring, even when hasColouringContentAvailable is true.
         */
        fun awardsForAgeRange(ageRange: BookAgeRange, userBookData: UserBookData, hasColouringContentAvailable: Boolean): List<OriginalsAward>
        {
            if (ageRange == BookAgeRange.zeroToThree)
            {
                return mutableListOf(reading, puzzle)
            }

            if (userBookData.bookType == BookType.puzzled)
            {
                return mutableListOf(reading, puzzle, wordsearch)
            }

            // Example: the age range is not zeroToThree, the type is not puzzled, allowsWordSearch
            // is false, allowsQuiz is true and colouring is available. The result is [reading,
            // puzzle, quiz, colouring].
            val list = mutableListOf(reading, puzzle, wordsearch, quiz)

            if (!userBookData.allowsWordSearch)
            {
                list.removeAll { it == wordsearch }
            }

            if (!userBookData.allowsQuiz)
            {
                list.removeAll { it == quiz }
            }

            // Only include the colouring award if colouring content is available
            if (hasColouringContentAvailable)
            {
                // Colouring is appended last, after any removals.
                list.add(colouring)
            }

            return list
        }
    }
}
