/*
 * Parses a JSON quiz string into a list of questions and lets a quiz cross Android parcels. The
 * constructor's string is cleaned by cleanJSONData, wrapped in QuizData and decoded by Gson into
 * QuizQuestion objects, while only the uncleaned text is written to a parcel.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

/**
 * Rebuilt from the original, uncleaned quizDataString alone on parcel restore, so questions are
 * re-parsed and each question's answers are shuffled again.
 */
data class Quiz(
    var quizDataString: String?
) : Parcelable {

    /**
     * Left unset when quizDataString is null, so reading it then throws.
     */
    lateinit var questions: List<QuizQuestion>

    private var questionCount = 0

    /**
     * Set before the init block rewrites quizDataString, so it keeps the uncleaned text;
     * parcelling the cleaned text would have it cut again on restore.
     */
    private val rawQuizDataString: String? = quizDataString

    init {
        if (quizDataString != null) {
            val gson = GsonBuilder().create()
            val jsonString = cleanJSONData(quizDataString!!)

            quizDataString = jsonString

            val jsonData = QuizData(quizDataString)

            val questionsObject: List<QuizQuestion> = gson.fromJson(jsonData.quizData!!, object : TypeToken<List<QuizQuestion>>() {}.type)
            questions = questionsObject.toMutableList()
            questionCount = questions.size
        }
    }

    private fun cleanJSONData(jsonString: String): String {
        // For example, text ending in 1,}] loses the comma and ends in 1}]; text with no } makes
        // substring throw.
        return jsonString
                .replace(",,", ",")
                .trimIndent()
                .run {
                    // Drop everything from the character before the last "}" onwards
                    substring(0, lastIndexOf("}") - 1)
                }
                .plus("}]")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rawQuizDataString)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Quiz> {
        override fun createFromParcel(parcel: Parcel): Quiz {
            return Quiz(parcel.readString())
        }

        override fun newArray(size: Int): Array<Quiz?> {
            return arrayOfNulls(size)
        }
    }

}
