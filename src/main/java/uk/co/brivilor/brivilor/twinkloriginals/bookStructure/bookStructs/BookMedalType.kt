/*
 * Medal tiers whose icon comes from Builder.buildImageFromResources, called with the constant's
 * name plus a suffix, for example "gold_medal_cell_icon".
 */
package uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs

import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.buildImageFromResources

enum class BookMedalType
{
    gold,
    silver,
    bronze;

    val iconImage: Int
        get() = Builder.buildImageFromResources(name + "_medal_cell_icon")
}
