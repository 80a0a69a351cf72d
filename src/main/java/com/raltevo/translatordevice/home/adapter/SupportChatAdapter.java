/*
 * Binds a support chat conversation, held as a list of SupportData, to a RecyclerView, with a
 * separate row layout for each direction and content kind. getItemViewType compares each message's
 * sender id with MQTTHelper.uid to choose a sent or received layout, then narrows the choice by
 * message type. onCreateViewHolder inflates the matching view binding, and onBindViewHolder fills
 * it, handing headers, files, videos, transfers, voice transcripts, send states and date headers
 * to private helpers. Taps go back to the host through onItemClickListener, and long presses open
 * an attached XPopup menu that can copy, delete, translate or recall a message. The add and set
 * methods change the list without notifying the RecyclerView, so the caller must follow them with
 * a notify call.
 */
package com.raltevo.translatordevice.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.raltevo.translatordevice.GlideApp;
import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.base.BaseData;
import com.raltevo.translatordevice.customview.CircularProgressView;
import com.raltevo.translatordevice.customview.DstOutView;
import com.raltevo.translatordevice.data.MsgData;
import com.raltevo.translatordevice.data.SupportData;
import com.raltevo.translatordevice.data.User;
import com.raltevo.translatordevice.databinding.ItemChatAcceptBinding;
import com.raltevo.translatordevice.databinding.ItemChatSendBinding;
import com.raltevo.translatordevice.databinding.ItemChatTimeStampBinding;
import com.raltevo.translatordevice.databinding.ItemMsgFileReceiveBinding;
import com.raltevo.translatordevice.databinding.ItemMsgFileSendBinding;
import com.raltevo.translatordevice.databinding.ItemMsgTransferReceiveBinding;
import com.raltevo.translatordevice.databinding.ItemMsgVideoReceiveBinding;
import com.raltevo.translatordevice.databinding.ItemMsgVideoSendBinding;
import com.raltevo.translatordevice.event.NotifySupportEvent;
import com.raltevo.translatordevice.helper.SupportMsgDBHelper;
import com.raltevo.translatordevice.home.data.FriendListData;
import com.raltevo.translatordevice.home.translate.interfces.ITranslate;
import com.raltevo.translatordevice.mqtt.MQTTHelper;
import com.raltevo.translatordevice.socket.net.OkHttpClientManager;
import com.raltevo.translatordevice.utils.BitmapUtils;
import com.raltevo.translatordevice.utils.DateUtil;
import com.raltevo.translatordevice.utils.GalleryCache;
import com.raltevo.translatordevice.utils.GsonTools;
import com.raltevo.translatordevice.utils.ImageUtils;
import com.raltevo.translatordevice.utils.SystemUtil;
import com.raltevo.translatordevice.utils.ToastUtil;
import com.raltevo.translatordevice.utils.URLSpanNoUnderline;
import com.raltevo.translatordevice.utils.UserUtils;
import com.raltevo.translatordevice.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class SupportChatAdapter extends RecyclerView.Adapter {
    public Handler handler;
    /**
     * Backs every position the adapter reports: getItemCount, getItemViewType and onBindViewHolder
     * all index into it. getMessageInfoList returns this same object, so changes made through that
     * reference change the rows too.
     */
    private List<SupportData> messageInfoList = new ArrayList<>();
    /**
     * Supplies the other party's avatar and display name for received rows. setFriendData can
     * replace it, and rows bound after that use the new value.
     */
    private FriendListData friendListData;
    private final Context context;
    /**
     * Read once in the constructor from UserUtils.getCurrent(). Sent rows take their avatar from
     * it, and their display name from its nickname, or from its user name when the nickname is
     * empty.
     */
    private User currentUser;
    private final LayoutInflater layoutInflater;

    /**
     * Message ids whose voice transcript area was opened from the long-press menu.
     * setVoiceTranslate only checks whether a key is present; the stored "show" value itself is
     * not read anywhere in this class.
     */
    private final Map<String, String> showAudioTranslate;
    private final Map<String, String> hadScrolled;
    private final ITranslate textTranslate;
    private final OnHideSoftListener onHideSoftListener;
    /**
     * View-type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder. The two switches must stay in step: a code with no case in
     * onCreateViewHolder leaves the holder null.
     */
    private final int CHAT_ITEM_TYPE_RECEIVE = 0;
    private final int CHAT_ITEM_TYPE_SEND = 1;
    private final int CHAT_ITEM_TIME_STAMP = 2;
    private final int CHAT_ITEM_TYPE_RECEIVE_VIDEO = 3;
    private final int CHAT_ITEM_TYPE_SEND_VIDEO = 4;
    private final int CHAT_ITEM_TYPE_RECEIVE_FILE = 5;
    private final int CHAT_ITEM_TYPE_SEND_FILE = 6;
    private final int CHAT_ITEM_TYPE_RECEIVE_TRANSFER = 7;
    /**
     * Direction tags passed to addOnLongClick, showXpopu and setHeadImg. They are compared with
     * equals, so callers must pass these fields or equal strings; any other value is treated as
     * the received side.
     */
    private final String send = "SEND";
    private final String receiver = "RECEIVE";
    private final int maxWidth;
    private final int maxHeight;
    private final int minSize;

    /**
     * Holds rounded video thumbnails keyed by message time, so rebinding a video row skips
     * decoding the base64 first frame again. Messages with equal times share one cached thumbnail.
     */
    private final GalleryCache galleryCache;

    /**
     * Message ids whose voice message already has a translation shown or requested. showXpopu
     * leaves out the 翻译 entry for any id mapped to true, so a voice message is translated at most
     * once from the menu.
     */
    private Map<String, Boolean> voiceHasTranslated = new HashMap<>();

    /**
     * Lets the host hide the soft keyboard. The outer layouts of the plain send, receive and
     * timestamp rows call it on click.
     */
    public interface OnHideSoftListener {
        void onHideSoft();
    }

    private SimpleDateFormat lastTimeMark = new SimpleDateFormat("yyyy/MM/dd HH:mm");

    public SupportChatAdapter(Context context, FriendListData friendListData, OnHideSoftListener onHideSoftListener, ITranslate textTranslate) {
        this.context = context;
        // The video preview bounds are fixed here, once per adapter. maxWidth is 40% of
        // getScreenSize()[0] and maxHeight is 30% of [1]. For example, values of 1080 and 2340
        // give 432 and 702; minSize is 80dp converted to pixels.
        maxWidth = (int) (SystemUtil.getScreenSize(context)[0] * 0.4);
        maxHeight = (int) (SystemUtil.getScreenSize(context)[1] * 0.3);
        this.minSize = SystemUtil.dp2px(context, 80);
        galleryCache = new GalleryCache();

        this.friendListData = friendListData;
        handler = new Handler();
        this.onHideSoftListener = onHideSoftListener;
        this.currentUser = UserUtils.getCurrent();
        layoutInflater = LayoutInflater.from(context);
        showAudioTranslate = new HashMap<>();
        hadScrolled = new HashMap<>();
        this.textTranslate = textTranslate;
    }

    /**
     * Only rows bound after this call see the new friend data; rows already on screen keep what
     * they showed until they are rebound.
     */
    public void setFriendData(FriendListData friendListData) {
        this.friendListData = friendListData;
    }

    /**
     * Prepends an older page. The current rows are copied aside, the list is cleared, and then the
     * new list is appended, followed by the saved rows. For example, existing [c, d] plus list [a,
     * b] gives [a, b, c, d]. A null or empty list changes nothing. Every existing row moves down
     * by list.size(), so the caller should notify an insertion at position 0.
     */
    public void addMessageInfoListFirst(List<SupportData> list) {

        if (messageInfoList == null) {
            messageInfoList = new ArrayList<>();
        }

        if (null != list && list.size() > 0) {

            if (messageInfoList.size() > 0) {
                List<SupportData> supportDataList = new ArrayList<>(messageInfoList);
                messageInfoList.clear();
                messageInfoList.addAll(list);
                messageInfoList.addAll(supportDataList);
                supportDataList.clear();
            } else {
                messageInfoList.addAll(list);
            }

        }

    }

    /**
     * Appends at the end, without a duplicate check and without notifying the RecyclerView.
     */
    public void add(SupportData messageInfo) {

        if (messageInfoList != null) {
            messageInfoList.add(messageInfo);
        }

    }

    /**
     * Clears and refills the existing list object instead of replacing the reference, so a list
     * obtained earlier from getMessageInfoList stays the one the adapter reads.
     */
    public void setData(List<SupportData> messageInfo) {
        if (messageInfoList == null) {
            messageInfoList = new ArrayList<>();
        }
        messageInfoList.clear();
        if (messageInfoList != null) {
            messageInfoList.addAll(messageInfo);
        }
    }


    //获取集合的数据
    public List<SupportData> getMessageInfoList() {
        // Returns the live backing list, not a copy.
        return messageInfoList;
    }


    //根据逻辑返回item的类型
    @Override
    public int getItemViewType(int position) {
        // A message counts as received when its sender id, with null treated as empty, differs
        // from MQTTHelper.uid. Received messages map type "8" to the video row, "9" to the file
        // row and "17" to the transfer row. Sent messages have no transfer layout, so a sent "17"
        // uses the plain send row. Every other type, including recalled "0" messages, uses the
        // plain text row, whose binder then picks the content by type.
        int type;

        SupportData messageInfo = messageInfoList.get(position);
        String jid = messageInfo.getSender_id();
        String message_type = messageInfo.getMessage_type();
        if (!(TextUtils.isEmpty(jid) ? "" : jid).equals(MQTTHelper.uid)) {

            switch (message_type) {
                case "8":
                    type = CHAT_ITEM_TYPE_RECEIVE_VIDEO;
                    break;
                case "9":
                    type = CHAT_ITEM_TYPE_RECEIVE_FILE;
                    break;
                case "17":
                    type = CHAT_ITEM_TYPE_RECEIVE_TRANSFER;
                    break;
                default:
                    type = CHAT_ITEM_TYPE_RECEIVE;
                    break;
            }
        } else {
            switch (message_type) {
                case "8":
                    type = CHAT_ITEM_TYPE_SEND_VIDEO;
                    break;

                case "9":
                    type = CHAT_ITEM_TYPE_SEND_FILE;
                    break;

                default:
                    type = CHAT_ITEM_TYPE_SEND;
                    break;
            }
        }

        Log.d("当前的数据-->", "type==" + type + ";;message_type==" + message_type);
        return type;
    }

    //初始化给适配器集合的点击事件
    private SupportChatAdapter.onItemClickListener onItemClickListener;

    //提供set方法
    public void addItemClickListener(SupportChatAdapter.onItemClickListener onItemClickListener) {
        // Must be set before the user can tap or long-press a row, because the click lambdas in
        // this class call the listener directly.
        this.onItemClickListener = onItemClickListener;
    }

    //开放一个接口
    public interface onItemClickListener {
        /**
         * The positions passed to these callbacks are the adapter positions captured when the row
         * was bound, so they only stay accurate while no rows are inserted or removed above it.
         * Quoted files report position 0.
         */
        void onHeaderClick(int position);
        void deleteData(int position); //提供一个方法 由主界面处理删除集合数据

        void onImageClick(View view, int position);

        void onVoiceClick(ImageView voiceImg, int position);

        void onTranslateText(SupportData message, String s, int position);

        void onInitTranslator(String s);

        void onVideoClick(SupportData message);

        void onFileClick(SupportData message, int position);

        void onReSend(SupportData msgData);
    }

    //创建ViewHolder
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder keeps its generated binding, so onBindViewHolder can reach its views without
        // findViewById. View types that have no case here return null.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {

            case CHAT_ITEM_TYPE_SEND:
                ItemChatSendBinding sendBinding = ItemChatSendBinding.inflate(LayoutInflater.from(context), parent, false);
                holder = new ChatSendViewHolder(sendBinding);
                break;
            case CHAT_ITEM_TYPE_RECEIVE:
                ItemChatAcceptBinding itemChatAcceptBinding = ItemChatAcceptBinding.inflate(LayoutInflater.from(context), parent, false);
                holder = new ChatAcceptViewHolder(itemChatAcceptBinding);
                break;

            case CHAT_ITEM_TIME_STAMP:
                ItemChatTimeStampBinding binding = ItemChatTimeStampBinding.inflate(LayoutInflater.from(context), parent, false);
                holder = new ChatTimeStampViewHolder(binding);

                break;

            case CHAT_ITEM_TYPE_RECEIVE_VIDEO:
                holder = new ChatAcceptVideoViewHolder(ItemMsgVideoReceiveBinding
                        .inflate(layoutInflater, parent, false));
                break;

            case CHAT_ITEM_TYPE_SEND_VIDEO:
                holder = new ChatSendVideoViewHolder(ItemMsgVideoSendBinding
                        .inflate(layoutInflater, parent, false));
                break;

            case CHAT_ITEM_TYPE_RECEIVE_FILE:
                holder = new ChatReceiveFileViewHolder(ItemMsgFileReceiveBinding.inflate(layoutInflater, parent, false));
                break;
            case CHAT_ITEM_TYPE_SEND_FILE:
                holder = new ChatSendFileViewHolder(ItemMsgFileSendBinding.inflate(layoutInflater, parent, false));
                break;
            case CHAT_ITEM_TYPE_RECEIVE_TRANSFER:
                holder = new TransferReceiveViewHolder(ItemMsgTransferReceiveBinding.inflate(layoutInflater, parent, false));
                break;

        }

        return holder;

    }

    /**
     * Fills one row from messageInfoList. The date header is computed first, then the row's views
     * are set up by view type and message type. Every branch sets visibility on each view it uses,
     * because a recycled holder may still show the views of a different message.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {


        // Display names prefer the nickname and fall back to the user name, for both the current
        // user and the friend.
        String mUserName = TextUtils.isEmpty(currentUser.getNickname()) ? currentUser.getUserName() : currentUser.getNickname();
        String avatar = "";
        String userName = "";

        SupportData data = messageInfoList.get(pos);

        String nowtime = data.getMessage_time();
        String lastTime = null;
        // The first row has no previous message, so lastTime stays null and stampToDate always
        // returns a formatted date for it.
        if (pos > 0) {
            lastTime = messageInfoList.get(pos - 1).getMessage_time();
        }
        // Without friend data, avatar and userName stay empty strings, and the file and transfer
        // rows pass them on as they are.
        if (friendListData != null) {
            avatar = friendListData.getAvatar();
            userName = TextUtils.isEmpty(friendListData.getNickname()) ? friendListData.getUserName() : friendListData.getNickname();
        }
        // stampToDate returns "0" when this message is at most two minutes from the previous one,
        // and each row then hides its date view instead of showing the text.
        String time = stampToDate(nowtime, lastTime);
        Log.d("data  time--->", time);
        if (data == null) return;
        Log.d("TTT-->",getItemViewType(pos)+"");
        switch (getItemViewType(pos)) {

            case CHAT_ITEM_TYPE_RECEIVE:
                ChatAcceptViewHolder chatAcceptViewHolder = (ChatAcceptViewHolder) holder;
                // Tapping the row's outer layout asks the host to hide the keyboard.
                chatAcceptViewHolder.binding.llAccept.setOnClickListener(v -> onHideSoftListener.onHideSoft());
                chatAcceptViewHolder.binding.chatItemDate.setVisibility(TextUtils.equals(time, "0") ? View.GONE : View.VISIBLE);
                chatAcceptViewHolder.binding.chatItemDate.setText(time);
                chatAcceptViewHolder.binding.tvRevoke.setVisibility(View.GONE);
                chatAcceptViewHolder.binding.chatItemHeader.setVisibility(View.VISIBLE);

                // The received text-row header uses the message's own custom image, together with
                // the friend's user name.
                ImageUtils.showHeadImage(context, data.getCustomImg(), friendListData.getUserName(), chatAcceptViewHolder.binding.chatItemHeader);
                chatAcceptViewHolder.binding.chatItemHeader.setOnClickListener(v -> onItemClickListener.onHeaderClick(pos));

                // Types "3" and "15" treat the content as an image URL. Glide loads it at 150x150
                // with a placeholder and an error drawable, and all text, voice, transcript and
                // quote text views are hidden.
                if (data.getMessage_type().equals("3") || data.getMessage_type().equals("15")) {
                    chatAcceptViewHolder.binding.tvTranslateText.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.skv.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.chatItemVoice.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.chatItemLayoutContent.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.chatItemVoiceTime.setVisibility(View.GONE);

                    chatAcceptViewHolder.binding.chatItemContentText.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.tvRevoke.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.chatItemHeader.setVisibility(View.VISIBLE);
                    chatAcceptViewHolder.binding.chatItemContentImage.setVisibility(View.VISIBLE);
                    chatAcceptViewHolder.binding.tvCitat.setVisibility(View.GONE);
                    GlideApp.with(context)
                            .load(data.getContent())
                            .error(R.drawable.def_pic_err)
                            .placeholder(R.drawable.def_pic)
                            .override(150, 150)
                            .into(chatAcceptViewHolder.binding.chatItemContentImage);

                    chatAcceptViewHolder.binding.chatItemContentImage.setOnClickListener(v -> onItemClickListener.onImageClick(chatAcceptViewHolder.binding.chatItemContentImage, pos));
                    addOnLongClick(chatAcceptViewHolder.binding.chatItemContentImage, pos, 3, receiver);
                } else if (data.getMessage_type().equals("1")) {
                    if (TextUtils.isEmpty(data.getTranslation())) {
                        boolean matches = isValidUrl(data.getContent());
                        if (matches) {
                            chatAcceptViewHolder.binding.chatItemContentText.setText(data.getContent());
                            Linkify.addLinks(chatAcceptViewHolder.binding.chatItemContentText, Linkify.WEB_URLS);
                            chatAcceptViewHolder.binding.chatItemContentText.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            chatAcceptViewHolder.binding.chatItemContentText.setText(data.getContent());
                        }
                    } else {
                        boolean matches = isValidUrl(data.getTranslation());
                        if (matches) {
                            chatAcceptViewHolder.binding.chatItemContentText.setText(data.getTranslation());
                            Linkify.addLinks(chatAcceptViewHolder.binding.chatItemContentText, Linkify.WEB_URLS);
                            chatAcceptViewHolder.binding.chatItemContentText.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            chatAcceptViewHolder.binding.chatItemContentText.setText(data.getTranslation());
                        }
                    }
                    // extra holds the key of a quoted message. It is looked up by message id first
                    // and, failing that, by queryByName. Each result type shows exactly one of the
                    // five quote views and hides the other four. An empty extra, or no hit from
                    // either lookup, hides all five.
                    if (!TextUtils.isEmpty(data.getExtra()) && data.getExtra() != null) {
                        SupportData extraData = SupportMsgDBHelper.getInstance().queryByMsgId(data.getExtra());
                        Log.d("extraData --- >", new GsonTools().toJson(extraData));

                        if (extraData != null) {
                            Log.d("extraData.getMessage_type() --- >", extraData.getMessage_type());
                            // Quoted types "12" and "1" show the quoted content as plain text.
                            if (extraData.getMessage_type().equals("12")
                                    || extraData.getMessage_type().equals("1")) {
                                chatAcceptViewHolder.binding.tvCitat.setText(extraData.getContent());
                                chatAcceptViewHolder.binding.tvCitat.setVisibility(View.VISIBLE);
                                chatAcceptViewHolder.binding.ivCitat.setVisibility(View.GONE);
                                chatAcceptViewHolder.binding.linearCitatVoice.setVisibility(View.GONE);
                                chatAcceptViewHolder.binding.linearCitatVideo.setVisibility(View.GONE);
                                chatAcceptViewHolder.binding.linearCitatFile.setVisibility(View.GONE);

                            } else if (extraData.getMessage_type().equals("3")) {
                                // A quoted image loads its content URL into the small quote image,
                                // with the same drawable as placeholder and error.
                                chatAcceptViewHolder.binding.ivCitat.setVisibility(View.VISIBLE);

                                Glide.with(context)
                                        .load(extraData.getContent())
                                        .placeholder(R.drawable.linphone_logo)
                                        .error(R.drawable.linphone_logo)
                                        .into(chatAcceptViewHolder.binding.ivCitat);


                                chatAcceptViewHolder.binding.tvCitat.setVisibility(View.GONE);

                                chatAcceptViewHolder.binding.linearCitatVoice.setVisibility(View.GONE);
                                chatAcceptViewHolder.binding.linearCitatVideo.setVisibility(View.GONE);
                                chatAcceptViewHolder.binding.linearCitatFile.setVisibility(View.GONE);


                            } else if (extraData.getMessage_type().equals("2")) {

                                // A quoted voice message shows its translation field with a ''
                                // suffix, the same field voice rows show in their time view.
                                chatAcceptViewHolder.binding.linearCitatVoice.setVisibility(View.VISIBLE);
                                chatAcceptViewHolder.binding.tvCitatVoice.setText(extraData.getTranslation() + "''");

                                chatAcceptViewHolder.binding.tvCitat.setVisibility(View.GONE);
                                chatAcceptViewHolder.binding.ivCitat.setVisibility(View.GONE);
                                chatAcceptViewHolder.binding.linearCitatVideo.setVisibility(View.GONE);
                                chatAcceptViewHolder.binding.linearCitatFile.setVisibility(View.GONE);

                            } else if (extraData.getMessage_type().equals("8")) {

                                // A quoted video uses the two-argument setVideoPreAndText, which
                                // sizes a preview inside a LinearLayout.
                                chatAcceptViewHolder.binding.linearCitatVideo.setVisibility(View.VISIBLE);
                                setVideoPreAndText(chatAcceptViewHolder.binding.chatItemImg, extraData);

                                chatAcceptViewHolder.binding.tvCitat.setVisibility(View.GONE);
                                chatAcceptViewHolder.binding.ivCitat.setVisibility(View.GONE);
                                chatAcceptViewHolder.binding.linearCitatVoice.setVisibility(View.GONE);
                                chatAcceptViewHolder.binding.linearCitatFile.setVisibility(View.GONE);

                            } else if (extraData.getMessage_type().equals("9")) {

                                // A quoted file uses the LinearLayout overload of setFileContent,
                                // which shows the name and type in one text view.
                                chatAcceptViewHolder.binding.linearCitatFile.setVisibility(View.VISIBLE);
                                setFileContent(chatAcceptViewHolder.binding.linearCitatFile,
                                        chatAcceptViewHolder.binding.ivCitatFile,
                                        chatAcceptViewHolder.binding.tvCitatFile,
                                        extraData);


                                chatAcceptViewHolder.binding.tvCitat.setVisibility(View.GONE);
                                chatAcceptViewHolder.binding.ivCitat.setVisibility(View.GONE);
                                chatAcceptViewHolder.binding.linearCitatVoice.setVisibility(View.GONE);
                                chatAcceptViewHolder.binding.linearCitatVideo.setVisibility(View.GONE);
                            }
                        } else {

                            // The fallback lookup uses the same extra value, and its branches
                            // mirror the id lookup above case by case.
                            SupportData extraData2 = SupportMsgDBHelper.getInstance().queryByName(data.getExtra());
                            if (extraData2 != null) {
                                if (extraData2.getMessage_type().equals("12")
                                        || extraData2.getMessage_type().equals("1")) {
                                    chatAcceptViewHolder.binding.tvCitat.setText(extraData2.getContent());
                                    chatAcceptViewHolder.binding.tvCitat.setVisibility(View.VISIBLE);
                                    chatAcceptViewHolder.binding.ivCitat.setVisibility(View.GONE);
                                    chatAcceptViewHolder.binding.linearCitatVoice.setVisibility(View.GONE);
                                    chatAcceptViewHolder.binding.linearCitatVideo.setVisibility(View.GONE);
                                    chatAcceptViewHolder.binding.linearCitatFile.setVisibility(View.GONE);

                                } else if (extraData2.getMessage_type().equals("3")) {
                                    chatAcceptViewHolder.binding.ivCitat.setVisibility(View.VISIBLE);

                                    Glide.with(context)
                                            .load(extraData2.getContent())
                                            .placeholder(R.drawable.linphone_logo)
                                            .error(R.drawable.linphone_logo)
                                            .into(chatAcceptViewHolder.binding.ivCitat);


                                    chatAcceptViewHolder.binding.tvCitat.setVisibility(View.GONE);

                                    chatAcceptViewHolder.binding.linearCitatVoice.setVisibility(View.GONE);
                                    chatAcceptViewHolder.binding.linearCitatVideo.setVisibility(View.GONE);
                                    chatAcceptViewHolder.binding.linearCitatFile.setVisibility(View.GONE);


                                } else if (extraData2.getMessage_type().equals("2")) {

                                    chatAcceptViewHolder.binding.linearCitatVoice.setVisibility(View.VISIBLE);
                                    chatAcceptViewHolder.binding.tvCitatVoice.setText(extraData2.getTranslation() + "''");

                                    chatAcceptViewHolder.binding.tvCitat.setVisibility(View.GONE);
                                    chatAcceptViewHolder.binding.ivCitat.setVisibility(View.GONE);
                                    chatAcceptViewHolder.binding.linearCitatVideo.setVisibility(View.GONE);
                                    chatAcceptViewHolder.binding.linearCitatFile.setVisibility(View.GONE);

                                } else if (extraData2.getMessage_type().equals("8")) {

                                    chatAcceptViewHolder.binding.linearCitatVideo.setVisibility(View.VISIBLE);
                                    setVideoPreAndText(chatAcceptViewHolder.binding.chatItemImg, extraData2);

                                    chatAcceptViewHolder.binding.tvCitat.setVisibility(View.GONE);
                                    chatAcceptViewHolder.binding.ivCitat.setVisibility(View.GONE);
                                    chatAcceptViewHolder.binding.linearCitatVoice.setVisibility(View.GONE);
                                    chatAcceptViewHolder.binding.linearCitatFile.setVisibility(View.GONE);

                                } else if (extraData2.getMessage_type().equals("9")) {

                                    chatAcceptViewHolder.binding.linearCitatFile.setVisibility(View.VISIBLE);
                                    setFileContent(chatAcceptViewHolder.binding.linearCitatFile,
                                            chatAcceptViewHolder.binding.ivCitatFile,
                                            chatAcceptViewHolder.binding.tvCitatFile,
                                            extraData2);


                                    chatAcceptViewHolder.binding.tvCitat.setVisibility(View.GONE);
                                    chatAcceptViewHolder.binding.ivCitat.setVisibility(View.GONE);
                                    chatAcceptViewHolder.binding.linearCitatVoice.setVisibility(View.GONE);
                                    chatAcceptViewHolder.binding.linearCitatVideo.setVisibility(View.GONE);
                                }
                            } else {
                                chatAcceptViewHolder.binding.tvCitat.setVisibility(View.GONE);
                                chatAcceptViewHolder.binding.ivCitat.setVisibility(View.GONE);
                                chatAcceptViewHolder.binding.linearCitatVoice.setVisibility(View.GONE);
                                chatAcceptViewHolder.binding.linearCitatVideo.setVisibility(View.GONE);
                                chatAcceptViewHolder.binding.linearCitatFile.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        chatAcceptViewHolder.binding.tvCitat.setVisibility(View.GONE);
                        chatAcceptViewHolder.binding.ivCitat.setVisibility(View.GONE);
                        chatAcceptViewHolder.binding.linearCitatVoice.setVisibility(View.GONE);
                        chatAcceptViewHolder.binding.linearCitatVideo.setVisibility(View.GONE);
                        chatAcceptViewHolder.binding.linearCitatFile.setVisibility(View.GONE);
                    }

                    // Text rows show the text bubble and hide the voice, transcript, spinner and
                    // image views. Long-press type 1 gives the menu its 复制 entry.
                    chatAcceptViewHolder.binding.tvTranslateText.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.skv.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.itemVoice.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.chatItemContentText.setVisibility(View.VISIBLE);
                    chatAcceptViewHolder.binding.chatItemLayoutContent.setVisibility(View.VISIBLE);
                    chatAcceptViewHolder.binding.chatItemVoiceTime.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.chatItemContentImage.setVisibility(View.GONE);

                    chatAcceptViewHolder.binding.tvRevoke.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.chatItemHeader.setVisibility(View.VISIBLE);
                    //文本长按
                    addOnLongClick(chatAcceptViewHolder.binding.chatItemLayoutContent, pos, 1, receiver);
                } else if (data.getMessage_type().equals("24")) {
                    // Type "24" shows its raw content as text, with no translation or link
                    // handling.
                    chatAcceptViewHolder.binding.chatItemContentText.setText(data.getContent());
                    chatAcceptViewHolder.binding.tvTranslateText.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.skv.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.itemVoice.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.chatItemContentText.setVisibility(View.VISIBLE);
                    chatAcceptViewHolder.binding.chatItemLayoutContent.setVisibility(View.VISIBLE);
                    chatAcceptViewHolder.binding.chatItemVoiceTime.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.chatItemContentImage.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.tvRevoke.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.chatItemHeader.setVisibility(View.VISIBLE);
                    //文本长按
                    addOnLongClick(chatAcceptViewHolder.binding.chatItemLayoutContent, pos, 1, receiver);
                } else if (data.getMessage_type().equals("2")) {
                    chatAcceptViewHolder.binding.chatItemDate.setText(stampToDate(data.getMessage_time(), lastTime));
                    // The voice time view shows the translation field followed by ″, and is hidden
                    // when that field is empty. setVoiceTranslate then decides whether the
                    // transcript text and the spinner appear.
                    chatAcceptViewHolder.binding.itemVoice.setVisibility(TextUtils.isEmpty(data.getTranslation()) ? View.GONE : View.VISIBLE);
                    chatAcceptViewHolder.binding.chatTimeVoice.setText(TextUtils.isEmpty(data.getTranslation()) ? "" : data.getTranslation() + "″");

                    chatAcceptViewHolder.binding.chatItemLayoutContent.setVisibility(View.VISIBLE);

                    chatAcceptViewHolder.binding.chatItemContentText.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.chatItemContentImage.setVisibility(View.GONE);

                    chatAcceptViewHolder.binding.tvRevoke.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.chatItemHeader.setVisibility(View.VISIBLE);

                    //语音转写的如果有持久化的数据 直接显示出来，没有的话则关联显示
                    setVoiceTranslate(pos, chatAcceptViewHolder.binding.tvTranslateText, chatAcceptViewHolder.binding.skv, messageInfoList.get(pos), 2);

                    // A tap on the voice bubble passes the voice icon view and the position to
                    // onVoiceClick. Long-press type 2 lets the menu offer 翻译 until the message is
                    // marked as translated.
                    chatAcceptViewHolder.binding.chatItemLayoutContent.setOnClickListener(v -> onItemClickListener.onVoiceClick(chatAcceptViewHolder.binding.chatItemVoice, pos));
                    //语音长按
                    addOnLongClick(chatAcceptViewHolder.binding.chatItemLayoutContent, pos, 2, receiver);

                } else if (data.getMessage_type().equals("0")) {
                    //撤回消息 并且显示另一方撤回了消息
                    chatAcceptViewHolder.binding.tvRevoke.setVisibility(View.VISIBLE);
                    //部分需要隐藏的控件也需要隐藏
                    chatAcceptViewHolder.binding.tvTranslateText.setVisibility(View.GONE);
                    // A recalled message shows only the revoke notice. The header and every
                    // content and quote view are hidden.
                    chatAcceptViewHolder.binding.skv.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.chatItemVoice.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.chatItemContentText.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.chatItemLayoutContent.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.chatItemVoiceTime.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.chatItemContentImage.setVisibility(View.GONE);
                    //撤回的状态下隐藏自定义头像
                    chatAcceptViewHolder.binding.chatItemHeader.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.tvCitat.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.ivCitat.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.linearCitatVideo.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.linearCitatFile.setVisibility(View.GONE);
                    chatAcceptViewHolder.binding.linearCitatVoice.setVisibility(View.GONE);

                }
                break;

            case CHAT_ITEM_TYPE_SEND:

                ChatSendViewHolder chatSendViewHolder = (ChatSendViewHolder) holder;
                // Sent rows follow the same pattern as received rows, but use the current user's
                // avatar and MQTTHelper.uid for the header.
                chatSendViewHolder.binding.llSend.setOnClickListener(v -> onHideSoftListener.onHideSoft());
                chatSendViewHolder.binding.chatItemDate.setVisibility(TextUtils.equals(time, "0") ? View.GONE : View.VISIBLE);
                chatSendViewHolder.binding.chatItemDate.setText(time);
                ImageUtils.showSendHeadImage(context, currentUser.getAvatar(), MQTTHelper.uid, chatSendViewHolder.binding.chatItemHeader);
                chatSendViewHolder.binding.chatItemHeader.setOnClickListener(v -> onItemClickListener.onHeaderClick(pos));

                // Sent images are only type "3". They load with the same Glide settings as
                // received images and hide the voice block.
                if (data.getMessage_type().equals("3")) {


                    chatSendViewHolder.binding.relativeLayout.setVisibility(View.GONE);
                    chatSendViewHolder.binding.itemVoice.setVisibility(View.GONE);
                    chatSendViewHolder.binding.chatItemLayoutContent.setVisibility(View.GONE);
                    chatSendViewHolder.binding.chatItemVoiceTime.setVisibility(View.GONE);
                    chatSendViewHolder.binding.chatItemContentText.setVisibility(View.GONE);
                    chatSendViewHolder.binding.chatItemContentImage.setVisibility(View.VISIBLE);
                    chatSendViewHolder.binding.chatItemHeader.setVisibility(View.VISIBLE);
                    GlideApp.with(context)
                            .load(data.getContent())
                            .error(R.drawable.def_pic_err)
                            .placeholder(R.drawable.def_pic)
                            .override(150, 150)
                            .into(chatSendViewHolder.binding.chatItemContentImage);
                    chatSendViewHolder.binding.chatItemContentImage.setOnClickListener(v -> onItemClickListener.onImageClick(chatSendViewHolder.binding.chatItemContentImage, pos));
                    //图片消息长按
                    addOnLongClick(chatSendViewHolder.binding.chatItemContentImage, pos, 3, send);
                } else if (data.getMessage_type().equals("12")) {

                    // Sent text uses type "12". It gets the same URL check and link handling as
                    // received text, but always shows the original content.
                    boolean matches = isValidUrl(data.getContent());
                    if (matches) {
                        chatSendViewHolder.binding.chatItemContentText.setText(data.getContent());
                        Linkify.addLinks(chatSendViewHolder.binding.chatItemContentText, Linkify.WEB_URLS);
                        chatSendViewHolder.binding.chatItemContentText.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        chatSendViewHolder.binding.chatItemContentText.setText(data.getContent());
                    }

                    chatSendViewHolder.binding.relativeLayout.setVisibility(View.GONE);
                    chatSendViewHolder.binding.itemVoice.setVisibility(View.GONE);
                    chatSendViewHolder.binding.chatItemContentText.setVisibility(View.VISIBLE);
                    chatSendViewHolder.binding.chatItemLayoutContent.setVisibility(View.VISIBLE);
                    chatSendViewHolder.binding.chatItemVoiceTime.setVisibility(View.GONE);
                    chatSendViewHolder.binding.chatItemContentImage.setVisibility(View.GONE);

                    chatSendViewHolder.binding.tvRevoke.setVisibility(View.GONE);
                    chatSendViewHolder.binding.chatItemHeader.setVisibility(View.VISIBLE);
                    //文本消息的长按

                    addOnLongClick(chatSendViewHolder.binding.chatItemLayoutContent, pos, 1, send);

                } else if (data.getMessage_type().equals("2")) {

                    // Sent voice rows show the whole voice block and use the same transcript logic
                    // as received ones.
                    chatSendViewHolder.binding.tvRevoke.setVisibility(View.GONE);
                    chatSendViewHolder.binding.chatItemHeader.setVisibility(View.VISIBLE);
                    chatSendViewHolder.binding.relativeLayout.setVisibility(View.VISIBLE);
                    chatSendViewHolder.binding.itemVoice.setVisibility(View.VISIBLE);
                    chatSendViewHolder.binding.chatItemVoice.setVisibility(View.VISIBLE);
                    chatSendViewHolder.binding.chatItemLayoutContent.setVisibility(View.VISIBLE);
                    chatSendViewHolder.binding.chatItemContentText.setVisibility(View.GONE);
                    chatSendViewHolder.binding.chatTimeVoice.setText(TextUtils.isEmpty(data.getTranslation()) ? "" : data.getTranslation() + "″");
                    chatSendViewHolder.binding.chatItemContentImage.setVisibility(View.GONE);

                    setVoiceTranslate(pos, chatSendViewHolder.binding.tvTranslateText, chatSendViewHolder.binding.skv, messageInfoList.get(pos), 2);

                    chatSendViewHolder.binding.chatItemLayoutContent.setOnClickListener(v -> onItemClickListener.onVoiceClick(chatSendViewHolder.binding.chatItemVoice, pos));
                    //语音长按
                    addOnLongClick(chatSendViewHolder.binding.chatItemLayoutContent, pos, 2, send);
                } else if (data.getMessage_type().equals("0")) {
                    //撤回消息 并且显示另一方撤回了消息
                    chatSendViewHolder.binding.tvRevoke.setVisibility(View.VISIBLE);
                    //部分需要隐藏的控件也需要隐藏
                    chatSendViewHolder.binding.relativeLayout.setVisibility(View.GONE);
                    // A recalled sent message hides its content, its header and its failure icon,
                    // so that only the revoke notice remains.
                    chatSendViewHolder.binding.chatItemVoice.setVisibility(View.GONE);
                    chatSendViewHolder.binding.chatItemContentText.setVisibility(View.GONE);
                    chatSendViewHolder.binding.chatItemLayoutContent.setVisibility(View.GONE);
                    chatSendViewHolder.binding.chatItemVoiceTime.setVisibility(View.GONE);
                    chatSendViewHolder.binding.chatItemContentImage.setVisibility(View.GONE);
                    chatSendViewHolder.binding.chatItemFail.setVisibility(View.GONE);
                    chatSendViewHolder.binding.chatItemHeader.setVisibility(View.GONE);

                }
                // These views are reset before the state helpers run, so that a recycled row does
                // not keep another message's state. sendFail and then senMessageState may show
                // them again. Because senMessageState runs last, its label text replaces
                // sendFail's text for states "3" and "7".
                chatSendViewHolder.binding.chatItemProgress.setVisibility(View.GONE);
                chatSendViewHolder.binding.chatItemFail.setVisibility(View.GONE);
                //设置发送失败的文字提示
                sendFail(chatSendViewHolder.binding.chatItemVoiceTime, messageInfoList.get(pos));
                senMessageState(chatSendViewHolder.binding.chatItemFail, chatSendViewHolder.binding.chatItemVoiceTime, messageInfoList.get(pos));

                break;
            case CHAT_ITEM_TIME_STAMP:
                ChatTimeStampViewHolder chatTimeStampViewHolder = (ChatTimeStampViewHolder) holder;
                chatTimeStampViewHolder.binding.llChatItemDate.setOnClickListener(v -> onHideSoftListener.onHideSoft());
                // The timestamp row formats the message id through stampToDate, so that id must be
                // a millisecond string.
                String date = stampToDate(data.getMessage_id(), lastTime);
                chatTimeStampViewHolder.binding.chatItemDate.setText(date);
                break;

            case CHAT_ITEM_TYPE_RECEIVE_VIDEO:
                // Received videos hide the country flag and the time label.
                ChatAcceptVideoViewHolder videoViewHolder = (ChatAcceptVideoViewHolder) holder;
                videoViewHolder.binding.imgCountry.setVisibility(View.GONE);
                videoViewHolder.binding.chatItemTime.setVisibility(View.GONE);
                setHeadImg(data.getCustomImg(), videoViewHolder.binding.chatItemHeader, userName, pos, receiver);
                setVideoPreAndText(videoViewHolder.binding.chatItemImg,
                        videoViewHolder.binding.chatItemProgress,
                        videoViewHolder.binding.chatVideoDuration,
                        messageInfoList.get(pos));
                addOnLongClick(videoViewHolder.binding.chatItemImg, pos, 8, receiver);
                // The progress ring is hidden after setVideoPreAndText has set it, so received
                // videos never show a progress or resend state.
                videoViewHolder.binding.chatItemProgress.setVisibility(View.GONE);
                videoViewHolder.binding.chatItemDate.setVisibility(TextUtils.equals(time, "0") ? View.GONE : View.VISIBLE);
                videoViewHolder.binding.chatItemDate.setText(time);
                break;

            case CHAT_ITEM_TYPE_SEND_VIDEO:
                ChatSendVideoViewHolder sendVideoViewHolder = (ChatSendVideoViewHolder) holder;
                sendVideoViewHolder.binding.imgCountry.setVisibility(View.GONE);
                // Sent videos use the current user's avatar and display name in the header.
                setHeadImg(currentUser.getAvatar(), sendVideoViewHolder.binding.chatItemHeader, mUserName, pos, send);
                setVideoPreAndText(sendVideoViewHolder.binding.chatItemImg,
                        sendVideoViewHolder.binding.chatItemProgress,
                        sendVideoViewHolder.binding.chatVideoDuration,
                        messageInfoList.get(pos));
                sendVideoViewHolder.binding.chatItemTime.setVisibility(View.GONE);
                // sendFail puts a failure notice on the time label for states "3" and "7". In all
                // other states the label stays hidden, as set just above.
                sendFail(sendVideoViewHolder.binding.chatItemTime, messageInfoList.get(pos));
                sendVideoViewHolder.binding.chatItemDate.setVisibility(TextUtils.equals(time, "0") ? View.GONE : View.VISIBLE);
                sendVideoViewHolder.binding.chatItemDate.setText(time);

                addOnLongClick(sendVideoViewHolder.binding.chatItemImg, pos, 8, send);
                break;

            case CHAT_ITEM_TYPE_RECEIVE_FILE:
                ChatReceiveFileViewHolder receiveFileViewHolder = (ChatReceiveFileViewHolder) holder;
                //处理文件
                setHeadImg(avatar, receiveFileViewHolder.binding.chatItemHeader, userName, pos, receiver);
                // File rows pass their views and position to setFileContent, which reads the
                // message's JSON content for name, size, type and progress.
                setFileContent(receiveFileViewHolder.binding.csl, receiveFileViewHolder.binding.imgFile,
                        receiveFileViewHolder.binding.tvFileType, receiveFileViewHolder.binding.tvName,
                        receiveFileViewHolder.binding.tvSize, receiveFileViewHolder.binding.dst, pos);
                addOnLongClick(receiveFileViewHolder.binding.csl, pos, 9, receiver);

                receiveFileViewHolder.binding.chatItemDate.setVisibility(TextUtils.equals(time, "0") ? View.GONE : View.VISIBLE);
                receiveFileViewHolder.binding.chatItemDate.setText(time);
                break;
            case CHAT_ITEM_TYPE_SEND_FILE:
                ChatSendFileViewHolder sendFileViewHolder = (ChatSendFileViewHolder) holder;
                //处理文件
                setHeadImg(currentUser.getAvatar(), sendFileViewHolder.binding.chatItemHeader, mUserName, pos, send);
                // Sent file rows also show a failure notice on their time label through sendFail.
                setFileContent(sendFileViewHolder.binding.csl, sendFileViewHolder.binding.imgFile,
                        sendFileViewHolder.binding.tvFileType, sendFileViewHolder.binding.tvName, sendFileViewHolder.binding.tvSize,
                        sendFileViewHolder.binding.dst, pos);
                sendFail(sendFileViewHolder.binding.chatItemTime, messageInfoList.get(pos));
                addOnLongClick(sendFileViewHolder.binding.csl, pos, 9, send);

                sendFileViewHolder.binding.chatItemDate.setVisibility(TextUtils.equals(time, "0") ? View.GONE : View.VISIBLE);
                sendFileViewHolder.binding.chatItemDate.setText(time);
                break;

            case CHAT_ITEM_TYPE_RECEIVE_TRANSFER:
                TransferReceiveViewHolder transferReceiveViewHolder = (TransferReceiveViewHolder) holder;
                transferReceiveViewHolder.binding.imgCountry.setVisibility(View.GONE);
                transferReceiveViewHolder.binding.chatItemTime.setVisibility(View.GONE);
                // Transfer rows show the content as an amount with two decimals; see
                // setTransferContent.
                setTransferContent(transferReceiveViewHolder.binding.tvContent, messageInfoList.get(pos));
                setHeadImg(avatar, transferReceiveViewHolder.binding.chatItemHeader, userName, pos, receiver);
                transferReceiveViewHolder.binding.chatItemDate.setVisibility(TextUtils.equals(time, "0") ? View.GONE : View.VISIBLE);
                transferReceiveViewHolder.binding.chatItemDate.setText(time);
                break;
            default:
                break;
        }

    }


    private void addOnLongClick(View itemView, int pos, int type, String receiver) {
        // The direction parameter shadows the receiver field, so inside this method receiver means
        // the tag passed in. The type code (1 text, 2 voice, 3 image, 8 video, 9 file) only
        // matters to showXpopu for 1 and 2.
        itemView.setOnLongClickListener(view -> {
            Log.d("长按显示--->", "msgDataType:" + type + ";;type:" + receiver);
            showXpopu(itemView, pos, type, receiver);
            // The long click is consumed, so the normal click does not also fire after the popup
            // is shown.
            return true;
        });
    }

    /**
     * The last popup created. It is kept so that showXpopu can ignore a long press while a menu is
     * still showing.
     */
    private BasePopupView xPopup;

    /**
     * Builds the menu from the message type and the direction. Type 1 adds 复制, and a received type
     * 2 that is not yet translated adds 翻译. Sent messages younger than two minutes get 撤回, and
     * older ones get 删除; received messages always get 删除. The selected entry is matched by its
     * label string.
     */
    private void showXpopu(View view, int pos, int type, String state) {
        SupportData messageInfo = messageInfoList.get(pos);
        List<String> list = new ArrayList<>();
        //根据消息类型和方向展示不同的菜单项
        Log.e("我发送了语音-->", type + "");
        list.clear();
        //当点击的是文本
        if (type == 1) {
            list.add(context.getString(R.string.复制));
        }
        //当点中的是语音的左边内容(接收) 并且是没有翻译过的
        if (type == 2 && (!voiceHasTranslated.containsKey(messageInfo.getMessage_id()) || !voiceHasTranslated.get(messageInfo.getMessage_id()))) {
            //语音的左边内容长按显示翻译
            if (!state.equals(send))
                list.add(context.getString(R.string.翻译));
        }
        if (state.equals(send)) {//当点的右边内容(发出)
            // message_time must be a millisecond string, or parseLong throws. For example, a
            // message sent 90 s ago gives 90,000 < 120,000 and offers 撤回. At 120 s it offers 删除.
            if ((System.currentTimeMillis() - Long.parseLong(messageInfo.getMessage_time())) < 2 * 60 * 1000) {
                list.add(context.getString(R.string.撤回));
            } else {
                list.add(context.getString(R.string.删除));
            }
        } else {
            list.add(context.getString(R.string.删除));
        }
        // While a menu is showing, a new long press does nothing.
        if (xPopup != null && xPopup.isShow()) {

        } else {
            xPopup = new XPopup.Builder(context)
                    .watchView(view)
                    .atView(view)
                    .asAttachList(list.toArray(new String[list.size()]),
                            null,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int i, String s) {
                                    if (TextUtils.equals(s, context.getString(R.string.复制))) {
                                        // Copies the content, followed by a newline and the
                                        // translation when both exist. If the content is empty,
                                        // nothing is copied, even when a translation exists, and
                                        // the 该信息不支持复制 toast appears instead.
                                        String c = "";
                                        if (!TextUtils.isEmpty(messageInfo.getContent())) {
                                            c = messageInfo.getContent();
                                            if (!TextUtils.isEmpty(messageInfo.getTranslation())) {
                                                c = c + "\n" + messageInfo.getTranslation();
                                            }
                                        }

                                        if (!TextUtils.isEmpty(c)) {
                                            SystemUtil.copy(c);
                                            ToastUtil.showLong(context, R.string.已复制);
                                        } else {
                                            ToastUtil.showLong(context, R.string.该信息不支持复制);
                                        }

                                    } else if (TextUtils.equals(s, context.getString(R.string.删除))) {
                                        // Deletion is left to the host, which gets the position
                                        // captured at bind time.
                                        onItemClickListener.deleteData(pos);//删除
                                    } else if (TextUtils.equals(s, context.getString(R.string.翻译))) {
                                        // Both directions mark the transcript as shown and rebind
                                        // the row, so that the spinner appears at once. They start
                                        // the server translation and tell the host which side
                                        // asked: "left" for received and "right" for sent.
                                        if (TextUtils.equals(state, receiver)) {
                                            showAudioTranslate.put(messageInfo.getMessage_id(), "show");
                                            notifyItemChanged(pos);
                                            translateAudio(messageInfo);
                                            onItemClickListener.onInitTranslator("left");
                                        } else if (TextUtils.equals(state, send)) {
                                            showAudioTranslate.put(messageInfo.getMessage_id(), "show");
                                            notifyItemChanged(pos);
                                            onItemClickListener.onInitTranslator("right");
                                            translateAudio(messageInfo);
                                        }
                                        // Marking the id here stops the menu from offering 翻译
                                        // again for this message.
                                        voiceHasTranslated.put(messageInfo.getMessage_id(), true);
                                    } else if (TextUtils.equals(s, context.getString(R.string.撤回))) {
                                        // Sends the revoke over MQTT first. Then the message's
                                        // original type is stored in extra, which replaces any
                                        // quoted-message key it held, and the type becomes "0".
                                        // The change is saved through SupportMsgDBHelper.update
                                        // and announced with a NotifySupportEvent carrying "3";
                                        // the row itself is not rebound here.
                                        sendRecallMsg(messageInfo);
                                        messageInfo.setExtra(messageInfo.getMessage_type());
                                        messageInfo.setMessage_type("0");

                                        SupportMsgDBHelper.getInstance().update(messageInfo);
                                        EventBus.getDefault().post(new NotifySupportEvent(messageInfo,"3"));

                                    }
                                }
                            }).show();
        }
    }

    private void sendRecallMsg(SupportData messageInfo) {
        // The payload names the receiving party as friendId and the message id as sequenceId, and
        // is published to "/message/sendMessageRevoke".
        JSONObject json = new JSONObject();
        json.put("friendId", messageInfo.getToId());
        json.put("sequenceId", messageInfo.getMessage_id());
        MQTTHelper.getInstance().pub(json.toJSONString(), "/message/sendMessageRevoke", 1);
    }


    private MsgData changMsgData(SupportData messageInfo, int type) {
        // Builds a MsgData from a SupportData. It copies the content, the send state, the local
        // file path and the translation, and sets the message type from the int code; for example,
        // 8 becomes "8".
        MsgData tempMsg = new MsgData();
        tempMsg.setContent(messageInfo.getContent());
        tempMsg.setMsgState(messageInfo.getMsgState());
        if (type == 8) {
            tempMsg.setLocalFile(messageInfo.getContent());
        } else {
            tempMsg.setLocalFile(messageInfo.getLocalFile());
        }

        tempMsg.setMessage_type(type + "");
        tempMsg.setLocalFile(messageInfo.getLocalFile());
        tempMsg.setTranslation(messageInfo.getTranslation());
        return tempMsg;
    }


    //设置发送失败文本
    private void sendFail(TextView view, SupportData messageInfo) {
        // Only states "7" and "3" change the view. Each one shows the label with its own
        // right-hand drawable and text: a violation notice for "7" and 发送失败 for "3". An empty
        // state or any other value leaves the view as it was.
        if (TextUtils.isEmpty(messageInfo.getMsgState())) return;
        //当发送失败状态为3 或 是 7 时
        if (messageInfo.getMsgState().equals("7")) {
            view.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_violation);
            if (drawable != null)
                drawable.setBounds(0, 0, 50, 50);
            view.setText(R.string.该信息涉及违规发送失败);
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else if (messageInfo.getMsgState().equals("3")) {
            view.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.msg_state_fail_resend);
            if (drawable != null)
                drawable.setBounds(0, 0, 50, 50);
            view.setText(R.string.发送失败);
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

    }


    //设置文件内容
    private void setFileContent(ConstraintLayout csl, ImageView iv, TextView ftv, TextView ntv, TextView ftt, DstOutView dst, int pos) {
        // Parses the message content as a JSON object with name, size, fileType, progress and
        // time. If parsing fails or yields null, the method returns before setting any text or
        // listener.
        SupportData dataInfo = messageInfoList.get(pos);
        JSONObject fileData = null;
        try {
            fileData = JSON.parseObject(dataInfo.getContent());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (fileData == null) return;
        String name = fileData.getString("name");

        String size = fileData.getString("size");
        String fileType = fileData.getString("fileType");

        Integer progress = fileData.getInteger("progress");
        Long time = fileData.getLongValue("time");
        ntv.setText(name);
        ftt.setText(size);
        Log.d("文件点击--->", "progress === " + progress);
        // An "exe" file only shows the 不支持 toast. While progress is set and not 100 or 0, the
        // transfer counts as running, and the file opens only when time is positive and more than
        // 15 s old. For example, if time was 20 s ago, 20,000 > 15,000 and the file opens. In any
        // other case a tap opens it directly.
        csl.setOnClickListener(v -> {

            if (fileType.equals("exe")) {
                ToastUtil.showLong(context, context.getString(R.string.不支持));
                return;
            }


            if (progress != null && progress != 100 && progress != -0) {

                Log.d("文件点击--->", "time === " + time + ";;;" + (System.currentTimeMillis() - time));

                if (time > 0 && System.currentTimeMillis() - time > 15 * 1000) {
                    onItemClickListener.onFileClick(dataInfo, pos);
                }

            } else {
                onItemClickListener.onFileClick(dataInfo, pos);
            }


        });


        // The progress overlay in its not-sent state clears that state on tap and resends the
        // message when progress is -2. Otherwise a tap opens the file only when progress is
        // missing, 100 or 0.
        dst.setOnClickListener(v -> {
            if (fileType.equals("exe")) {
                ToastUtil.showLong(context, context.getString(R.string.不支持));
                return;
            }
            if (dst.isNotSend()) {
                dst.setNotSend(false);
                if (progress == -2) {
                    onItemClickListener.onReSend(dataInfo);
                } else {
                    dst.setProgress((int) (Math.random() * 95), (long) (Math.random() * 5000 + 300));//暂时模拟
                }
            } else {
                if (progress == null || progress == 100 || progress == -0) {
                    onItemClickListener.onFileClick(dataInfo, pos);
                }
            }

        });


        // The overlay is visible only while 0 < progress < 100. For example, 40 shows it at 40,
        // while null, 100 or any value of 0 or below hides it.
        if (progress == null) {
            dst.setVisibility(View.GONE);
        } else if (progress >= 100) {
            dst.setVisibility(View.GONE);
        } else if (progress > 0) {
            dst.setVisibility(View.VISIBLE);
            dst.setProgress(progress);
        } else {
            dst.setVisibility(View.GONE);
        }

        // Matching is case-sensitive on exactly the listed strings, so "PPT" and "pptx" match but
        // "ppt" does not. Any other type leaves the icon and the type text untouched.
        switch (fileType) {
            case "exe":
                iv.setImageResource(R.drawable.icon_file_unknown);
                ftv.setText(null);
                break;
            case "PPT":
            case "pptx":
                ftv.setText(null);
                iv.setImageResource(R.drawable.icon_file_ppt);
                break;
            case "doc":
            case "docx":
                ftv.setText(null);
                iv.setImageResource(R.drawable.icon_file_doc);
                break;
            case "xls":
            case "xlsx":
                ftv.setText(null);
                iv.setImageResource(R.drawable.icon_file_xls);
                break;
            case "pdf":
                iv.setImageResource(R.drawable.icon_file_pdf);
                ftv.setText(null);
                break;
            case "txt":
            case "UNKNOWN":
                iv.setImageResource(R.drawable.icon_file_unknown);
                ftv.setText(null);
                break;
            default:
                break;
        }


    }

    //设置文件内容
    private void setFileContent(LinearLayout csl, ImageView iv, TextView ftv, SupportData supportData) {

        // Quote version of the file view: it parses the same JSON, but puts the name and the type
        // together in one text view, and reports position 0 to onFileClick.
        JSONObject fileData = null;
        try {
            fileData = JSON.parseObject(supportData.getContent());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (fileData == null) return;
        String name = fileData.getString("name");

        fileData.getString("size");
        String fileType = fileData.getString("fileType");

        Integer progress = fileData.getInteger("progress");
        Long time = fileData.getLongValue("time");

        Log.d("文件点击--->", "progress === " + progress);
        // Uses the same rule as the file row: while progress is set and not 100 or 0, a tap opens
        // the file only when time is positive and more than 15 s old.
        csl.setOnClickListener(v -> {

            if (progress != null && progress != 100 && progress != -0) {
                Log.d("文件点击--->", "time === " + time + ";;;" + (System.currentTimeMillis() - time));

                if (time > 0 && System.currentTimeMillis() - time > 15 * 1000) {
                    onItemClickListener.onFileClick(supportData, 0);
                }

            } else {
                onItemClickListener.onFileClick(supportData, 0);
            }


        });

        // Fewer types are listed here than in the row version ("doc" and "pptx" are missing), and
        // any unlisted type leaves the text and icon unchanged.
        switch (fileType) {
            case "PPT":
                ftv.setText(name + fileType);
                iv.setImageResource(R.drawable.icon_file_ppt);
                break;
            case "docx":
                ftv.setText(name + fileType);
                iv.setImageResource(R.drawable.icon_file_doc);
                break;
            case "xls":
            case "xlsx":
                ftv.setText(name + fileType);
                iv.setImageResource(R.drawable.icon_file_xls);
                break;
            case "pdf":
                iv.setImageResource(R.drawable.icon_file_pdf);
                ftv.setText(name + fileType);
                break;
            case "txt":
            case "UNKNOWN":
                iv.setImageResource(R.drawable.icon_file_unknown);
                ftv.setText(name + fileType);
                break;
            default:
                break;
        }


    }

    //设置转账金额
    private void setTransferContent(TextView view, SupportData mesageInfo) {

        // Parses the content as a double and formats it with two decimals in the default locale.
        // For example, "12.5" becomes "12.50", and in locales that use a comma, "12,50". Content
        // that does not parse, such as "abc", is shown unchanged.
        try {
            double amount = Double.parseDouble(mesageInfo.getContent());
            String formatAmount = String.format("%.2f", amount);
            view.setText(formatAmount);
        } catch (Exception e) {
            e.printStackTrace();
            view.setText(mesageInfo.getContent());
        }


    }

    //返回集合大小
    @Override
    public int getItemCount() {
        // Reports the list size, so the list must not be null when the RecyclerView asks for it.
        return messageInfoList.size();
    }

    /**
     * Finds the first message whose message_time equals the given one and copies over only its
     * content. It does not compare ids and does not notify, so the caller must rebind the row. A
     * null or empty list returns at once.
     */
    public void updateMsgData(SupportData msgData) {
        if (messageInfoList == null || messageInfoList.isEmpty()) return;
        for (SupportData msgData1 : messageInfoList) {
            if (msgData.getMessage_time().equals(msgData1.getMessage_time())) {
                msgData1.setContent(msgData.getContent());
                return;
            }
        }
    }

//-----------------------------------------------------------------------------------------

    class ChatSendViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder only keeps its generated view binding; onBindViewHolder does all the
         * filling.
         */
        ItemChatSendBinding binding;

        ChatSendViewHolder(ItemChatSendBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class ChatAcceptViewHolder extends RecyclerView.ViewHolder {
        ItemChatAcceptBinding binding;

        ChatAcceptViewHolder(ItemChatAcceptBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class ChatTimeStampViewHolder extends RecyclerView.ViewHolder {
        ItemChatTimeStampBinding binding;

        public ChatTimeStampViewHolder(ItemChatTimeStampBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class ChatSendVideoViewHolder extends RecyclerView.ViewHolder {
        ItemMsgVideoSendBinding binding;

        ChatSendVideoViewHolder(ItemMsgVideoSendBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    class ChatAcceptVideoViewHolder extends RecyclerView.ViewHolder {
        ItemMsgVideoReceiveBinding binding;

        ChatAcceptVideoViewHolder(ItemMsgVideoReceiveBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class ChatReceiveFileViewHolder extends RecyclerView.ViewHolder {
        ItemMsgFileReceiveBinding binding;

        public ChatReceiveFileViewHolder(ItemMsgFileReceiveBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class ChatSendFileViewHolder extends RecyclerView.ViewHolder {
        ItemMsgFileSendBinding binding;

        public ChatSendFileViewHolder(ItemMsgFileSendBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class TransferReceiveViewHolder extends RecyclerView.ViewHolder {
        ItemMsgTransferReceiveBinding binding;

        public TransferReceiveViewHolder(ItemMsgTransferReceiveBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    /**
     * Returns "0" when s and ls are at most two minutes apart, and otherwise returns getDateStamp
     * of s. Both must be decimal millisecond strings (ls may be null), or Long's constructor
     * throws NumberFormatException.
     */
    public String stampToDate(String s, String ls) {

        long v = new Long(s);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

        //将时间戳转换为时间
        Date date = new Date(new Long(s));

        if (ls != null) {
            //将时间戳转换为时间
            Long v1 = new Long(ls);

            // The difference is taken as an absolute value, so message order does not matter.
            // Integer division truncates before Math.round: for example, 179,999 ms gives 2
            // minutes and hides the date, while 180,000 ms gives 3 and shows it.
            long diffInMs = Math.abs(v - v1);
            int diffInMinutes = Math.round(diffInMs / (1000 * 60));

            Log.d("stampToDate diffInMinutes --->", diffInMinutes + "");

            if (diffInMinutes <= 2) {
                return "0";
            } else {
                return getDateStamp(v);
            }

        } else {
            return getDateStamp(v);
        }


    }

    /**
     * Picks a format from how DateUtil classifies the time. When isNow accepts it, the result is
     * "HH:mm". When isYesterday accepts it, the result is the 昨天 string, a space and "HH:mm". Any
     * other time gets the full "yyyy/MM/dd HH:mm".
     */
    private String getDateStamp(Long v) {

        long nowtime = System.currentTimeMillis();

        long diffInMs = Math.abs(Long.valueOf(nowtime) - v);
        int diffInMinutes = Math.round(diffInMs / (1000 * 60));

        SimpleDateFormat FORMAT_TIME = new SimpleDateFormat("HH:mm");
        SimpleDateFormat FORMAT_DATE_TIME = new SimpleDateFormat("MM/dd HH:mm");
        SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date date1 = new Date();
        date1.setTime(v);
        if (DateUtil.isNow(date1)) {
            return FORMAT_TIME.format(v);
        } else if (DateUtil.isYesterday(v)) {
            return context.getString(R.string.昨天) + " " + FORMAT_TIME.format(v);
        } else {
            return FORMAT_DATE.format(v);
        }

    }

    /**
     * Received headers use showHeadImage and sent ones use showSendHeadImage. Either way, a tap
     * reports the bound position through onHeaderClick.
     */
    private void setHeadImg(String path, ImageView headCiv, String userName, int pos, String state) {
        if (state.equals(receiver)) {
            ImageUtils.showHeadImage(context, path, userName, headCiv);
        } else {
            ImageUtils.showSendHeadImage(context, path, userName, headCiv);
        }
        headCiv.setOnClickListener(view -> onItemClickListener.onHeaderClick(pos));
    }

    //设置视频预览图和播放时间
    private void setVideoPreAndText(ImageView video, CircularProgressView progress, TextView timeTv, SupportData messageInfo) {

        // The row's video preview reads width, height, duration, progress and firstFrame from the
        // JSON content. The click listener is attached before parsing, so a tap reaches
        // onVideoClick even when the content is not valid JSON.
        video.setOnClickListener(v -> onItemClickListener.onVideoClick(messageInfo));

        JSONObject videoJson = null;
        try {
            videoJson = JSON.parseObject(messageInfo.getContent());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (videoJson == null) return;
        Integer width = videoJson.getInteger("width");
        Integer height = videoJson.getInteger("height");
        Integer duration = videoJson.getInteger("duration");
        Log.d("客服页的视频时长--->", duration + "");
        Integer err = videoJson.getInteger("progress");
        String thumbnail = videoJson.getString("firstFrame");
        // When the progress ring is in its not-sent state and progress is -2, a tap resends the
        // message through onReSend.
        progress.setOnClickListener(v -> {
            if (progress.isNotSend()) {
                progress.setNotSend(true);
                if (err == -2) {
                    onItemClickListener.onReSend(messageInfo);
                } else {
                    progress.setProgress((int) (Math.random() * 95), (long) (Math.random() * 5000 + 300));//暂时模拟
                }
            }
        });
        Bitmap bitmap = null;
        // The thumbnail comes from galleryCache by message time. On a miss, firstFrame is decoded
        // from base64, its corners are rounded by 2dp, and the result is cached. A failed decode
        // leaves bitmap null.
        Bitmap cache = galleryCache.getBitmapFromCache(messageInfo.getMessage_time());
        if (cache != null) {
            bitmap = cache;
        } else {
            try {
                Bitmap decodeByteArray = BitmapUtils.base64ToBitmap(thumbnail);
                if (decodeByteArray != null) {
                    Log.i("fff", "setVideoPreAndText: " + decodeByteArray.getWidth() + " " + decodeByteArray.getHeight());
                    bitmap = GalleryCache.bitmapRound(decodeByteArray, SystemUtil.dp2px(context, 2));
                    galleryCache.addBitmapToCache(messageInfo.getMessage_time(), bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The duration label appears only for a positive duration, formatted by Utils.formatTime.
        if (duration != null && duration > 0) {
            timeTv.setVisibility(View.VISIBLE);
            timeTv.setText(Utils.formatTime(duration));
        } else {
            timeTv.setVisibility(View.GONE);
        }
        // Progress null or ≥ 100 hides the ring, and 0 to 99 shows that value. A negative value,
        // such as -2, shows the ring in its not-sent state, ready for resending.
        if (err == null) {
            progress.setVisibility(View.GONE);
        } else if (err >= 100) {
            progress.setVisibility(View.GONE);
        } else if (err >= 0) {
            progress.setVisibility(View.VISIBLE);
            progress.setProgress(err);
        } else {
            progress.setVisibility(View.VISIBLE);
            progress.setNotSend(true);
        }

        // Without both dimensions in the JSON, the preview falls back to 65x90dp.
        if (width == null || height == null) {
            width = SystemUtil.dp2px(context, 65);
            height = SystemUtil.dp2px(context, 90);
        }
        int minLength = Math.min(width, height);
        if (minLength < minSize && minLength > 0) {
            float sc = minSize / minLength;
            width = Math.round(width * sc);
            height = Math.round(height * sc);
        }
        // Width is capped first and height second, each time keeping the aspect ratio with integer
        // arithmetic. For example, 1920x1080 with maxWidth 432 gives height 1080*432/1920 = 243,
        // and that height already fits under a maxHeight of 702.
        if (width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        if (height > maxHeight) {
            width = width * maxHeight / height;
            height = maxHeight;
        }
        if (width > 0 && height > 0) {
            // The preview's parent must be a ConstraintLayout here, because its layout params are
            // cast to ConstraintLayout.LayoutParams.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) video.getLayoutParams();
            params.height = height;
            params.width = width;
            video.setLayoutParams(params);
        }
        // If no thumbnail could be produced, the preview shows the red_color resource instead.
        if (bitmap == null) {
            video.setImageResource(R.color.red_color);
        } else {
            video.setImageBitmap(bitmap);
        }
    }

    //设置视频预览图和播放时间
    private void setVideoPreAndText(ImageView video, SupportData messageInfo) {

        // Quote version: it uses the same thumbnail cache and the same sizing steps, but ignores
        // duration and progress. The preview's parent must be a LinearLayout, because of the cast
        // below.
        video.setOnClickListener(v -> onItemClickListener.onVideoClick(messageInfo));

        JSONObject videoJson = null;
        try {
            videoJson = JSON.parseObject(messageInfo.getContent());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (videoJson == null) return;
        Integer width = videoJson.getInteger("width");
        Integer height = videoJson.getInteger("height");
        videoJson.getInteger("duration");

        videoJson.getInteger("progress");
        String thumbnail = videoJson.getString("firstFrame");

        Bitmap bitmap = null;
        Bitmap cache = galleryCache.getBitmapFromCache(messageInfo.getMessage_time());
        if (cache != null) {
            bitmap = cache;
        } else {
            try {
                Bitmap decodeByteArray = BitmapUtils.base64ToBitmap(thumbnail);
                if (decodeByteArray != null) {
                    Log.i("fff", "setVideoPreAndText: " + decodeByteArray.getWidth() + " " + decodeByteArray.getHeight());
                    bitmap = GalleryCache.bitmapRound(decodeByteArray, SystemUtil.dp2px(context, 2));
                    galleryCache.addBitmapToCache(messageInfo.getMessage_time(), bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (width == null || height == null) {
            width = SystemUtil.dp2px(context, 65);
            height = SystemUtil.dp2px(context, 90);
        }
        int minLength = Math.min(width, height);
        if (minLength < minSize && minLength > 0) {
            float sc = minSize / minLength;
            width = Math.round(width * sc);
            height = Math.round(height * sc);
        }
        if (width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        if (height > maxHeight) {
            width = width * maxHeight / height;
            height = maxHeight;
        }
        if (width > 0 && height > 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) video.getLayoutParams();
            params.height = height;
            params.width = width;
            video.setLayoutParams(params);
        }
        if (bitmap == null) {
            video.setImageResource(R.color.red_color);
        } else {
            video.setImageBitmap(bitmap);
        }
    }

    public static boolean isValidUrl(String url) {
        Pattern urlPattern = Pattern.compile("^(http|https)://.*");
        Matcher matcher = urlPattern.matcher(url);
        return matcher.matches();
    }

    /**
     * Makes the text spannable when the regex finds a match, and adds a URLSpan for each match. It
     * then replaces every URLSpan with a URLSpanNoUnderline over the same range. With no spans, it
     * linkifies email addresses and phone numbers through the auto-link mask and swaps those spans
     * the same way. Finally it clears the mask so that later setText calls do not linkify again.
     * Text that is not a Spannable is left alone.
     */
    private void stripUnderlines(TextView textView) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(textView.getText());
        if (matcher.find()) {
            textView.setText(new SpannableString(textView.getText()), TextView.BufferType.SPANNABLE);
        }
        boolean isSpannable = textView.getText() instanceof Spannable;
        String s1 = textView.getText().toString();

        Log.v("tag", "stripUnderlines: " + isSpannable + "--" + s1);
        if (textView.getText() instanceof Spannable) {
            Spannable s = (Spannable) textView.getText();
            Matcher matcher1 = pattern.matcher(s);
            while (matcher1.find()) {
                // 加链接
                String matchText = matcher1.group();
                int index = matcher1.start();
                int length = matcher1.end();
                URLSpan urlSpan = new URLSpan(matchText);
                s.setSpan(urlSpan, index, length, 0);
            }
            URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
            Log.v("daa", "stripUnderlines: " + textView.getText().toString() + " " + spans.length);
            // 替换为无下划线的链接
            for (URLSpan span : spans) {
                Log.v("TAG", "stripUnderlines:url =  " + span.getURL());
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);
                s.removeSpan(span);
                span = new URLSpanNoUnderline(span.getURL());
                s.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (spans.length > 0) {
                textView.setAutoLinkMask(0);
                textView.setText(s);
            } else {
                textView.setAutoLinkMask(Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
                textView.setText(s);
                s = (Spannable) textView.getText();
                spans = s.getSpans(0, s.length(), URLSpan.class);
                for (URLSpan span : spans) {
                    int start = s.getSpanStart(span);
                    int end = s.getSpanEnd(span);
                    s.removeSpan(span);
                    span = new URLSpanNoUnderline(span.getURL());
                    s.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                textView.setAutoLinkMask(0);
                textView.setText(s);
            }

        }
    }


    /**
     * With type 2 and a non-empty extra, extra is read as JSON holding finalText and translation.
     * It shows finalText, followed by a newline and the translation when they differ, and marks
     * the message as translated; an empty translation hides the view. In every other case the
     * transcript appears only for ids in showAudioTranslate.
     */
    @SuppressLint("SetTextI18n")
    private void setVoiceTranslate(int pos, TextView tvTranslate, SpinKitView progressBar, SupportData message, int type) {

        if (type == 2 && !TextUtils.isEmpty(message.getExtra())) { //语音消息的转译
            progressBar.setVisibility(View.GONE);

            JSONObject extraData = JSONObject.parseObject(message.getExtra());
            String englishResult = extraData.getString("translation");

            String finalVoiceResult = extraData.getString("finalText");
            Log.d("开始翻译--->TextUtils.isEmpty(target)", TextUtils.isEmpty(englishResult) + "");
            //如果翻译的内容不为空
            if (!TextUtils.isEmpty(englishResult)) {
                tvTranslate.setVisibility(View.VISIBLE);
                if (!englishResult.equals(finalVoiceResult)) {
                    Log.d("开始翻译1--->", finalVoiceResult + "\n" + englishResult);
                    tvTranslate.setText(finalVoiceResult + "\n" + englishResult);
                    voiceHasTranslated.put(message.getMessage_id(), true);
                } else {
                    Log.d("开始翻译2--->", finalVoiceResult);
                    tvTranslate.setText(finalVoiceResult);
                    voiceHasTranslated.put(message.getMessage_id(), true);
                }

            } else {
                tvTranslate.setVisibility(View.GONE);
            }

        } else {


            if (showAudioTranslate.containsKey(message.getMessage_id())) {
                tvTranslate.setVisibility(View.VISIBLE);

                try {
                    if (TextUtils.isEmpty(message.getExtra())) {
                        // No result has arrived yet, so the text is set to spaces and the spinner
                        // stays visible.
                        tvTranslate.setText("           ");
                        if (showAudioTranslate.containsKey(message.getMessage_id())) {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                    } else {
                        progressBar.setVisibility(View.GONE);
                        JSONObject extraData = JSONObject.parseObject(message.getExtra());
                        String voiceText = extraData.getString("partialText");
                        String finalVoiceResult = extraData.getString("finalText");

                        String target = extraData.getString("translation");
                        String status = extraData.getString("status");

                        // Status "0" means the recognised text is final. Without a translation,
                        // finalText goes to the host through onTranslateText. Otherwise the method
                        // shows finalText, adding the translation on a new line when the two
                        // differ.
                        if ("0".equals(status)) {
                            progressBar.setVisibility(View.GONE);

                            //没有译文时交给外部翻译
                            if (TextUtils.isEmpty(target)) {
                                Log.d("开始翻译3--->", finalVoiceResult);
                                Log.d("开始翻译3--->", textTranslate + "");
                                onItemClickListener.onTranslateText(message, finalVoiceResult, pos);
                            } else {
                                if (!target.equals(finalVoiceResult)) {
                                    Log.d("开始翻译4--->", finalVoiceResult + "\n" + target);
                                    tvTranslate.setText(finalVoiceResult + "\n" + target);
                                } else {
                                    Log.d("开始翻译5--->", finalVoiceResult);
                                    tvTranslate.setText(finalVoiceResult);
                                }

                            }

                        } else {// 显示部分数据

                            // While status is not "0", finalText is shown first and partialText is
                            // appended after it. When both are empty, the view is cleared.
                            StringBuilder builder = new StringBuilder();
                            if (!TextUtils.isEmpty(finalVoiceResult)) //优先考虑最终结果文本
                                builder.append(finalVoiceResult);
                            if (!TextUtils.isEmpty(voiceText))
                                builder.append(voiceText);
                            if (!TextUtils.isEmpty(builder))
                                tvTranslate.setText(builder.toString());
                            else
                                tvTranslate.setText(null);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                tvTranslate.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Matches a run of URL-like characters followed by a dot and at least two more characters;
     * stripUnderlines uses it to decide which text spans to linkify.
     */
    private final String regex = "[(https?|ftp|file)://]?[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[.][-a-zA-Z0-9+&@#/%=~_|]{2,}";

    /**
     * Asks the server to translate a voice message. It posts messageId and an empty topicNo to the
     * gateway's imserver/audioTranslate path asynchronously. The callbacks do not touch the list
     * or the views, so the row only shows a result once a later bind finds it in the message's
     * extra.
     */
    private void translateAudio(SupportData supportData) {
        Log.d("messageId", supportData.getMessage_id());

        Map<String, String> params = new HashMap<>();
        params.put("messageId", supportData.getMessage_id());
        params.put("topicNo", "");

        OkHttpClientManager.getInstance()._postAsyn(Config.getGateWay() + "imserver/audioTranslate",
                params,
                new OkHttpClientManager.ResultCallback<BaseData<Object>>() {

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(BaseData<Object> response) {

                    }
                });
    }

    //设置自己发送消息的状态
    private void senMessageState(ImageView msState, TextView stateTempsTv, SupportData messageInfo) {
        // Drives the send-state icon (the chatItemFail view) and the label. An empty state returns
        // early. Except for recalled "0" messages, both views are made visible first, and then
        // each state sets the text and the icon.
        if (TextUtils.isEmpty(messageInfo.getMsgState())) return;

        if (!messageInfo.getMessage_type().equals("0")) {
            msState.setVisibility(View.VISIBLE);
            stateTempsTv.setVisibility(View.VISIBLE);
        }


        // State "1" (sending) hides the icon and shows 正在发送 in the label.
        if (messageInfo.getMsgState().equals("1")) {//发送中

            msState.setVisibility(View.GONE);
            stateTempsTv.setText(context.getString(R.string.正在发送));
        } else if (messageInfo.getMsgState().equals("2")) {//刚发完


            // State "2" shows the reached icon with 已发送, or the read icon with 消息已读 when is_read
            // is "1".
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_msg_reached);
            String s = context.getString(R.string.已发送);
            if (messageInfo.getIs_read().equals("1")) {
                drawable = ContextCompat.getDrawable(context, R.drawable.ic_msg_read);
                s = context.getString(R.string.消息已读);
                stateTempsTv.setText(R.string.消息已读);
            }
            stateTempsTv.setText(s);
            msState.setImageDrawable(drawable);

        } else if (messageInfo.getMsgState().equals("3")) {//发送失败

            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.msg_state_fail_resend);
            if (drawable != null) {
                drawable.setBounds(0, 0, 50, 50);
            }
            stateTempsTv.setText(context.getString(R.string.发送失败));
            msState.setImageDrawable(drawable);
        } else if (messageInfo.getMsgState().equals("7")) {//敏感词

            // State "7" shows 系统消息提示 with the violation icon, while "3" shows the resend icon. Any
            // other state hides the icon and blanks the label.
            stateTempsTv.setText(context.getString(R.string.系统消息提示));
            msState.setImageResource(R.drawable.icon_violation);
        } else {
            msState.setVisibility(View.GONE);
            stateTempsTv.setText("");
        }

    }

    /**
     * Linear scan that returns the first position whose message id equals the given one, or -1
     * when none does. TextUtils.equals lets a null id match a message whose id is null.
     */
    public int searchMessagePositionByMessageId(String message_id) {
        for (int i = 0; i < messageInfoList.size(); i++) {
            if (TextUtils.equals(messageInfoList.get(i).getMessage_id(), message_id)) {
                return i;
            }
        }
        return -1;
    }
}
