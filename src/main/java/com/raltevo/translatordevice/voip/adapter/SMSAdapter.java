/*
 * Renders a list of VoIP conversation items, picking one of six row layouts from each item's view
 * type: received and sent SMS, calls and MMS. convert sets the timestamp on every row. SMS and MMS
 * rows get their text and translation, call rows get the outcome text from CallState, and MMS rows
 * load their first image through Glide.
 */
package com.raltevo.translatordevice.voip.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.customview.CornersTransform;
import com.raltevo.translatordevice.utils.DateUtil;
import com.raltevo.translatordevice.voip.data.CallState;
import com.raltevo.translatordevice.voip.data.MessageVoIP;

import java.util.List;

public class SMSAdapter extends BaseMultiItemQuickAdapter<MessageVoIP, BaseViewHolder> {

    /**
     * These values match what MessageVoIP.getItemType returns: even numbers are received items and
     * odd numbers are sent items.
     */
    public static final int RECEIVE_SMS = 0;
    public static final int SEND_SMS = 1;
    public static final int RECEIVE_DIAL = 2;
    public static final int SEND_DIAL = 3;
    public static final int RECEIVE_MMS = 4;
    public static final int SEND_MMS = 5;

    public SMSAdapter(List<MessageVoIP> data) {
        super(data);
        // The literal ids here must stay equal to the constants above.
        addItemType(0,R.layout.item_receive_sms);
        addItemType(1,R.layout.item_send_sms);
        addItemType(2,R.layout.item_receive_dial);
        addItemType(3,R.layout.item_send_dial);
        addItemType(4,R.layout.item_receive_mms);
        addItemType(5,R.layout.item_send_mms);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageVoIP item) {
        switch (item.getItemType()){
            case 0:
            case 1:
                // The translation row is hidden when content is null or equals the translation, so
                // an untranslated message shows only once. tv_3 and tv_4 are always hidden.
                helper.setText(R.id.tv_timeStamp, DateUtil.stampToDate(item.getTime()))
                        .setText(R.id.tv_1,item.getContent())
                        .setText(R.id.tv_2,item.getTranslation())
                        .setGone(R.id.tv_2,item.getContent() ==null || item.getContent().equals(item.getTranslation())?true:false)
                        .setGone(R.id.tv_3,true)
                        .setGone(R.id.tv_4,true);
                break;
            case 2:
            case 3:
                // The click view is visible only when msgState is the string "2".
                helper.setText(R.id.tv_timeStamp, DateUtil.stampToDate(item.getTime()))
                        .setVisible(R.id.click,item.getMsgState()!=null&&item.getMsgState().equals("2"))
                        .setText(R.id.tv_1, CallState.show(item.getCallState(),getContext(),item.getSendType(),item.getDuration()));
                break;
            case 4:
            case 5:
                // tv_2 is set gone twice, and the later call wins. So for MMS the translation row
                // depends only on whether the translation is empty.
                helper.setText(R.id.tv_timeStamp, DateUtil.stampToDate(item.getTime()))
                        .setText(R.id.tv_1,item.getContent())
                        .setText(R.id.tv_2,item.getTranslation())
                        .setGone(R.id.tv_2,item.getContent() ==null || item.getContent().equals(item.getTranslation())?true:false)
                        .setGone(R.id.tv_1,TextUtils.isEmpty(item.getContent()))
                        .setGone(R.id.tv_2,TextUtils.isEmpty(item.getTranslation()));
                ImageView img=helper.getView(R.id.img);
                // Only imgUrl[0] is loaded, with rounded corners at 200 by 200 and head_me as
                // placeholder and error image. When imgUrl is null, the ImageView is left
                // untouched.
                if (item.getImgUrl()!=null){
                    Glide.with(getContext())
                            .load(item.getImgUrl()[0])
                            .transform(new CornersTransform())
                            .placeholder(R.drawable.head_me)
                            .override(200,200)
                            .error(R.drawable.head_me)
                            .into(img);
                }
                break;
        }
    }
}
