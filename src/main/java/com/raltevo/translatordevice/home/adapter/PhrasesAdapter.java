/*
 * Shows a list of phrase strings, one row each, in the voip_item_phrases layout.
 */
package com.raltevo.translatordevice.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltevo.translatordevice.R;

import java.util.ArrayList;
import java.util.List;

/** Quick phrases of a VoIP call: the phrase text and a delete button (ivClose). */
public class PhrasesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PhrasesAdapter(List<String> data) {
        // Copying into a new ArrayList keeps adapter edits off the caller's list, and null starts
        // the adapter empty.
        super(R.layout.voip_item_phrases, data == null ? new ArrayList<>() : new ArrayList<>(data));
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_name, item);
    }
}
