/*
 * Binds SupportData chat messages to list rows through BaseQuickAdapter's convert callback. For
 * each row it chooses preview text from the message type and picks the avatar and display name by
 * sender. It shows the message time as a clock time for today and as a date otherwise, and hides
 * the divider on the last row. The me and other records start as empty SupportData objects and are
 * replaced only through their setters.
 */
package com.raltevo.translatordevice.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.data.SupportData;
import com.raltevo.translatordevice.data.User;
import com.raltevo.translatordevice.mqtt.MQTTHelper;
import com.raltevo.translatordevice.utils.ImageUtils;
import com.raltevo.translatordevice.utils.UserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatHistoryAdapter extends BaseQuickAdapter<SupportData, BaseViewHolder> {
    /**
     * Start non-null so convert can read other before any setter runs.
     */
    private SupportData me=new SupportData();
    private SupportData other=new SupportData();
    public ChatHistoryAdapter(int layoutResId, @Nullable List<SupportData> data) {
        super(layoutResId, data);
    }

    public SupportData getMe() {
        return me;
    }

    public void setMe(SupportData me) {
        this.me = me;
    }

    public SupportData getOther() {
        return other;
    }

    public void setOther(SupportData other) {
        this.other = other;
    }

    @Override
    protected void convert(BaseViewHolder helper, SupportData item) {

        Log.d("convert",other.getSender_id());
        Log.d("convert",item.getContent()+" "+item.getSender_id()+" "+item.getMessage_id()+" "+item.getToId()+" "+item.getCustomImg()+" "+item.getCustomName());
        // Content is shown as-is unless the message type maps to a localized label; types 4, 5 and
        // 6 and the two recipient-id branches leave it unchanged.
        String c = item.getContent();
        // The type is compared as a string, so a null type matches no branch and the raw content
        // is kept.
        if("3".equals(item.getMessage_type())){
            c = getContext().getResources().getString(R.string.image);
        }else if("4".equals(item.getMessage_type())){

        }else if("2".equals(item.getMessage_type())){
            c = "["+getContext().getResources().getString(R.string.语音)+"]";
        }else if("6".equals(item.getMessage_type())||"5".equals(item.getMessage_type())){
        }else if("8".equals(item.getMessage_type())){
            c = "["+getContext().getResources().getString(R.string.video)+"]";
        }else if("9".equals(item.getMessage_type())){
            c = "["+getContext().getResources().getString(R.string.文件)+"]";
        }else if("0".equals(item.getMessage_type())){
            c = "["+getContext().getResources().getString(R.string.撤回)+"]";
        }else if(TextUtils.equals(item.getToId(), "20200410000001177")){

        }else if(TextUtils.equals(item.getToId(), "20230306001815795")){

        }
        String name;
        // Messages from this fixed sender id get a fixed avatar and name; every other sender is
        // shown with the current user's avatar and profile.
        if(TextUtils.equals(item.getSender_id(), "2019050811180000")){

            Log.d("convert","true");
            ImageUtils.showHeadImage(getContext(),"","Lily",helper.getView(R.id.ctiv_chat));
            name = "Lily";
        }else {
            User user= UserUtils.getCurrent();
            ImageUtils.showSendHeadImage(getContext(),user.getAvatar(),MQTTHelper.uid,helper.getView(R.id.ctiv_chat));
            Log.d("convert",user.getNickname()+"_"+user.getMobile());
            // The name falls back from nickname to the masked mobile number with its first two
            // characters dropped, then to the fixed name when the mobile is empty.
            if(user.getNickname()==null||user.getNickname().isEmpty()){
                if(!TextUtils.isEmpty(user.getMobile())){
                    name = maskPhoneNumber(user.getMobile().substring(2));
                }
                else name = "Lily";
            }else {
                name = user.getNickname();
            }
            helper.setImageResource(R.id.ctiv_chat,R.drawable.head_me);
        }


        // Passing true to setGone hides divider d0 only at the last position.
        helper.setText(R.id.tv_name,name).setText(R.id.tv_content,c).
                setText(R.id.tv_time,stampToDate(item.getMessage_time())).
                setGone(R.id.d0,helper.getBindingAdapterPosition()==getItemCount()-1);
    }

    /**
     * Masks indexes 3 to 6 of input at least 11 characters long, so 13812345678 becomes
     * 138****5678; shorter input comes back unmasked.
     */
    public String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber.length() < 11) {
            return phoneNumber; // handle invalid input
        }
        StringBuilder maskedPhoneNumber = new StringBuilder(phoneNumber);
        maskedPhoneNumber.replace(3, 7, "****"); // replace middle four numbers with *
        return maskedPhoneNumber.toString();
    }

    public static String stampToDate(String s){
        String res;
        SimpleDateFormat dsimpleDateFormat=new SimpleDateFormat("yyyy/MM/dd");
        // The string must be epoch milliseconds in decimal; non-numeric input makes the Long
        // constructor throw NumberFormatException.
        Date date=new Date(new Long(s));
        if (isNow(date)) {
            // For today's messages the date-and-time text is 16 characters; dropping the first 11,
            // the date plus a space, leaves HH:mm.
            dsimpleDateFormat=new SimpleDateFormat("yyyy/MM/dd HH:mm");
            res = dsimpleDateFormat.format(date).substring(11);
        }else {
            res = dsimpleDateFormat.format(date);
        }
        return res;
    }

    private static boolean isNow(Date date) {
        //当前时间
        Date now = new Date();
        SimpleDateFormat dsimpleDateFormat=new SimpleDateFormat("yyyy/MM/dd");
        String nowFormat = dsimpleDateFormat.format(now);

        //获取今天的日期
        String nowDay = nowFormat;

        //对比的时间
        String day   = dsimpleDateFormat.format(date);

        // Compares yyyy/MM/dd strings in the default time zone, so a message sent at 23:59 is not
        // shown as today one minute later.
        return day.equals(nowDay);
    }
}
