package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.supportAPI

/**
 * A part of a support message's body: its MIME type (e.g. "text/plain") and its text.
 */
data class Content(val type: String, val value: String)
