/*
 * Renders a list of Item titles and highlights the one matching the saved language choice. The
 * constructor reads the stored language once into auto, then convert colours each row's title by
 * comparing it with a localised string and hides the divider on the last row.
 */
package com.raltevo.translatordevice.setting.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.setting.data.Item;
import com.raltevo.translatordevice.utils.CommSharedUtil;

import java.util.List;

public class ItemAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {
    /**
     * True when no language is saved or the saved value is "auto"; it is read once in the
     * constructor, so a later change to the setting takes effect only in a new adapter.
     */
    private final boolean auto;

    public ItemAdapter(int layoutResId, List<Item> data) {
        super(layoutResId, data);

        String strLan = CommSharedUtil.getInstance(ITourBudsApplication.getInstance()).getString("save_language_new");
        auto = TextUtils.isEmpty(strLan) || "auto".equals(strLan);
    }

    @Override
    protected void convert(BaseViewHolder helper, Item item) {

        // In auto mode the row whose title equals the localised setting_language_auto label gets
        // bg_38; otherwise the row equal to app_lan does, and all others get text_content.
        // Example: saved "auto" highlights only the auto row. item.title must be non-null, since
        // equals is called on it.
        if (auto) {
            helper.setText(R.id.tv_title, item.title).setTextColor(R.id.tv_title,
                    auto && item.title.equals(getContext().getResources().getString(R.string.setting_language_auto))
                            ? getContext().getResources().getColor(R.color.bg_38)
                            : getContext().getResources().getColor(R.color.text_content));
        } else {
            helper.setText(R.id.tv_title, item.title).setTextColor(R.id.tv_title,
                    item.title.equals(getContext().getResources().getString(R.string.app_lan))
                            ? getContext().getResources().getColor(R.color.bg_38)
                            : getContext().getResources().getColor(R.color.text_content));
        }

        // The row at the last position has its d1 view hidden, so no divider follows the final
        // item while every earlier row keeps one.
        helper.setGone(R.id.d1,
                getItemPosition(item) == getItemCount() - 1);
    }
}
