/*
 * Adds no layout behaviour of its own; the three constructors mirror LinearLayoutManager's.
 */
package org.linphone.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A LinearLayoutManager without predictive item animations; usable from XML (app:layoutManager). */
public class LinphoneLinearLayoutManager extends LinearLayoutManager {
    public LinphoneLinearLayoutManager(Context context) {
        super(context);
    }

    public LinphoneLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * This four-argument form is the one RecyclerView calls when the manager is named in XML.
     */
    public LinphoneLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With false, RecyclerView runs simple animations instead of laying out appearing and
        // disappearing items in advance.
        return false;
    }
}
