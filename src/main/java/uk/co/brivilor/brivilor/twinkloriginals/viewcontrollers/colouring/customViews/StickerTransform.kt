/*
 * Holds rotation, scale and raw position; the defaults give an unrotated, unscaled transform at
 * 0,0.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews

data class StickerTransform(
    var rotation: Float = 0F,
    var scale: Float = 1F,
    var rawX: Float = 0F,
    var rawY: Float = 0F)
