/*
 * Lists the purchase failure cases, each returning its own fixed, user-facing text from message();
 * texts containing "\n" are meant to show on two lines.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.errors

/**
 * The constants subscriptionError, restoreError and unableToRestoreSubscription return identical
 * text, so callers that need to tell them apart must compare the constant, not the message.
 */
enum class RevenueCatPurchaseError {
    offeringsNotFound() {
        override fun message(): String {
            return "No subscriptions or IAP available for this app."
        }
    },
    unableToGetCurrentUserInformation() {
        override fun message(): String {
            return "Sorry we were unable to get information for the current user."
        }
    },
    userDidCancelPurchase() {
        override fun message(): String {
            return "You have cancelled the current transaction.\nPlease try again."
        }
    },
    noSubscriptionMade() {
        override fun message(): String {
            return "Sorry we were unable to process your transaction.\nPlease try again"
        }
    },
    subscriptionError() {
        override fun message(): String {
            return "Sorry we were unable to restore your purchases.\nPlease try again"
        }
    },
    restoreError() {
        override fun message(): String {
            return "Sorry we were unable to restore your purchases.\nPlease try again"
        }
    },
    cannotMakePayments() {
        override fun message(): String {
            return "Sorry user cannot make payments."
        }
    },
    unableToRestoreSubscription() {
        override fun message(): String {
            return "Sorry we were unable to restore your purchases.\nPlease try again"
        }
    };

    /**
     * Each constant must override this, so any new case has to supply its own text.
     */
    abstract fun message(): String
}
