// Stand-in for the Konfetti library (nl.dionsegijn.konfetti): how long and how often pieces come.
package nl.dionsegijn.konfetti.core.emitter

import java.util.concurrent.TimeUnit

class Emitter(val duration: Long, val timeUnit: TimeUnit) {
    fun perSecond(amount: Int): EmitterConfig = EmitterConfig(timeUnit.toMillis(duration), amount)
}

class EmitterConfig(val durationMillis: Long, val amountPerSecond: Int)
