/*
 * Holds the state of a quiz played one question at a time. It copies the quiz's questions into
 * quizQuestions at construction, tracks the shown question in currentIndex, and records one answer
 * per question index in userAnswerTracker. Each recorded answer checks again whether every
 * question has an answer and publishes that through completionButtonShown. getQuizResult pairs
 * every question with its answer once all are answered, and updateRewardType saves the outcome on
 * a background coroutine before calling back.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.RewardUpdateType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.RootNavigationController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.models.Quiz
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.models.QuizAnswer
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.models.QuizAnswerTracker
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.models.QuizQuestion
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.models.QuizResult

class QuizViewModel(
    var quiz: Quiz,
    var themeColour: String
) : ViewModel() {
    var quizQuestions: MutableList<QuizQuestion> = mutableListOf()
    var currentIndex = MutableLiveData(0)
    var shouldShowCompletionButton = MutableLiveData(false)
    /**
     * updateUserAnswerTracker keeps at most one entry per indexPath, so the list's size counts the
     * questions answered so far.
     */
    var userAnswerTracker: MutableList<QuizAnswerTracker> = mutableListOf()

    val completionButtonShown : LiveData<Boolean>
    get() = shouldShowCompletionButton

    init {
        for (question in quiz.questions) {
            quizQuestions.add(
                QuizQuestion(
                    question = question.question,
                    answers = question.answers
                )
            )
        }
    }

    /**
     * This is the last valid position: five questions give 4.
     */
    fun getEndIndex(): Int = quizQuestions.size - 1

    fun reset() {
        currentIndex.value = 0
        // Removing the list from itself empties it, so the check below is false unless the quiz
        // has no questions.
        userAnswerTracker.removeAll(userAnswerTracker)
        shouldShowCompletionButton.value = userAnswerTracker.size == quizQuestions.size
    }

    fun incrementCurrentIndex() {
        // Stops at the last question. The !! relies on currentIndex holding a value, which its
        // initial 0 provides.
        if (currentIndex.value != getEndIndex())
            currentIndex.value = currentIndex.value!! + 1
    }

    fun decrementCurrentIndex() {
        if (currentIndex.value != 0)
            currentIndex.value = currentIndex.value!! - 1
    }

    /**
     * Returns null when no answer is recorded for that question, which getQuizResult treats as
     * incomplete.
     */
    fun existingAnswerAt(indexPath: Int): String? = userAnswerTracker.firstOrNull { it.indexPath == indexPath }?.answer

    fun updateUserAnswerTracker(indexPath: Int, answer: String) {
        val existingAnswer = userAnswerTracker.firstOrNull { it.indexPath == indexPath }
        // An existing entry is changed in place, so a question never gains a second answer. A new
        // entry is appended only when none matches.
        existingAnswer?.let {
            it.answer = answer
        } ?: userAnswerTracker.add(QuizAnswerTracker(indexPath = indexPath, answer = answer))
        // With 3 questions, the button shows only after answers for three distinct indices are
        // stored.
        shouldShowCompletionButton.value = userAnswerTracker.size == quizQuestions.size
    }

    fun getQuizResult() : QuizResult? {
        val latestResults = mutableListOf<QuizAnswer>()
        for ((index, question) in quizQuestions.withIndex()) {
            // One unanswered index makes the whole result null rather than a partial list.
            val answer = existingAnswerAt(index) ?: return null
            latestResults.add(QuizAnswer(quizQuestion = question, userAnswer = answer))
        }

        return QuizResult(answers = latestResults)
    }
    fun updateRewardType(
        didAllCorrect: Boolean, rootNavigationController: RootNavigationController,
        childManagedObjectID: String, book: OriginalsBookParser?, completion: () -> Unit
    ){
        // The user lookup runs on a Default dispatcher thread. In the no-user branch, completion
        // is also called there rather than on the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            val childUser = ChildUser.existingChildUser(childManagedObjectID = childManagedObjectID)

            // A non-null book is given to the navigation controller before the reward update is
            // requested.
            book?.let { rootNavigationController.book = it }
            childUser?.let { currentUser ->
                rootNavigationController.updateRewardType(
                    didAllCorrect = didAllCorrect,
                    rewardUpdateType = RewardUpdateType.quiz, childUser = currentUser) {
                    println("Reward type Quiz updated")
                    completion()
                }
            } ?: run {
                println("childUser apparently null, so proceed without saving.")
                completion()
            }
        }
    }

}
