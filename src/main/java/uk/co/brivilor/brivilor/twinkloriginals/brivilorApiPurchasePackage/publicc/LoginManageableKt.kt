/*
 * Declares an empty class with no members, state or behaviour.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.publicc

class LoginManageableKt
