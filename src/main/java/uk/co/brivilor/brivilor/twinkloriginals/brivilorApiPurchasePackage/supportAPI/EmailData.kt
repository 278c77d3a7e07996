package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.supportAPI

import com.google.gson.annotations.SerializedName

/**
 * An address of a support message (sender or recipient), sent as {"email": ...}.
 */
data class EmailData(@SerializedName("email") val emailAddress: String)
