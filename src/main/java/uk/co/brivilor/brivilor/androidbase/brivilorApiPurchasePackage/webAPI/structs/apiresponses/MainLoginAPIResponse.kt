package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.structs.apiresponses

import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.webAPI.extensions.isBrivilorEmail

// main login
data class MainLoginAPIResponse(
        var twinklid : Int,
        var first_name : String?,
        var last_name : String?,
        var subscription: String,
        var userID : String? = twinklid.toString()) {

    /**
     * A Brivilor email always counts as active; otherwise any non-empty subscription string does.
     */
    fun isActiveSubscriber(email : String):Boolean {

        var isBrivilorEmail = email.isBrivilorEmail()

        // The not-null assertion throws if isBrivilorEmail yields null.
        return if (isBrivilorEmail!!)
            true
        else if (subscription.length > 0) {
            if (subscription == "")
                false
            else
                true
        }
        else
            false
    }
}
