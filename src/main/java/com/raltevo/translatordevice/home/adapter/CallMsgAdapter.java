/*
 * Shows stored call messages in left or right bubbles by item type, hiding the translation row
 * when the target is empty. One row at a time can be marked selected: pos holds its layout
 * position, setSeek moves it and rebinds both rows, and convert sets the selected state by
 * comparing each row's position with pos.
 */
package com.raltevo.translatordevice.home.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.home.data.CallMsg;

import java.util.List;

public class CallMsgAdapter extends BaseMultiItemQuickAdapter<CallMsg, BaseViewHolder> {
    /**
     * -1 means no row is selected.
     */
    private int pos = -1;

    public CallMsgAdapter(List<CallMsg> data) {
        super(data);
        addItemType(0, R.layout.item_call_message_left);
        addItemType(1, R.layout.item_call_message_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallMsg item) {
        Log.d("消息记录--->", item.getSource());
        helper.setText(R.id.tv_1, item.getSource())
                .setGone(R.id.tv_2, TextUtils.isEmpty(item.getTarget()))
                .setText(R.id.tv_2, item.getTarget());
        helper.itemView.setSelected(helper.getLayoutPosition() == pos);
    }

    /**
     * Setting the same position does nothing. Otherwise the old row and the new row are both
     * rebound, so only the new one shows as selected.
     */
    public void setSeek(int pos) {
        if (this.pos != pos) {
            notifyItemChanged(this.pos);
            this.pos = pos;
            notifyItemChanged(pos);
        }
    }

    public int getSeek() {
        return pos;
    }
}
