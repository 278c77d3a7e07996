/*
 * Sticker by index and Int path, with position defaulting to (0f, 0f) and imageView to null.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

import com.google.android.material.imageview.ShapeableImageView

data class Sticker(
    var index: Int,
    var path: Int,
    var position: Pair<Float, Float> = Pair(0f, 0f),
    var imageView: ShapeableImageView? = null
)
