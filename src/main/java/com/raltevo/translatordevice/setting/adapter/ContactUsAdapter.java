/*
 * Binds a list of ContactUs entries to rows inflated from item_contact_us, showing each entry's
 * title, content and icon.
 */
package com.raltevo.translatordevice.setting.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.setting.data.ContactUs;

import java.util.List;

public class ContactUsAdapter extends BaseQuickAdapter<ContactUs, BaseViewHolder> {

    public ContactUsAdapter(List<ContactUs> data) {
        super(R.layout.item_contact_us, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactUs item) {
        // item.icon is passed as a drawable resource id, so it must name a valid image resource
        // for the row to render.
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_content, item.content)
                .setImageResource(R.id.iv, item.icon);
    }
}
