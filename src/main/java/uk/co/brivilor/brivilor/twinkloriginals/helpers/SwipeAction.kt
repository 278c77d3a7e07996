/*
 * Names the four directions a swipe can be recognised as.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

enum class SwipeAction {

    left,
    right,
    up,
    down
    ;
}
