/*
 * Registers itself as a global-layout listener on the activity's content view. On each layout pass
 * it compares the visible window frame with the root view's height to infer whether the soft
 * keyboard is open. It calls the listener only when the shown state or the height changes. Call
 * destroy to remove the registration.
 */
package com.raltevo.translatordevice.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's visible area and reports when the soft keyboard opens or closes.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        /**
         * @param isShow         whether the keyboard is shown
         * @param keyboardHeight its height in pixels (0 when hidden)
         */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private View contentView;
    private KeyBoardListener listener;
    private boolean lastShow = false;
    private int lastHeight = 0;

    public KeyboardChangeListener(Activity activity) {
        if (activity == null) return;
        // The content view gives access to both the visible display frame and the root view
        // height.
        contentView = activity.findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        if (contentView == null) return;
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = contentView.getRootView().getHeight();
        // The part of the root view below the visible frame is taken to be the keyboard.
        int keyboardHeight = screenHeight - rect.bottom;
        // Requiring more than a fifth of the height filters out bars. For example, with a root of
        // 2000 px, a visible bottom of 1200 px gives 800, which counts as shown, while 1900 px
        // gives 100, which counts as hidden.
        boolean isShow = keyboardHeight > screenHeight / 5;
        if (!isShow) keyboardHeight = 0;
        // Layout passes that repeat the last state and height are dropped, so the listener sees
        // only real changes.
        if (isShow == lastShow && keyboardHeight == lastHeight) return;
        lastShow = isShow;
        lastHeight = keyboardHeight;
        if (listener != null) listener.onKeyboardChange(isShow, keyboardHeight);
    }

    public void destroy() {
        if (contentView != null) {
            // Without this, the view tree keeps a reference to this object and keeps delivering
            // callbacks.
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            contentView = null;
        }
        listener = null;
    }
}
