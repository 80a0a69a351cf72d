/*
 * Binds ContactVoIP entries to the item_contacts layout. The name shown is the remark when it is
 * non-empty, otherwise the contact name, with the number beneath it and the divider visible on
 * every row but the last.
 */
package com.raltevo.translatordevice.adapter;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.voip.data.ContactVoIP;

public class ContactsAdapter extends BaseQuickAdapter<ContactVoIP, BaseViewHolder>
        implements View.OnTouchListener {

    public ContactsAdapter() {
        super(R.layout.item_contacts);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactVoIP item) {
        String name = item.getRemark();
        if (!TextUtils.isEmpty(name)) {
        } else {
            name = item.getContactName();
        }
        helper.setText(R.id.tv_name, name).
                setText(R.id.tv_phoneNum, item.getNumber()).
                setVisible(R.id.divider, helper.getBindingAdapterPosition() != getItemCount() - 1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so normal view handling continues.
        return false;
    }
}
