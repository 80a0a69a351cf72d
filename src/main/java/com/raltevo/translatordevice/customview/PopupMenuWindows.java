/*
 * Inflates the given layout, finds its first RecyclerView and gives it a vertical list backed by
 * the caller's adapter. A layout without a RecyclerView still shows, but no list is wired. Item
 * clicks are set on the adapter itself, so the click listener can be attached before or after the
 * popup is shown. reckonPopWindowShowPos measures the content against the screen to choose
 * coordinates that keep the menu on screen.
 */
package com.raltevo.translatordevice.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * A context menu shown at a touch point: the layout must contain a RecyclerView, which receives
 * the given adapter.
 */
public class PopupMenuWindows extends PopupWindow {
    private final Context context;
    private final View contentView;
    private final BaseQuickAdapter<?, ?> adapter;

    public PopupMenuWindows(Context context, int layoutId, BaseQuickAdapter<?, ?> adapter) {
        super(context);
        this.context = context;
        this.adapter = adapter;
        // Inflated without a parent, so the root's layout_ attributes are not applied; the size
        // comes from setWidth and setHeight below.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        RecyclerView recyclerView = findRecyclerView(contentView);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
        }
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable means a tap outside the popup, or the back
        // key, dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static RecyclerView findRecyclerView(View view) {
        // Searches depth-first, visiting children in order, so the first RecyclerView in layout
        // order is the one used.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** true: the popup takes the width of its content; false: it spans the screen width. */
    public void setAutoFitStyle(boolean autoFit) {
        setWidth(autoFit ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setOnMenuItemClickListener(OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    /**
     * Where to show the popup for a touch at raw screen (x, y): below-right of the point, moved
     * above or to the left when it would run off the screen.
     */
    public int[] reckonPopWindowShowPos(int x, int y) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The AT_MOST specs let the content wrap up to the screen size. Measuring is needed here
        // because the popup has not been laid out yet.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        // Flips to the left of the touch when the menu would cross the right edge: x 900, width
        // 300 on a 1080px screen gives 600. The vertical flip above the point works the same way.
        int posX = x + w > dm.widthPixels ? x - w : x;
        int posY = y + h > dm.heightPixels ? y - h : y;
        // Clamped at 0, so a menu too big for either side starts at the screen edge.
        return new int[]{Math.max(0, posX), Math.max(0, posY)};
    }
}
