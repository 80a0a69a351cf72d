/*
 * Binds a list of ChatChannel entries to rows inflated from item_chat_channel. Each row shows the
 * entry's title and logo, and the list given to the constructor becomes the adapter's backing
 * data.
 */
package com.raltevo.translatordevice.videocall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.videocall.data.ChatChannel;

import java.util.List;

public class ChatChannelAdapter extends BaseQuickAdapter<ChatChannel, BaseViewHolder> {
    public ChatChannelAdapter(List<ChatChannel> data) {
        super(R.layout.item_chat_channel, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatChannel item) {
        // BaseQuickAdapter calls convert for each bound row, and setImageResource treats logo as a
        // drawable resource id.
        helper.setText(R.id.tv_title, item.title)
                .setImageResource(R.id.img_logo, item.logo);
    }
}
