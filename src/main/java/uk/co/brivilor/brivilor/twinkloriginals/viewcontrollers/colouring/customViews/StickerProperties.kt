/*
 * Groups a sticker's id, clicked index and action with its tracked transform.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews

data class StickerProperties(
    var id: Int,
    var clickedIndex: Int,
    var action: StickerAction,
    var transform: Trackable<StickerTransform>)
