/*
 * Backs a parental gate that asks a times-table question and checks the product the user picks.
 * init makes the factor pair; randomQuestion shows it, and buttonAnswers builds ten choices around
 * its product. addAnswer stores the pick, and didPassChallenge compares that pick with the
 * product. reset clears only the pick, so the same question stays until generateNumberData runs
 * again.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.classes

import kotlin.random.Random

import uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.protocols.ParentGateModelStructurable

class ParentGateMultiplicationViewModel: ParentGateModelStructurable {

    private var question: Pair<Int, Int> = Pair(0, 0)
    private var answer = 0

    init {
        generateNumberData()
    }

    override fun generateNumberData() {
        // The upper bound of nextInt is exclusive, so each factor is 1 to 8 and the product is 1
        // to 64.
        val numberOne = Random.nextInt(1, 9)
        val numberTwo = Random.nextInt(1, 9)
        val question = Pair(numberOne, numberTwo)
        this.question = question
    }

    override fun randomQuestion(): String {
        val numberOne = question.first
        val numberTwo = question.second
        return "$numberOne x $numberTwo"
    }

    override fun buttonAnswers(): List<String> {
        val options = arrayListOf<String>()
        val answer = (question.first * question.second).toString()

        // Keeps drawing products until it has nine distinct wrong ones. For 3 x 4, "12" is skipped
        // whenever it comes up, including when drawn as 2 x 6.
        while (options.size != 9) {
            val numberOne = Random.nextInt(1, 9)
            val numberTwo = Random.nextInt(1, 9)
            val newOption = (numberOne * numberTwo).toString()
            if (!options.contains(newOption) && newOption != answer) {
                options.add(newOption)
            }
        }
        // Add the correct answer
        options.add(answer)
        // Randomise list and return
        return options.shuffled() as MutableList<String>
    }

    /**
     * Records the answer the user picked
     **/
    override fun addAnswer(answer: Int) {
        this.answer = answer
    }

    override val didPassChallenge: Boolean
        get() = (answer == question.first * question.second)

    override fun reset() {
        // Zero never equals a product, because both factors are at least 1, so a reset state
        // cannot pass.
        answer = 0
    }
}
