package uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.protocols

/**
 * Contract for gate view models. After a failed check, the view calls reset and then
 * randomQuestion, so both must leave the model usable.
 */
interface ParentGateModelStructurable {

    /**
     * Returns a random question
     */
    fun randomQuestion(): String

    /**
     * Returns a boolean. True if user has completed the parental gate.
     */
    val didPassChallenge: Boolean

    /**
     * Generates some data for use in the gate.
     */
    fun generateNumberData()

    /**
     * Adds a number to the given answers.
     * @param answer: Int
     */
    fun addAnswer(answer: Int)

    /**
     * Generates the answer options to be displayed on the buttons of the parental-gate.
     */
    fun buttonAnswers(): List<String>

    /**
     * Resets the state of the view model.
     */
    fun reset()
}
