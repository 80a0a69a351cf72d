/*
 * Marks the whole text of a TextView as selected and shows a caller-supplied operate view in a
 * popup next to it. showSelectView first dismisses any earlier popup. It then records the range in
 * the shared SelectionInfo, adds a background span to a spannable copy of the text, moves the
 * operate view into a newly inflated popup layout, and places the popup above the TextView, or
 * below it when there is no room above. Every dismissal, whether through dismiss() or an outside
 * touch, runs clearSelection, which removes only the span this helper added. The same operate view
 * and SelectionInfo are reused on every call.
 */
package com.raltevo.translatordevice.home.helper;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.databinding.SelectTextOperateWindowsBinding;
import com.raltevo.translatordevice.home.data.SelectionInfo;

import java.util.List;

/**
 * Selects the text of a TextView (shown with a selection background) and shows the given operate
 * view (comment, copy, correct, highlight) in a popup above it, with an arrow pointing at the text.
 * The selection covers the whole text.
 */
public class SelectableTextHelper {
    /**
     * A packed ARGB color int, the form BackgroundColorSpan takes.
     */
    private static final int SELECTION_COLOR = 0x6633B5E5;

    private final View operateView;
    private final int arrowRes;
    /**
     * A single instance that is reused; getInfo returns it live, so its values change on the next
     * showSelectView.
     */
    private final SelectionInfo info = new SelectionInfo();
    private PopupWindow popupWindow;
    private TextView textView;
    private BackgroundColorSpan selectionSpan;
    /**
     * Saves the highlight button's first label, so each show can restore it after an earlier call
     * switched the button to the remove text.
     */
    private CharSequence highlightLabel;

    public SelectableTextHelper(View operateView, int arrowRes) {
        this.operateView = operateView;
        this.arrowRes = arrowRes;
    }

    /**
     * Selects the text of tv and shows the operate popup. offsetY is added to the position of tv in
     * its window (for windows that do not start at the top of the screen). comments holds the saved
     * highlight ranges ("start,end"); when the selection is one of them the highlight button offers
     * to remove it.
     */
    public void showSelectView(TextView tv, int offsetY, List<String> comments) {
        // The old popup and span are cleared before textView is reassigned; otherwise
        // clearSelection would act on the new view.
        dismiss();
        if (tv == null || tv.getText() == null) return;
        textView = tv;
        CharSequence originalText = tv.getText();
        int length = originalText.length();
        // The range is always 0 to length; for example, "Hello" gives start 0 and end 5, so the
        // key checked below is "0,5".
        info.setStart(0);
        info.setEnd(length);
        info.mSelectionContent = originalText.toString();

        // setText with BufferType.SPANNABLE keeps the text as a Spannable, which clearSelection
        // needs in order to remove the span later.
        Spannable spannable = new SpannableString(originalText);
        selectionSpan = new BackgroundColorSpan(SELECTION_COLOR);
        // EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge outside the colored range.
        spannable.setSpan(selectionSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannable, TextView.BufferType.SPANNABLE);

        TextView highlight = operateView.findViewById(R.id.itHighlight);
        if (highlight != null) {
            if (highlightLabel == null) highlightLabel = highlight.getText();
            highlight.setText(highlightLabel);
        }
        // Comments are matched as the exact string "start,end", and the selection always covers
        // the whole text, so only a saved "0,length" entry matches.
        if (highlight != null && comments != null && comments.contains(info.getMStart() + "," + info.getMEnd())) {
            highlight.setText(R.string.取消高亮);
        }

        // A View can have only one parent, so the operate view is detached from the previous
        // popup's layout before addView, which would otherwise throw.
        if (operateView.getParent() instanceof ViewGroup) {
            ((ViewGroup) operateView.getParent()).removeView(operateView);
        }
        SelectTextOperateWindowsBinding binding = SelectTextOperateWindowsBinding.inflate(LayoutInflater.from(tv.getContext()));
        binding.cvRoot.addView(operateView);
        binding.ivArrow.setImageResource(arrowRes);

        popupWindow = new PopupWindow(binding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // The transparent background together with outside-touchable lets a tap outside dismiss
        // the popup, which fires clearSelection.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this::clearSelection);

        // The popup has not been laid out yet, so it is measured unconstrained to get the height
        // used for placement.
        binding.getRoot().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = binding.getRoot().getMeasuredHeight();
        int[] location = new int[2];
        tv.getLocationInWindow(location);
        // For example, a view at window y 300 with offsetY 50 and a popup 120 tall gives y 230,
        // above the view. A view at y 40 gives -30, so the popup goes below instead: 40 + 50 + a
        // view height of 60 = 150. The x position lines up with the view's left edge.
        int y = location[1] + offsetY - popupHeight;
        if (y < 0) y = location[1] + offsetY + tv.getHeight();
        popupWindow.showAtLocation(tv, Gravity.NO_GRAVITY, location[0], y);
    }

    /**
     * Nulling selectionSpan makes a second call a no-op. That happens when dismiss() triggers the
     * listener and then calls this method again itself.
     */
    private void clearSelection() {
        if (textView != null && textView.getText() instanceof Spannable && selectionSpan != null) {
            ((Spannable) textView.getText()).removeSpan(selectionSpan);
        }
        selectionSpan = null;
    }

    public boolean isShow() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Works even when nothing was ever shown, because both steps check for null.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        clearSelection();
    }

    /**
     * Still returns the last selection after dismissal; null before the first showSelectView.
     */
    public String getSelectedText() {
        return info.mSelectionContent;
    }

    public SelectionInfo getInfo() {
        return info;
    }
}
