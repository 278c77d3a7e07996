/*
 * Tests the game view models and the award rules directly, without going through the app's
 * screens. Each test builds a model from literal data, or from a book file read off disk, and then
 * asserts on what the model parsed and the values it derives. The quiz test reads its sample
 * through bookJson, so it needs that book's file under LocalApiServer's default data directory.
 * The jigsaw test lays out a real ImageView at exactly 300 by 300 before cutting, so that every
 * expected coordinate can be written as a fixed number.
 */
package uk.co.brivilor.brivilor.twinkloriginals.activities

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import stubs.server.LocalApiServer
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookAgeRange
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookType
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.OriginalsAward
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.OriginalsAwardIconType
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.UserBookData
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw.PuzzleLocation
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw.PuzzlePayload
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw.PuzzleType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw.PuzzleViewModel
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.QuizViewModel
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.models.Quiz
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch.Word
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch.WordSearchViewModel
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch.structsEnums.Difficulty
import java.io.File

// The rules the activities rest on: the quiz format and score, the word list and word places, the
// jigsaw's cut, and which awards a book offers.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ActivityRulesTest {
    @get:Rule val settled = AppHarness.Settled()

    /**
     * Reads books/<uuid>.json straight from the data directory and parses the whole file. It
     * throws if the file is missing, or if the top level is not a JSON object.
     */
    private fun bookJson(uuid: String): JsonObject =
        JsonParser.parseString(File(LocalApiServer.defaultDataDir().toFile(), "books/$uuid.json").readText()).asJsonObject

    @Test
    fun aQuizTakesTheFirstAnswerAsRightAndScoresExactAnswers() {
        // as a book's data may write it: pretty-printed, a doubled comma, "??" in a question
        val quiz = QuizViewModel(Quiz("[\n  {\n    \"question\": \"What is red??\",\n    \"answers\": [\"The ball\",, \"The box\", \"The sky\", \"The sun\"]\n  }\n]"), "#006EB3")
        // single() fails unless exactly one question was parsed. So neither the pretty-printing
        // nor the doubled comma may split or duplicate the question.
        val question = quiz.quizQuestions.single()
        // Both trailing question marks are stripped, not just one.
        assertEquals("What is red", question.question)
        // The answer written first in the data is taken as the right one.
        assertEquals("The ball", question.correctAnswer)
        // The answers are compared as a set so that answer order does not matter. An empty answer
        // from the doubled comma would add "" to the set and fail the check.
        assertEquals(setOf("The ball", "The box", "The sky", "The sun"), question.answers.toSet())

        // the samples' one-line form: two questions of four answers each
        val sample = QuizViewModel(Quiz(bookJson("1F2E3D4C5B6A79880796A5B4C3D2E1F0").get("quizData").asString), "#006EB3")
        // The right answers come from the sample book's quizData, in question order.
        assertEquals(listOf("Three", "Circle"), sample.quizQuestions.map { it.correctAnswer })
        assertTrue(sample.quizQuestions.all { it.answers.size == 4 })
        sample.updateUserAnswerTracker(0, "Four")
        sample.updateUserAnswerTracker(0, "Three")   // a changed answer replaces the first
        assertNull(sample.getQuizResult())   // not all answered: no score, no Check
        // The completion (Check) flag stays false while only question 0 of 2 has an answer.
        assertFalse(sample.shouldShowCompletionButton.value!!)
        // This is the lowercase form of the right answer "Circle".
        sample.updateUserAnswerTracker(1, "circle")
        // The flag turns true once every question has an answer, whether the answers are right or
        // not.
        assertTrue(sample.shouldShowCompletionButton.value!!)
        // Worked: "Three" matches question 0 and "circle" does not match "Circle", so the score is
        // one right out of two.
        val result = sample.getQuizResult()!!
        assertEquals("1/2", result.scoreString)   // answers match exactly
        assertFalse(result.didGetAllCorrect)
    }

    @Test
    fun theWordListKeepsWordsThatFitAndAWordIsFoundOnlyFromItsStartToItsEnd() {
        // Twelve words are offered for a grid side of 8 (the third-from-last argument).
        val model = WordSearchViewModel("lion,hippopotamus,sea lion,cat,dog,owl,emu,yak,bee,ant,fox,elk", "#006EB3", 8, Difficulty.easy)
        assertEquals(8, model.numWords)   // at most gridSize words
        // Both of these are dropped. That leaves ten candidates, which the gridSize cap then cuts
        // to eight.
        assertTrue(model.words.none { it == "hippopotamus" || it == "sea lion" })
        // a space after each comma is not part of the next word
        assertEquals(setOf("ball", "box", "red", "green"), WordSearchViewModel("ball, box, red, green", "#006EB3", 8, Difficulty.easy).words.toSet())

        // This is index 12 in a grid 10 wide. Counting from zero, that is row 1, column 2.
        val down = Word("lion").apply { setLoc(12, false, 10) }   // column 2, rows 1 to 4
        // A vertical word's end is its start plus (length - 1) rows of width: 12 + 3 * 10 = 42.
        assertEquals(42, down.end)
        // The selection matches only when the start, the end and the direction all agree with the
        // word's stored place.
        assertTrue(down.checkLoc(12, 42, false, 10))
        assertFalse(down.checkLoc(42, 12, false, 10))   // dragged the wrong way
        assertFalse(down.checkLoc(12, 32, false, 10))   // too short
        // The same start, laid across.
        val across = Word("lion").apply { setLoc(12, true, 10) }
        // Across, the end steps by one per letter: 12 + 3 = 15.
        assertTrue(across.checkLoc(12, 15, true, 10))
    }

    @Test
    fun theJigsawIsCutIntoOverlappingPiecesWithTheirPlacesAndCorners() {
        // by the book's age: 2x2, 3x3, 4x4 with the hint, then 4x4 without
        assertEquals(listOf(2 to true, 3 to true, 4 to true, 4 to false),
            BookAgeRange.entries.map { it.puzzleCustomisationData().let { (grid, hint) -> grid.rows to hint } })

        // Robolectric's application context supplies the resources for the drawable and the view.
        val context = RuntimeEnvironment.getApplication()
        val model = PuzzleViewModel(PuzzlePayload(PuzzleLocation(3, 3), true, "", 0), "#006EB3")
        // A blank 300x300 bitmap. Only its size matters to the cut.
        val picture = BitmapDrawable(context.resources, Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888))
        // With FIT_CENTER and a picture the same size as the view, the image fills the view
        // exactly, with no scaling or offset.
        val image = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER; setImageDrawable(picture)
            measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            layout(0, 0, 300, 300)
        }
        // The puzzle is cut into a 3x3 grid from the laid-out view and its picture.
        model.PuzzleMaker(context, 3, 3).generatePuzzle(image, picture)
        // Lets any work the cut posts finish before the pieces are read.
        AppHarness.idle(100)
        // There are nine pieces, tagged 0 to 8 in list order.
        assertEquals((0 until 9).toList(), model.placementPieces.map { it.tag })
        // the middle piece reaches a third into its left and upper neighbours for the knobs
        val middle = model.placementPieces[4]
        // Worked: each cell is 300 / 3 = 100. The middle piece starts at 100 minus about a third
        // of 100, which is 67. It spans 100 plus about 33, which is 133, on each side.
        assertEquals(listOf(67, 67, 133, 133), listOf(middle.xCoordinate, middle.yCoordinate, middle.pieceWidth, middle.pieceHeight))
        // Each target sits at the same coordinates as the piece that belongs to it.
        assertEquals(model.placementPieces.map { it.xCoordinate to it.yCoordinate }, model.puzzleTargets.map { it.xCoordinate to it.yCoordinate })
        // Indices 0, 2, 6 and 8 are the grid's four corners, and 4 is the centre.
        assertEquals(listOf(PuzzleType.topLeft, PuzzleType.topRight, PuzzleType.normal, PuzzleType.bottomLeft, PuzzleType.bottomRight),
            listOf(0, 2, 4, 6, 8).map { model.retrievePuzzleTypeFromCornerPieceIndex(it) })
        // With eight of the nine pieces matched, the game is not complete. Adding the ninth
        // completes it.
        model.matchedIndicies.addAll(model.placementPieces.take(8))
        assertFalse(model.isGameComplete())
        model.matchedIndicies.add(model.placementPieces[8])
        assertTrue(model.isGameComplete())
    }

    @Test
    fun theAwardsABookOffersAndHowToGainThem() {
        // Builds book data positionally. Only the quiz and word-search flags, the age range and
        // the book type vary here.
        fun data(range: BookAgeRange, type: BookType = BookType.pictureBookKS1, quiz: Boolean = true, wordSearch: Boolean = true) =
            UserBookData(false, 0f, 0f, false, false, false, false, true, quiz, true, wordSearch, null, null, range, type)
        // fiveToSeven is the range that offers every award when quiz and word search are present.
        val all = BookAgeRange.fiveToSeven
        // The youngest range offers only reading and the puzzle.
        assertEquals(listOf(OriginalsAward.reading, OriginalsAward.puzzle), OriginalsAward.awardsForAgeRange(BookAgeRange.zeroToThree, data(BookAgeRange.zeroToThree), true))
        // A puzzled book adds word search but offers no quiz or colouring.
        assertEquals(listOf(OriginalsAward.reading, OriginalsAward.puzzle, OriginalsAward.wordsearch), OriginalsAward.awardsForAgeRange(all, data(all, BookType.puzzled), true))
        // A full picture book gets every award, in declaration order.
        assertEquals(OriginalsAward.entries.toList(), OriginalsAward.awardsForAgeRange(all, data(all), true))
        // With the quiz and word-search flags off and the last argument false, only reading and
        // puzzle remain.
        assertEquals(listOf(OriginalsAward.reading, OriginalsAward.puzzle), OriginalsAward.awardsForAgeRange(all, data(all, quiz = false, wordSearch = false), false))

        // The guide for a gained award gives a title, a congratulation and the gold medal.
        val gained = OriginalsAward.quiz.originalsAwardHowToGuide(true, OriginalsAwardIconType.awarded)
        assertEquals(listOf("Quiz Award", "Fab! You've completed the quiz.", R.drawable.quiz_medal_gold), listOf(gained.title, gained.message, gained.iconImage))
        // The guide for an award not yet gained tells how to gain it and shows the silver medal.
        val toGain = OriginalsAward.puzzle.originalsAwardHowToGuide(false, OriginalsAwardIconType.notAwarded)
        assertEquals(listOf("Complete the jigsaw to gain the award.", R.drawable.puzzle_medal_silver), listOf(toGain.message, toGain.iconImage))
    }
}
