/*
 * Binds call messages into a list with two layouts, type 0 on the left and type 1 on the right.
 * Each row shows the source text in tv_1 and, when shouldShowTranslation allows it and a target
 * exists, the translation in tv_2 with a divider above it. The translate and reverse flags come
 * from user settings when the adapter is built, and updateTranslateState later replaces them and
 * rebinds every row. The alpha and video-meeting setters only change how rows bound after the call
 * look.
 */
package com.raltevo.translatordevice.home.adapter;

import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.home.listener.UpdateListener;
import com.raltevo.translatordevice.home.ui.fragment.TranslateFragment;
import com.raltevo.translatordevice.utils.UserSettingsUtil;
import com.raltevo.translatordevice.voip.data.CallMessage;

import java.util.List;

public class CallMessageAdapter extends BaseMultiItemQuickAdapter<CallMessage, BaseViewHolder> {
    private boolean needTranslate;
    private boolean needEnglish;
    private UpdateListener listener;
    private boolean needReverse = false;
    /**
     * 255 is fully opaque, so the background is left as it is until a smaller value is set.
     */
    private int alpha = 255;
    private boolean videoMeeting;

    public CallMessageAdapter(List<CallMessage> data) {
        super(data);
        addItemType(0, R.layout.item_call_message_left);
        addItemType(1, R.layout.item_call_message_right);
        // Settings are read once here, so later changes to them reach the adapter only through
        // updateTranslateState or setShowEnglish.
        needTranslate = UserSettingsUtil.getInstance().enableTranslate();
        needReverse = UserSettingsUtil.getInstance().enableReverse();
    }

    @Override
    protected void convert(BaseViewHolder helper, CallMessage item) {
        boolean showSecondText = shouldShowTranslation(item);
        // endEmpty hides the translation row when a target exists but shouldShowTranslation rejects it; an
        // empty target hides the row either way.
        boolean endEmpty = !showSecondText && !TextUtils.isEmpty(item.getTarget());
        helper.setText(R.id.tv_1, item.getSource())
                .setGone(R.id.tv_2, endEmpty || TextUtils.isEmpty(item.getTarget()))
                .setGone(R.id.divider, endEmpty || TextUtils.isEmpty(item.getTarget()))
                .setText(R.id.tv_2, getTranslationText(item));
        // Lowering alpha changes the row's existing background drawable, and only when a value
        // below 255 has been set.
        if (alpha < 255) {
            helper.getView(R.id.root).getBackground().setAlpha(alpha);
        }
        // In video meetings the background is swapped by side: type 0 gets chatfrom_bg_normal and
        // any other type gets chatto_bg_normal.
        if (videoMeeting) {
            helper.getView(R.id.root).setBackgroundResource(item.getType() == 0 ? R.drawable.chatfrom_bg_normal : R.drawable.chatto_bg_normal);
        }
    }

    private String getTranslationText(CallMessage item) {
        // With needEnglish set, target "Hola" and target2 "Hello", the text becomes "Hola\nHello".
        // If target2 is empty, only the target is shown.
        return needEnglish && !TextUtils.isEmpty(item.getTarget2()) ? item.getTarget() + "\n" + item.getTarget2() : item.getTarget();
    }

    /**
     * Checks run in order. A type 0 row with a target always shows it. A type 1 row shows it
     * whenever the static TranslateFragment.showTranslate is set. A source equal to its target is
     * hidden. Anything else follows needTranslate. For example, type 1 with showTranslate off,
     * needTranslate on and source "ok" equal to target "ok" gives false.
     */
    private boolean shouldShowTranslation(CallMessage item) {
        if (item.type == 0 && !TextUtils.isEmpty(item.getTarget())) {
            return true;
        }
        boolean showSecondText = needTranslate && !TextUtils.isEmpty(item.getTarget());
        if (item.type == 1 && TranslateFragment.showTranslate) {
            return true;
        }
        if (item.getSource() != null && item.getSource().equals(item.getTarget())) {
            return false;
        }
        return showSecondText;
    }

    /**
     * Replaces all three flags together and rebinds every row, so translation visibility and the
     * second target line are worked out again.
     */
    public void updateTranslateState(boolean translated, boolean english, boolean reverse) {
        this.needTranslate = translated;
        this.needEnglish = english;
        this.needReverse = reverse;
        notifyDataSetChanged();
    }

    /**
     * Works only for type 0 rows. The line count is known only after layout, so the measuring is
     * posted to the view. When a partial message fills its height with more than one line, the
     * height is capped at padding plus three lines: for padding 20 and line height 30, that is
     * 110. A final message gets -2, the value of WRAP_CONTENT.
     */
    public BaseViewHolder setHeight(int viewId, CallMessage item, BaseViewHolder helper) {
        if (item.type == 0) {
            TextView sourceTv = helper.getView(viewId);
            int x = sourceTv.getCompoundPaddingTop() + sourceTv.getCompoundPaddingBottom();
            sourceTv.post(() -> {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sourceTv.getLayoutParams();
                if (item.partial) {
                    if (sourceTv.getLineCount() * sourceTv.getLineHeight() >= params.height - x && sourceTv.getLineCount() > 1) {
                        params.height = x + 3 * sourceTv.getLineHeight();
                    }
                } else {
                    params.height = -2;
                }
                sourceTv.setLayoutParams(params);
            });
        }
        return helper;
    }

    public UpdateListener getListener() {
        return listener;
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike updateTranslateState, this does not rebind, so only rows bound afterwards use the new
     * alpha.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * Does not rebind, so rows already on screen keep their current translation text.
     */
    public void setShowEnglish(boolean showEnglish) {
        this.needEnglish = showEnglish;
    }

    public void setVideoMeeting(boolean videoMeeting) {
        this.videoMeeting = videoMeeting;
    }
}
