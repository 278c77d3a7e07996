/*
 * Maps each scheme entry to a bundled font resource, then wraps the loaded typeface and a size
 * into a Builder.Font, with medium as the default size. Loading goes through globalContext at call
 * time. A null result from ResourcesCompat.getFont becomes a NullPointerException through the
 * double-bang.
 */
package uk.co.brivilor.brivilor.twinkloriginals.builder

import androidx.core.content.res.ResourcesCompat
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.globalContext

enum class FontScheme {
    brivilorBold,
    originals,
    fredokaOne,
    roboto;

    companion object {

        fun font(fontScheme: FontScheme, fontSize: Builder.FontSize = Builder.FontSize.medium): Builder.Font {
            val typeface = when (fontScheme) {
                brivilorBold -> ResourcesCompat.getFont(globalContext, R.font.brivilor_bold)!!
                originals -> ResourcesCompat.getFont(globalContext, R.font.originals)!!
                fredokaOne -> ResourcesCompat.getFont(globalContext, R.font.fredokaone_regular)!!
                roboto -> ResourcesCompat.getFont(globalContext, R.font.roboto_regular)!!
            }
            return Builder.Font(typeface, fontSize)
        }
    }
}
