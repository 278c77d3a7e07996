/*
 * Adds named integer constants to Int's companion, so callers can write Int.success instead of a
 * bare number.
 */
package uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions

inline val Int.Companion.timeout get() = -1001
inline val Int.Companion.failure get() = 400
inline val Int.Companion.success get() = 200

inline val Int.Companion.graceExpirationPeriod get() = 21
