/*
 * Orientation lock choices; orientation gives the codes 0, 1 and 2 in declaration order.
 */
package uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs

enum class FixedOrientation
{
    portrait,
    landscape,
    all;

    val orientation: Int
        get() = when(this)
        {
            portrait -> 0
            landscape -> 1
            all -> 2
        }
}
