/*
 * Shows a plain list of menu strings, with a divider under every row except the last.
 */
package com.raltevo.translatordevice.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltevo.translatordevice.R;

public class MenuListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * A layout passed in here must contain tv_title and divider, which convert sets.
     */
    public MenuListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public MenuListAdapter() {
        super(R.layout.item_menu_list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.tv_title, item)
                .setVisible(R.id.divider, getItemPosition(item) == getItemCount() - 1 ? false : true);
    }
}
