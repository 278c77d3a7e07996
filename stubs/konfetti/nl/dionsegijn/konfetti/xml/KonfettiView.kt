// Stand-in for the Konfetti library (nl.dionsegijn.konfetti), which no registry here serves.
// Written from the app's calls only: start(party) lets the party's pieces fall across the view.
package nl.dionsegijn.konfetti.xml

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import nl.dionsegijn.konfetti.core.Party
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.models.Shape
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.random.Random

/**
 * Animates confetti by redrawing itself each frame: start(party) queues a burst with its own
 * copies of the party's drawables. Each onDraw emits the pieces each burst is due so far, moves
 * every piece by damped velocity plus mass-weighted gravity (scaled by elapsed frames, at most
 * four), and draws them tinted, faded and rotated. Pieces past their time to live or below the
 * view are dropped, and frames stop once nothing is left.
 */
class KonfettiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private class Burst(val party: Party, val startedAt: Long, val drawables: List<Drawable>) {
        var emitted = 0
    }

    private class Piece(
        var x: Float, var y: Float, var vx: Float, var vy: Float,
        val size: Float, val mass: Float, val colour: Int, val drawable: Drawable,
        val party: Party, val bornAt: Long, var rotation: Float, val spin: Float
    )

    private val bursts = mutableListOf<Burst>()
    private val pieces = mutableListOf<Piece>()
    private var lastFrame = 0L
    private val density = resources.displayMetrics.density

    fun start(party: Party) {
        val drawables = party.shapes.map { shape ->
            when (shape) {
                is Shape.DrawableShape -> shape.drawable.constantState?.newDrawable()?.mutate() ?: shape.drawable
            }
        }
        bursts.add(Burst(party, SystemClock.uptimeMillis(), drawables))
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = SystemClock.uptimeMillis()
        val frames = if (lastFrame == 0L) 1f else ((now - lastFrame) / 16f).coerceIn(0f, 4f)
        lastFrame = now
        emit(now)
        move(frames, now)
        for (piece in pieces) {
            val half = piece.size / 2
            val fade = if (piece.party.fadeOutEnabled) {
                1f - (now - piece.bornAt).toFloat() / piece.party.timeToLive
            } else 1f
            canvas.save()
            canvas.rotate(piece.rotation, piece.x, piece.y)
            piece.drawable.setTint(piece.colour)
            piece.drawable.alpha = (255 * fade.coerceIn(0f, 1f)).toInt()
            piece.drawable.setBounds((piece.x - half).toInt(), (piece.y - half).toInt(), (piece.x + half).toInt(), (piece.y + half).toInt())
            piece.drawable.draw(canvas)
            canvas.restore()
        }
        if (bursts.isNotEmpty() || pieces.isNotEmpty()) postInvalidateOnAnimation() else lastFrame = 0L
    }

    private fun emit(now: Long) {
        val done = mutableListOf<Burst>()
        for (burst in bursts) {
            val emitter = burst.party.emitter
            val elapsed = min(now - burst.startedAt, emitter.durationMillis)
            val due = 1 + (elapsed * emitter.amountPerSecond / 1000).toInt()
            while (burst.emitted < due && burst.drawables.isNotEmpty()) {
                pieces.add(newPiece(burst, now))
                burst.emitted++
            }
            if (now - burst.startedAt >= emitter.durationMillis) done.add(burst)
        }
        bursts.removeAll(done)
    }

    private fun newPiece(burst: Burst, now: Long): Piece {
        val party = burst.party
        val (rx, ry) = when (val position = party.position) {
            is Position.Relative -> position.x to position.y
            is Position.Between -> {
                val t = Random.nextDouble()
                (position.min.x + (position.max.x - position.min.x) * t) to (position.min.y + (position.max.y - position.min.y) * t)
            }
        }
        // Spread around straight down.
        val angle = Math.toRadians(90.0 + (Random.nextDouble() - 0.5) * party.spread)
        val speed = (party.speed + Random.nextFloat() * (party.maxSpeed - party.speed)) * density
        val size = party.size.random()
        return Piece(
            (rx * width).toFloat(), (ry * height).toFloat(),
            (cos(angle) * speed).toFloat(), (sin(angle) * speed).toFloat(),
            size.sizeInDp * density, size.mass, party.colors.random(), burst.drawables.random(),
            party, now, Random.nextFloat() * 360f, Random.nextFloat() * 8f - 4f
        )
    }

    private fun move(frames: Float, now: Long) {
        val gravity = 0.02f * density
        val iterator = pieces.iterator()
        while (iterator.hasNext()) {
            val piece = iterator.next()
            val keep = piece.party.damping.pow(frames)
            piece.vx *= keep
            piece.vy = piece.vy * keep + gravity * piece.mass * frames
            piece.x += piece.vx * frames
            piece.y += piece.vy * frames
            piece.rotation += piece.spin * frames
            if (now - piece.bornAt > piece.party.timeToLive || piece.y - piece.size > height) iterator.remove()
        }
    }
}
