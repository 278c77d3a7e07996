package uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.structs

/**
 * Allows us to tell the parental gate where you want to go if you complete it.
 */
enum class ParentalGateDestination {
    /**
     * The constants are lowercase, so valueOf lookups must use this exact case.
     */
    settings, tryMode, subscription
}
