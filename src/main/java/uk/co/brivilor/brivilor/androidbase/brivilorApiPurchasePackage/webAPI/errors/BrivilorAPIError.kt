/*
 * Lists failure kinds for web requests, JSON handling, login input checks, account access,
 * purchases and support messages. Each constant overrides message() with the text to show the
 * user. Callers pick a constant and read message(), and BrivilorError.BrivilorAPIThrowable wraps
 * one so it can be thrown.
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.errors

import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.WebHelpers

enum class BrivilorAPIError() {

    requestFailed {
        override fun message(): String
        {
            return "Request Failed"
        }
    },

    jsonConversionFailure {
        override fun message() = "JSON Conversion Failure"
    },

    invalidData {
        override fun message() = "Invalid Data"
    },

    responseUnsuccessful {
        override fun message(): String
        {
            return "Response Unsuccessful"
        }
    },

    jsonParsingFailure {
        override fun message(): String
        {
            return "JSON Parsing Failure"
        }
    },

    timeOut {
        override fun message(): String
        {
            return "Sorry, login request has timed out. Please try again."
        }
    },

    /**
     * Returns the same text as timeOut, so message alone cannot tell the two apart.
     */
    unknownHost {
        override fun message(): String
        {
            return "Sorry, login request has timed out. Please try again."
        }
    },

    unableToLogin {
        override fun message(): String
        {
            return "Sorry, we were unable to log you in with those details. Please check your details and try again."
        }
    },

    /**
     * The text accepts either an email or a username.
     */
    userNameEmpty {
        override fun message(): String
        {
            return "Please enter a valid email or username."
        }
    },

    passwordEmpty {
        override fun message(): String
        {
            return "Please enter a valid Password."
        }
    },

    /**
     * The text only states the rule; this enum performs no length check.
     */
    passwordTooShort {
        override fun message(): String
        {
            return "Please make sure your password is longer than 6 characters"
        }
    },

    invalidEmail {
        override fun message(): String
        {
            return "Please enter a valid email"
        }
    },

    /**
     * Returns the same text as unableToLogin.
     */
    cannotLogin {
        override fun message(): String
        {
            return "Sorry, we were unable to log you in with those details. Please check your details and try again."
        }
    },

    /**
     * The two joined parts put a line break after the first sentence.
     */
    notUltimateUser {
        override fun message(): String
        {
            return "Your Brivilor account only has access to Try mode because it has no active Brivilor subscription.\n" + "Please see App help or contact BrivilorCares for more details."
        }
    },

    appAccessLocked {
        override fun message(): String
        {
            // WebHelpers.getAppName() is read on each call. trimIndent removes the shared leading
            // spaces and the blank first and last lines.
            return """
             Sorry you don't have permission to access ${WebHelpers.getAppName()}.
             Please ask an adult to help and grant you access.
               """.trimIndent()
        }
    },

    unableToPurchaseSubscription {
        override fun message(): String
        {
            // The joined parts put "Please try again." on its own line.
            return "Sorry we were not able to process your subscription.\n" + "Please try again."
        }
    },

    unableToSendMessageToSupport {
        override fun message() = "Sorry we were not able to send your message to support. Please try again."
    },

    unableToRetreiveBookJSON {
        override fun message() = "JSON Retrieval Failure"
    };

    /**
     * Abstract, so every constant must supply a body; a new constant without one does not compile.
     */
    abstract fun message(): String

}
