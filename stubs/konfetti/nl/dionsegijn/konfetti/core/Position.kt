// Stand-in for the Konfetti library (nl.dionsegijn.konfetti): where pieces start.
package nl.dionsegijn.konfetti.core

sealed class Position {
    /** A point as a share of the view's width and height. */
    data class Relative(val x: Double, val y: Double) : Position() {
        fun between(value: Relative): Position = Between(this, value)
    }

    /** Any point on the line from [min] to [max]. */
    data class Between(val min: Relative, val max: Relative) : Position()
}
