/*
 * Leaves a range selection alone but moves a bare caret placed anywhere other than the end back to
 * the end. The setSelection call re-enters onSelectionChanged with the caret at the end, and the
 * check then lets it stand, so it does not loop.
 */
package com.raltevo.translatordevice.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** An EditText whose cursor always goes to the end of the text when a selection collapses. */
class LastInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val length = text?.length ?: 0
        if (selStart == selEnd && selStart != length) {
            setSelection(length)
        }
    }
}
