/*
 * Binds each popup menu entry's title, a string resource id, into the title view of the layout the
 * caller passes in.
 */
package com.raltevo.translatordevice.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.home.data.ChatListMenu;

import java.util.List;

public class ChatListMenuAdapter extends BaseQuickAdapter<ChatListMenu, BaseViewHolder> {
    public ChatListMenuAdapter(int layoutResId, List<ChatListMenu> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ChatListMenu item) {
        helper.setText(R.id.title,item.getTitle());
    }
}
