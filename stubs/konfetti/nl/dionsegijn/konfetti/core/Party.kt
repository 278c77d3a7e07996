// Stand-in for the Konfetti library (nl.dionsegijn.konfetti), which no registry here serves.
// Written from the app's calls only: one burst of confetti, as the app sets it up.
package nl.dionsegijn.konfetti.core

import nl.dionsegijn.konfetti.core.emitter.EmitterConfig
import nl.dionsegijn.konfetti.core.models.Shape
import nl.dionsegijn.konfetti.core.models.Size

/** Speeds are in dp per frame (1/60 s), damping is the share of speed kept per frame, spread in degrees. */
data class Party(
    val speed: Float,
    val maxSpeed: Float,
    val damping: Float,
    val spread: Int,
    val size: List<Size>,
    val timeToLive: Long,
    val shapes: List<Shape>,
    val colors: List<Int>,
    val fadeOutEnabled: Boolean,
    val position: Position,
    val emitter: EmitterConfig
)
