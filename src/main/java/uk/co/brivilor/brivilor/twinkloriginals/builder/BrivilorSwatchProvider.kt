/*
 * Groups fixed colours into three holders that callers reach without creating instances.
 * ColorPalette is an enum whose entries parse their hex code on each read. The Colour companion
 * holds colour ints that are parsed once, when it is first loaded. The Gradient companion builds
 * drawables from pairs of those ints, except blue, which takes both of its colours from
 * Builder.ColorScheme. A helper reads one colour back from a drawable's colour state list.
 */
package uk.co.brivilor.brivilor.twinkloriginals.builder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * The constructor is private on an abstract class, so no instance can be made from outside; the
 * class only holds the nested types.
 */
abstract class BrivilorSwatchProvider private constructor() {

    /**
     * Ordinals follow declaration order, so reordering entries changes ordinal values and the
     * order of values().
     */
    enum class ColorPalette {
        skin4, skin3, skin5, skin7, midYellow, swatch86, richBlack,
        midHotPink, midRed, midPurple, lightSteelBlue, darkBlue,
        midTeal, hair7, brivilorLimeGreen, brivilorSeaGreen, darkOrange,
        swatch91, swatch3, white;

        /**
         * Parsed again on every read. Color.parseColor throws IllegalArgumentException on a
         * malformed string, and that would only show up when the entry is first read. A six-digit
         * code gets full alpha: for example, "#FFFFFF" yields 0xFFFFFFFF, which is -1 as a signed
         * Int.
         */
        private val codableColourValue: Int
            get()= when(this){
                skin4 -> Color.parseColor("#E9B785")
                skin3 -> Color.parseColor("#FED3A1")
                skin5 -> Color.parseColor("#AF8362")
                skin7 -> Color.parseColor("#95643F")
                midYellow -> Color.parseColor("#FFE76C")
                swatch86 -> Color.parseColor("#EF9A31")
                richBlack  -> Color.parseColor("#0F1318")
                midHotPink -> Color.parseColor("#F177AE")
                midRed -> Color.parseColor("#F6988F")
                midPurple -> Color.parseColor("#9F97B2")
                lightSteelBlue -> Color.parseColor("#7CC3E2")
                darkBlue -> Color.parseColor("#007BB3")
                midTeal -> Color.parseColor("#29BDBE")
                hair7 -> Color.parseColor("#61453B")
                brivilorLimeGreen -> Color.parseColor("#7FC349")
                brivilorSeaGreen -> Color.parseColor("#007740")
                darkOrange  -> Color.parseColor("#F15A25")
                swatch91    -> Color.parseColor("#A9214B")
                swatch3     -> Color.parseColor("#696768")
                white       -> Color.parseColor("#FFFFFF")
            }

        /**
         * Public read path for the palette value, so the private when-mapping stays out of the
         * enum's API.
         */
        val asColour: Int
            get() = codableColourValue
    }

    /**
     * These colour ints are companion vals, so the whole block is parsed once, when the companion
     * is first touched. A bad literal anywhere here fails that first access for every colour.
     */
    abstract class Colour private constructor() {
        companion object {
            /**
             * Colours are grouped by hue family, most with dark, base, mid and light steps; some
             * families have only three.
             */
            val black = Color.parseColor("#1C1C1C")
            val grey = Color.parseColor("#6D6D6D")
            val midGrey = Color.parseColor("#B8B8B8")
            val lightGrey = Color.parseColor("#DEDEDE")
            
            val darkVioval = Color.parseColor("#453C8C")
            val vioval = Color.parseColor("#62479C")
            val midVioval = Color.parseColor("#8E9CFF")
            val lightVioval = Color.parseColor("#9295CA")
            
            val darkPurple = Color.parseColor("#601872")
            val purple = Color.parseColor("#883F98")
            val midPurple = Color.parseColor("#9F73B2")
            val lightPurple = Color.parseColor("#C5ADD3")
            
            val darkOrchid = Color.parseColor("#CA1363")
            val orchid = Color.parseColor("#C94F9D")
            val midOrchid = Color.parseColor("#D47DB2")
            val lightOrchid = Color.parseColor("#EEBCD8")
            
            val hotPink = Color.parseColor("#EC008C")
            val midHotPink = Color.parseColor("#F176AE")
            val lightHotPink = Color.parseColor("#EEBCD8")
            
            val magenta = Color.parseColor("#ED145A")
            val midMagenta = Color.parseColor("#F05A71")
            val lightMagenta = Color.parseColor("#FAC3C1")
            
            val darkRoseRed = Color.parseColor("#C11032")
            val roseRed = Color.parseColor("#DD293E")
            val midRoseRed = Color.parseColor("#F27178")
            val lightRoseRed = Color.parseColor("#F5989D")
            
            val red = Color.parseColor("#EE302F")
            val midRed = Color.parseColor("#F6988F")
            val lightRed = Color.parseColor("#F9BDB6")
            
            val darkOrange = Color.parseColor("#F15925")
            val orange = Color.parseColor("#F6862B")
            val midOrange = Color.parseColor("#F68A53")
            val lightOrange = Color.parseColor("#FBB790")
            
            val gold = Color.parseColor("#FCAF17")
            val midGold = Color.parseColor("#E3C101")
            val lightGold = Color.parseColor("#FECD81")
            
            val darkYellow = Color.parseColor("#E0C501")
            val yellow = Color.parseColor("#FFE200")
            val midYellow = Color.parseColor("#FFE96B")
            val lightYellow = Color.parseColor("#FFECA6")
            
            val darkLimeGreen = Color.parseColor("#5B9337")
            val limeGreen = Color.parseColor("#8ECA61")
            val midLimeGreen = Color.parseColor("#AED579")
            val lightLimeGreen = Color.parseColor("#C4DF9B")
            
            val darkGreen = Color.parseColor("#004517")
            val green = Color.parseColor("#00A651")
            val midGreen = Color.parseColor("#66C18C")
            val lightGreen = Color.parseColor("#B3DDC0")

            val darkSeaGreen = Color.parseColor("#005C27")
            val seaGreen = Color.parseColor("#097740")
            val midSeaGreen = Color.parseColor("#5D9B72")
            val lightSeaGreen = Color.parseColor("#AACBB7")
            
            val teal = Color.parseColor("#00A090")
            val midTeal = Color.parseColor("#20BDBE")
            val lightTeal = Color.parseColor("#7CCCBF")
            
            val darkBlue = Color.parseColor("#007BB3")
            val blue = Color.parseColor("#00B4F1")
            val midBlue = Color.parseColor("#3CB1E5")
            val lightBlue = Color.parseColor("#9CDCF9")
            
            val darkSteelBlue = Color.parseColor("#004382")
            val steelBlue = Color.parseColor("#00679E")
            val midSteelBlue = Color.parseColor("#0082C9")
            val lightSteelBlue = Color.parseColor("#7BC3E2")
        }
    }

