// Stand-in for the Konfetti library (nl.dionsegijn.konfetti): what a piece looks like.
package nl.dionsegijn.konfetti.core.models

import android.graphics.drawable.Drawable

sealed class Shape {
    /** The drawable, tinted with the piece's colour. */
    class DrawableShape(val drawable: Drawable) : Shape()
}
