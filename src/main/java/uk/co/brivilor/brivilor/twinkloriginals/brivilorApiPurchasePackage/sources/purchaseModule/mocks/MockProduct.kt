/*
 * Declares an empty class with no members or behaviour.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.mocks

class MockProduct {
}