    abstract class Gradient private constructor() {
        /**
         * Each gradient val has a custom getter, so every read builds and returns a new
         * GradientDrawable. Callers may mutate the result without affecting other callers, and any
         * caching is up to the caller.
         */
        companion object {

            /**
             * Reads the solid colour list through GradientDrawable.getColor, which needs API level
             * 24 or higher, and resolves it for the enabled state. It returns the fallback 0
             * (fully transparent) when no entry matches. The drawable must have a colour state
             * list set, because the double-bang throws NullPointerException when color is null.
             */
            fun getColourFromGradientDrawable(gradientDrawable: GradientDrawable): Int {
                // Only state_enabled is supplied, so a list entry that also requires another
                // state, such as pressed, does not match.
                val states = intArrayOf( android.R.attr.state_enabled )
                return gradientDrawable.color!!.getColorForState(states, 0)
            }

            val purple: GradientDrawable get() {
                // TL_BR runs the first colour from the top-left corner to the second at the
                // bottom-right; here that is dark purple to purple.
                val drawable =  GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        intArrayOf(Colour.Companion.darkPurple, Colour.Companion.purple))
                // A zero radius gives square corners, the same for every gradient in this group.
                drawable.cornerRadius = 0f
                return drawable
            }

            val orchid: GradientDrawable get() {
                val drawable = GradientDrawable(
                    GradientDrawable.Orientation.TL_BR,
                    intArrayOf(Colour.Companion.darkOrchid, Colour.Companion.orchid))
                drawable.cornerRadius = 0f
                return drawable
            }

            /**
             * Pairs the base shade with its mid shade, as magenta, red and teal also do; purple,
             * orchid, orange, lime green and green go from dark to base instead.
             */
            val pink: GradientDrawable get() {
                val drawable = GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        intArrayOf(Colour.Companion.hotPink, Colour.Companion.midHotPink))
                drawable.cornerRadius = 0f
                return drawable
            }

            val magenta: GradientDrawable get() {
                val drawable = GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        intArrayOf(Colour.Companion.magenta, Colour.Companion.midMagenta))
                drawable.cornerRadius = 0f
                return drawable
            }

            /**
             * Skips the base step and runs from dark rose red to mid rose red.
             */
            val rose: GradientDrawable get() {
                val drawable = GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        intArrayOf(Colour.Companion.darkRoseRed, Colour.Companion.midRoseRed))
                drawable.cornerRadius = 0f
                return drawable
            }

            val red: GradientDrawable get() {
                val drawable = GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        intArrayOf(Colour.Companion.red, Colour.Companion.midRed))
                drawable.cornerRadius = 0f
                return drawable
            }

            val orange: GradientDrawable get() {
                val drawable = GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        intArrayOf(Colour.Companion.darkOrange, Colour.Companion.orange))
                drawable.cornerRadius = 0f
                return drawable
            }

            val limeGreen: GradientDrawable get() {
                val drawable = GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        intArrayOf(Colour.Companion.darkLimeGreen, Colour.Companion.limeGreen))
                drawable.cornerRadius = 0f
                return drawable
            }

            val green: GradientDrawable get() {
                val drawable =  GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        intArrayOf(Colour.Companion.darkGreen, Colour.Companion.green))
                drawable.cornerRadius = 0f
                return drawable
            }

            val teal: GradientDrawable get() {
                val drawable = GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        intArrayOf(Colour.Companion.teal, Colour.Companion.midTeal))
                drawable.cornerRadius = 0f
                return drawable
            }

            /**
             * This is the only gradient whose colours come from Builder.ColorScheme rather than
             * the Colour companion, so its look follows those values, not the steel blue entries
             * above.
             */
            val blue: GradientDrawable get()  {
                val drawable = GradientDrawable(
                        GradientDrawable.Orientation.TL_BR,
                        intArrayOf(Builder.ColorScheme.brivilorDarkSteelBlue, Builder.ColorScheme.brivilorHeaderBlue))
                drawable.cornerRadius = 0f
                return drawable
            }

        }
    }
}
