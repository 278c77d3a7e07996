// Stand-in for the Konfetti library (nl.dionsegijn.konfetti): a piece's size, and its mass (heavier falls faster).
package nl.dionsegijn.konfetti.core.models

data class Size(val sizeInDp: Int, val mass: Float)
