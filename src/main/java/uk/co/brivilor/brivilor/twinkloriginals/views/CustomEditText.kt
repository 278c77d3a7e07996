package uk.co.brivilor.brivilor.twinkloriginals.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText
import uk.co.brivilor.brivilor.twinkloriginals.R

// Edit text that gives up focus when the keyboard is closed with back, unless shouldFocus is set
class CustomEditText(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private val shouldFocus: Boolean = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText).run {
        val value = getBoolean(R.styleable.CustomEditText_shouldFocus, false)
        recycle()
        value
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && !shouldFocus) {
            clearFocus()
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
