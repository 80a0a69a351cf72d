// Stand-in for XPopup (com.lxj:xpopup): not served by the registry (see README)
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * A spinner with a title. With a bind layout, its view with the id tv_title shows the title;
 * otherwise a plain dark box is built.
 */
public class LoadingPopupView extends CenterPopupView {
    public enum Style {
        Spinner,
        ProgressBar
    }

    private final int bindLayoutId;
    private CharSequence title;
    private Style style = Style.Spinner;
    private TextView tvTitle;

    public LoadingPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    public LoadingPopupView setStyle(Style style) {
        // The style is stored but never read, so this stub always shows the same round
        // indeterminate spinner, while XPopup draws a different loading view for each Style.
        this.style = style;
        return this;
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        applyTitle();
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected int getMaxWidth() {
        return 0;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (bindLayoutId == 0) {
            Context context = getContext();
            int pad = XPopupUtils.dp2px(context, 20);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(pad, pad, pad, pad);
            box.setBackground(PopupViews.rounded(context, Color.argb(0xCC, 0, 0, 0)));
            ProgressBar spinner = new ProgressBar(context);
            spinner.setIndeterminate(true);
            box.addView(spinner);
            tvTitle = PopupViews.text(context, 15, Color.WHITE);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setPadding(0, pad / 2, 0, 0);
            box.addView(tvTitle);
            addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            tvTitle = PopupViews.findByName(this, "tv_title");
        }
        applyTitle();
    }

    private void applyTitle() {
        if (tvTitle == null) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        }
    }
}
