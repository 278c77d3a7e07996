package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.supportAPI

/**
 * The recipients of a support message.
 */
data class Personalization(val to: List<EmailData>)
