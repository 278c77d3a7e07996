/*
 * An image view with a fixed background colour that passes its award to triggerAwardsSelected when
 * tapped. The award is reading unless another one is given to the constructor.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views.childRewards

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.OriginalsAward
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.midSeaGreen

class AwardImageView : AppCompatImageView {

    private var originalsAward = OriginalsAward.reading

    /**
     * Must be assigned before the first tap, because the click listener calls it and reading an
     * unset lateinit throws.
     */
    lateinit var triggerAwardsSelected: (OriginalsAward) -> Unit

    constructor(context: Context) : super(context) {
        commonInit()
    }

    constructor(context: Context, originalsAward: OriginalsAward) : super(context) {
        this.originalsAward = originalsAward
        commonInit()
    }

    private fun commonInit() {
        setOnClickListener { triggerAwardsSelected(originalsAward) }

        setBackgroundColor(Builder.ColorScheme.midSeaGreen)
    }
}
