/*
 * Small extension helpers for Int, Float, Double and String values, covering parity checks,
 * decimal rounding, number conversions and a test for index zero.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import kotlin.math.pow
import kotlin.math.roundToInt

fun Int.isEven() : Boolean = this % 2 == 0
fun Int.isOdd(): Boolean = !isEven()

/**
 * Scales up by 10^decimals, rounds to the nearest whole number, then scales back. For example,
 * 1.236f.roundTo(2) gives 123.6, which rounds to 124, giving 1.24.
 */
fun Float.roundTo(decimals: Int): Float {

    val multiplier = 10.0f.pow(decimals)
    return (this * multiplier).roundToInt() / multiplier
}

val Int.asDouble get() = this.toDouble()
val Double.asFloat get() = this.toFloat()

val Int.asFloat get() = this.toFloat()
val Double.asInt get() = this.toInt()
val Float.asInt get() = this.toInt()

fun Int.isFrontCover()  = (this == 0)
