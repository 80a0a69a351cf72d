/*
 * Binds each LanguageData row: the name text is always set, and the select icon's selected state
 * follows the item only when the adapter was built with the pair flag.
 */
package com.raltevo.translatordevice.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.data.LanguageData;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<LanguageData, BaseViewHolder> {


    /**
     * Defaults to false, so the two-argument constructor never touches the select icon.
     */
    private boolean pair;

    public SearchAdapter(int layoutResId, List<LanguageData> data) {
        super(layoutResId, data);
    }

    public SearchAdapter(int layoutResId, List<LanguageData> data, boolean pair) {
        super(layoutResId, data);
        this.pair = pair;
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageData item) {
        helper.setText(R.id.tv_name, item.getName());
        if(pair){
            ImageView view = helper.getView(R.id.img_select);
            view.setSelected(item.isSelected());
        }
    }
}
