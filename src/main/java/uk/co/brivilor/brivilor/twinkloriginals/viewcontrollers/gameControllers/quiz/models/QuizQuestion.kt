/*
 * Holds one question and its answer options, removing "??" from all text and shuffling the options
 * each time one is built. The parcel form puts the correct answer first, so the rebuilt question
 * takes the right one before it reshuffles.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.models

import android.os.Parcel
import android.os.Parcelable

data class QuizQuestion(
    var question: String,
    var answers: List<String>
) : Parcelable {
    var correctAnswer: String

    init {
        this.question = this.question.replaceDoubleQuestionMarks()
        // The first answer in the data is the correct one, taken before shuffling
        this.correctAnswer = this.answers.first().replaceDoubleQuestionMarks()
        this.answers = this.answers.map { it.replaceDoubleQuestionMarks() }
        this.answers = this.answers.shuffled()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(question)
        // Minus drops only the first match: shuffled C, B, A with correct B is written as B, C, A,
        // and any repeat of B stays.
        parcel.writeStringList(listOf(correctAnswer) + (answers - correctAnswer))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuizQuestion> {
        override fun createFromParcel(parcel: Parcel): QuizQuestion {
            return QuizQuestion(parcel.readString()!!, parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<QuizQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
