package uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.structs

/**
 * Allows us to contain custom settings to display on the parental gate.
 */
data class ParentalGateSettings(var questionFormat: FontFormat, var pinFormat: ButtonFormatData)
