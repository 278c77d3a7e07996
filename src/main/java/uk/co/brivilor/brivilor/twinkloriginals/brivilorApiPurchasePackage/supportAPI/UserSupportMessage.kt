/*
 * Holds what a user typed into the support form and turns it into the plain-text email body that
 * SupportMessageController.sendMessage sends.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.supportAPI

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.WebHelpers

/**
 * A container for housing the relevant fields of user data who has submitted a message.
 */
data class UserSupportMessage(  var whatILike: String,
                                var whatCouldBeImproved: String,
                                var requests: String? = null,
                                var email: String? = null ) {

    /**
     * Each section is added only when its field has text, while the platform, app version and
     * sign-off are always added. With email null and only whatCouldBeImproved set to "slow", the
     * result starts with two newlines, then the improvement heading, then "slow".
     */
    fun getSendableContent(): String {
        var toplineGreeting = ""
        // Only null is tested, so an empty email still produces the greeting line.
        if (email != null) {
            toplineGreeting += "The following user: ${email} has submitted a support message to you."
        }
        if (whatILike.isNotEmpty()) {toplineGreeting += "\n\nThe things that they liked about the app are as follows:\n\n"; toplineGreeting += whatILike }
        if (whatCouldBeImproved.isNotEmpty()) {toplineGreeting += "\n\nThe user thinks that the following area(s) could be improved:\n\n"; toplineGreeting += whatCouldBeImproved }
        // Null and empty requests both skip this section; when it is added, the text gets a
        // trailing space.
        if (requests?.isNotEmpty() == true) {toplineGreeting += "\n\nThe user has requested the following symbols:\n\n"; toplineGreeting += "$requests "}
        toplineGreeting += "\n\nPlatform: Android"
        toplineGreeting += "\nApp Version: ${WebHelpers.appVersion}"
        toplineGreeting += "\n\nKind Regards\nSam"
        return toplineGreeting
    }
}
