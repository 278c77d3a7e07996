/*
 * Declares an empty class with no members or behavior.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionClient

class SubscriptionClientKt
