/*
 * Supplies the lists of palette colours, tools and stickers, with each item tagged by an index.
 * They live in a companion object, so each list is built once per process and shared by every
 * reader. Because they are mutable lists, a change made by any code is seen everywhere.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.builder.BrivilorSwatchProvider

class ColouringData {
    companion object {
        /**
         * Ids follow the enum's declaration order, so the first ColorPalette entry gets id 0, the
         * second id 1, and so on.
         */
        val colours = BrivilorSwatchProvider.ColorPalette.entries.mapIndexed {
            index, palette -> PaletteColour(index, palette.asColour)
        }.toMutableList()

        /**
         * Each ToolCell pairs an id equal to its list position, 0 to 5, with an icon drawable and
         * a ToolAction.
         */
        val tools: MutableList<ToolCell> = mutableListOf(
            ToolCell(0, R.drawable.small_brush_icon, ToolAction.pencilBrush),
            ToolCell(1, R.drawable.brush_icon, ToolAction.smallBrush),
            ToolCell(2, R.drawable.large_brush_icon, ToolAction.bigBrushIcon),
            ToolCell(3, R.drawable.flood_fill_icon, ToolAction.floodFill),
            ToolCell(4, R.drawable.erase_icon, ToolAction.erase),
            ToolCell(5, R.drawable.sticker_icon, ToolAction.sticker)
        )

        /**
         * Twenty stickers with ids 0 to 19; each id matches its list index and the number in its
         * drawable name.
         */
        val stickers: MutableList<Sticker> = mutableListOf(
            Sticker(0, R.drawable.sticker0),
            Sticker(1, R.drawable.sticker1),
            Sticker(2, R.drawable.sticker2),
            Sticker(3, R.drawable.sticker3),
            Sticker(4, R.drawable.sticker4),
            Sticker(5, R.drawable.sticker5),
            Sticker(6, R.drawable.sticker6),
            Sticker(7, R.drawable.sticker7),
            Sticker(8, R.drawable.sticker8),
            Sticker(9, R.drawable.sticker9),
            Sticker(10, R.drawable.sticker10),
            Sticker(11, R.drawable.sticker11),
            Sticker(12, R.drawable.sticker12),
            Sticker(13, R.drawable.sticker13),
            Sticker(14, R.drawable.sticker14),
            Sticker(15, R.drawable.sticker15),
            Sticker(16, R.drawable.sticker16),
            Sticker(17, R.drawable.sticker17),
            Sticker(18, R.drawable.sticker18),
            Sticker(19, R.drawable.sticker19)
        )
    }
}
