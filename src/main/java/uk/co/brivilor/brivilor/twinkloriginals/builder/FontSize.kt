/*
 * A fixed ladder of seven text sizes, rising from 8 to 26, read through size.
 */
package uk.co.brivilor.brivilor.twinkloriginals.builder

enum class FontSize(val size: Float) {
    xSmall(8f),
    small(10f),
    medium(13f),
    large(16f),
    xLarge(18f),
    xxLarge(22f),
    xxxLarge(26f);
}
