/*
 * Selects the gate's view model: plain numbers 1 to 10, or multiplication answers.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.structs

enum class GateType {
    numbers, multiplication
}
