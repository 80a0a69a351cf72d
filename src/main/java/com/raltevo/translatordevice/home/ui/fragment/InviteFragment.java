/*
 * Shows the outgoing-call waiting screen for a VoIP call. On init it clears the call flags in
 * Config, records a type "2", not-yet-connected call in UserCostUtil, and loads the from/to speech
 * languages for the chosen service. Unless Config.interpreter is set, it also fills in the dialled
 * number, the contact name and the destination info, and resets audio routing to the earpiece. The
 * contact's name and number are also written into TranslateFragment's static fields. A repeating
 * animator cycles dots after the calling text until onDestroy cancels it, while the mute and
 * end-call buttons act on the shared IVoIP instance.
 */
package com.raltevo.translatordevice.home.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.base.BaseFragment;
import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.databinding.FragmentInviteBinding;
import com.raltevo.translatordevice.home.data.CallContact;
import com.raltevo.translatordevice.home.db.CallContactDaoUtil;
import com.raltevo.translatordevice.utils.LanCacheUtils;
import com.raltevo.translatordevice.utils.PhoneNumberInfo;
import com.raltevo.translatordevice.utils.UmengEventUtil;
import com.raltevo.translatordevice.utils.UserCostUtil;
import com.raltevo.translatordevice.voip.data.CallState;
import com.raltevo.translatordevice.voip.data.ContactVoIP;
import com.raltevo.translatordevice.voip.data.LinPhoneImpl;
import com.raltevo.translatordevice.voip.db.ContactVoIPDBHelper;
import com.raltevo.translatordevice.voip.event.DismissEvent;
import com.raltevo.translatordevice.voip.interfaces.IVoIP;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InviteFragment extends BaseFragment<FragmentInviteBinding> {


    private AudioManager audioManager;

    private ValueAnimator valueAnimator;
    /**
     * Four patterns of equal width, so the label length stays fixed as the dots change; the
     * animator's value picks one modulo the array length.
     */
    private final String[] scoreText = {
            "     ",
            ".    ",
            ". .  ",
            ". . .",
    };
    /**
     * Read from the "isType" argument: 2 selects the telephone-translation language pair; any
     * other value, including 0 when no arguments were passed, selects the VoIP caller pair.
     */
    private int isType;
    private IVoIP iVoIP;

    @Override
    protected FragmentInviteBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Obtained here because init, which runs after the binding is created, calls iVoIP
        // straight away.
        iVoIP = LinPhoneImpl.getInstance();
        return FragmentInviteBinding.inflate(inflater, container, false);
    }

    @Override
    protected void init() {
        if (getArguments() != null) {
            isType = getArguments().getInt("isType");
        }

        // Broadcasts a DismissEvent to any EventBus subscribers before the call screen is set up.
        EventBus.getDefault().post(new DismissEvent());
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        Config.CALL_TRANSLATE_START = false;
        Config.CALL_IN = false;
        UserCostUtil.getInstance().setCallType("2");
        UserCostUtil.getInstance().setCallState(CallState.NotConnected);
        UmengEventUtil.getInstance().pubVoipEvent5();
        if (isType == 2) {
            getShareData(LxService.VOIP_TELEPHONE_TRANSLATION);
        }else {
            getShareData(LxService.VOIPCALLER);
        }
        // The speaker starts off, which matches updateSpeaker always deselecting the hands-free
        // button.
        iVoIP.enableSpeaker(false);
        setListener();

        updateMicMute();
        updateSpeaker();
        startAnimator();

        // When Config.interpreter is true, only the languages, the mute state and the animation
        // are set; the number, contact, time warning and audio reset are skipped.
        if (Config.interpreter == false) {
            binding.tvNumber.setText(iVoIP.getPhoneNumber());
            binding.tvMute.setSelected(iVoIP.isMicMuted());

            Log.d("拨打电话","免提是否打开："+iVoIP.isSpeakerEnabled());
            binding.tvHandsFree.setSelected(false);
            List<ContactVoIP> contactVoIPS = ContactVoIPDBHelper.getInstance().queryByNumber(iVoIP.getPhoneNumber());
            String name = null;
            String number = null;
            // VoIP contacts take priority, with a non-empty remark preferred over the contact
            // name; this branch leaves name and number null, so TranslateFragment gets a null name
            // and the dialled number.
            if (!contactVoIPS.isEmpty()) {
                ContactVoIP linPhoneVoIP = contactVoIPS.get(0);
                if (!TextUtils.isEmpty(linPhoneVoIP.getRemark())) {
                    binding.tvContact.setText(linPhoneVoIP.getRemark());
                } else {
                    binding.tvContact.setText(linPhoneVoIP.getContactName());
                }
            } else {
                List<CallContact> list = CallContactDaoUtil.getInstance().queryByNumber(iVoIP.getPhoneNumber());
                if (!list.isEmpty()) {
                    CallContact callContact = list.get(0);
                    if (callContact != null && !TextUtils.isEmpty(callContact.getName())) {
                        name = callContact.getName();
                        number = callContact.getTelPhone();
                        binding.tvContact.setText(callContact.getName());
                    }
                }
            }
            TranslateFragment.name = name;
            TranslateFragment.number = number;
            // If no call contact supplied a number, TranslateFragment falls back to the number
            // being dialled.
            if (TextUtils.isEmpty(number)) {
                TranslateFragment.number = iVoIP.getPhoneNumber();
                iVoIP.getPhoneNumber();
            }
            binding.tvPhoneNumberInfo.setText(PhoneNumberInfo.getInstance().getInfo());

            if (PhoneNumberInfo.getInstance().getTimeZone() != null) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat hosMinsDateFormate = new SimpleDateFormat("HH:mm");
                    // The destination time is parsed as "yyyy-MM-dd HH:mm:ss", then formatted and
                    // reparsed as "HH:mm", dropping the date so it can be compared with 09:00 and
                    // 17:00 on the same base day. For example, a time part of 18:30 falls after
                    // 17:00, so the warning shows; a parse failure is caught and leaves the
                    // warning as laid out.
                    Boolean aBoolean = belongCalendar(hosMinsDateFormate.parse(hosMinsDateFormate.format(new Date(format.parse(PhoneNumberInfo.getInstance().getTimeZone()).getTime()))), hosMinsDateFormate.parse("09:00"), hosMinsDateFormate.parse("17:00"));//是否在此时间范围内?
                    if (!aBoolean) {
                        binding.tvWarning.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Puts the audio in normal mode with Bluetooth SCO and speakerphone off, so the call
            // starts on the earpiece.
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
            audioManager.setSpeakerphoneOn(false);
        }
    }

    private void setListener() {
        binding.tvMute.setOnClickListener(view -> { //麦克风
            // Selected means muted, so the mic is enabled with the inverse of the new selection
            // state.
            binding.tvMute.setSelected(!binding.tvMute.isSelected());
            iVoIP.enableMic(!binding.tvMute.isSelected());
            Log.d("拨打电话","免提是否打开："+iVoIP.isMicMuted()+"；；"+binding.tvMute.isSelected());
        });
        binding.tvEndCall.setOnClickListener(view -> {
            iVoIP.hangup();
            Log.d("备用挂断-->", "7");
            // Marks this side as the one that hung up before the screen closes; the null check
            // covers a fragment that is no longer attached.
            UserCostUtil.getInstance().setHangupSide(true);
            if (getActivity()!=null){
                getActivity().finish();
            }
        });
    }

    /**
     * 判断是否在时间范围内
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        // Returns true only when the time is strictly after the start and strictly before the end,
        // so exactly 09:00 or 17:00 counts as outside the range.
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);
        //设置开始时间
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);
        //设置结束时间
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        //处于开始时间之后，和结束时间之前的判断
        return date.after(begin) && date.before(end);
    }

    private void startAnimator() {
        // Created once, so later calls only restart the existing animator.
        if (valueAnimator == null) {
            // Values run 0 to 4 over two seconds and repeat without end; the final value 4 wraps
            // to index 0 through the modulo.
            valueAnimator = ValueAnimator.ofInt(0, 4).setDuration(2000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                binding.tvName.setText(getResources().getString(R.string.正在呼叫) + scoreText[value % scoreText.length]);
            });
        }
        valueAnimator.start();
    }


    private void getShareData(LxService vOIPService) {
        // Cached choices are keyed by the service id plus "FROM" or "TO"; when nothing is cached,
        // the default speech languages are used instead.
        fromLanData = LanCacheUtils.getInstance().getItemByTag(vOIPService.id() + "FROM");
        if (fromLanData == null) {
            fromLanData = LanCacheUtils.getInstance().getDefaultLanguageFrom2("speech");
        }

        toLanData = LanCacheUtils.getInstance().getItemByTag(vOIPService.id() + "TO");
        if (toLanData == null) {
            toLanData = LanCacheUtils.getInstance().getDefaultLanguageTo("speech");
        }
        binding.tvFrom.setText(fromLanData.getName());
        binding.tvTo.setText(toLanData.getName());
    }


    private void updateSpeaker() {
        binding.tvHandsFree.setSelected(false);
    }


    private void updateMicMute() {
        binding.tvMute.setSelected(iVoIP.isMicMuted());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the update listener from writing to the binding after the fragment is
        // destroyed.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }
}
