/*
 * Backs a parental gate that shows three number words and expects the matching digits to be tapped
 * in order. randomQuestion adds the values of its three words to answers, and each addAnswer adds
 * a tapped digit. didPassChallenge passes only when both lists match. reset empties both lists.
 * randomQuestion only appends, so without reset the earlier values stay in answers.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.classes

import uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.protocols.ParentGateModelStructurable

class ParentGateNumberViewModel: ParentGateModelStructurable {
    private var objectSet = mutableListOf<NumberData>()
    private var answers = mutableListOf<Int>()
    private var userAnswers = mutableListOf<Int>()

    init {
        generateNumberData()
    }

    /**
     * Fills the set with the number words one to ten and their values
     */
    override fun generateNumberData() {
        val numbers = arrayOf("one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten")
        // index + 1 maps "one" to 1, through "ten" to 10.
        numbers.forEachIndexed { index, s ->
            val newSet = NumberData(s, index + 1)
            objectSet.add(newSet)
        }
    }

    override fun randomQuestion(): String {
        // Each pick is independent, so words can repeat. For example, "two, two, seven" expects 2,
        // 2, 7.
        val first = objectSet.random()
        val second = objectSet.random()
        val third = objectSet.random()

        answers.add(first.int)
        answers.add(second.int)
        answers.add(third.int)

        return "${first.string}, ${second.string}, ${third.string}"
    }

    override fun buttonAnswers(): List<String> {
        val options = arrayListOf<String>()

        (0 until 10).forEach {
            val answers = it.toString()
            options.add(answers)
        }
        return options
    }

    /**
     * Records a digit the user picked
     **/
    override fun addAnswer(answer: Int) {
        userAnswers.add(answer)
    }

    override val didPassChallenge: Boolean
        get() = userAnswers == answers

    override fun reset() {
        // Passing the list to its own removeAll empties it in place.
        answers.removeAll(answers)
        userAnswers.removeAll(userAnswers)
    }

   private data class NumberData(var string: String, var int: Int)
}
