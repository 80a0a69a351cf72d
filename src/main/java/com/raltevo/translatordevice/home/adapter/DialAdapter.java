/*
 * Lays out dial pad keys. Keys with a digit show it with optional letters below. Keys without one
 * show their symbol in the main text and, unless in DTMF mode, draw it in the secondary color.
 */
package com.raltevo.translatordevice.home.adapter;

import android.content.res.Resources;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.home.data.DialDetail;

import java.util.List;

public class DialAdapter extends BaseQuickAdapter<DialDetail, BaseViewHolder> {
    /**
     * Set only by the two-argument constructor, which also uses the item_dial2 layout.
     */
    private boolean dtmf = false;

    public DialAdapter(List<DialDetail> data) {
        super(R.layout.item_dial, data);
    }

    public DialAdapter(List<DialDetail> data, boolean dtmf) {
        super(R.layout.item_dial2, data);
        this.dtmf = dtmf;
    }

    @Override
    protected void convert(BaseViewHolder helper, DialDetail item) {
        Resources resources = getContext().getResources();
        // num 2 with letter "ABC" shows "2" over "ABC". num -1 with letter "*" shows "*" in
        // tv_num, clears tv_letter and uses text_sub unless dtmf is true.
        helper.setText(R.id.tv_num, item.num >= 0 ? String.valueOf(item.num) : item.letter)
                .setTextColor(R.id.tv_num, item.num >= 0 || dtmf ? resources.getColor(R.color.text_content) : resources.getColor(R.color.text_sub))
                .setText(R.id.tv_letter, item.num >= 0 && !TextUtils.isEmpty(item.letter) ? item.letter : "");
    }
}
