package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionProvider.protocols.termsAndConditions

enum class TermsAndConditionsURLType {
    terms,
    privacy
}
