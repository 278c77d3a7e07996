package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionProvider.protocols.termsAndConditions

/**
 * The pages the subscription screen's terms and privacy buttons open.
 */
data class TermsAndConditions(
    var termsURL: String = "https://legal.example/terms-and-conditions",
    var privacyURL: String = "https://legal.example/privacy-policy"
) {
    fun urlFor(type: TermsAndConditionsURLType): String {
        return when (type) {
            TermsAndConditionsURLType.terms -> termsURL
            TermsAndConditionsURLType.privacy -> privacyURL
        }
    }
}
