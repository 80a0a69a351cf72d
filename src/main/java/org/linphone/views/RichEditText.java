/*
 * Adds nothing to EditText; its constructors match the platform ones, so it can be created in code
 * or inflated from XML layouts.
 */
package org.linphone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The chat input field. */
public class RichEditText extends EditText {
    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
