/*
 * Runs the in-call screen for a network call: it takes the shared IVoIP instance, wires the
 * speaker, mute, hang-up and keypad buttons to it or to EventBus events, and shows the other
 * party's number. Button selected states start from the current VoIP audio state, so the screen
 * matches a call already in progress.
 */
package com.raltevo.translatordevice.home.ui.fragment

import android.util.Log
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindFragment
import com.raltevo.translatordevice.databinding.FragmentNetWorkCallBinding
import com.raltevo.translatordevice.home.event.DialShowEvent
import com.raltevo.translatordevice.home.event.FinishCallEvent
import com.raltevo.translatordevice.utils.UserCostUtil
import com.raltevo.translatordevice.voip.data.LinPhoneImpl
import com.raltevo.translatordevice.voip.interfaces.IVoIP
import org.greenrobot.eventbus.EventBus

class NetWorkCallFragment : BaseBindFragment<FragmentNetWorkCallBinding>() {

    /** 0主动呼出  1呼入*/
    private var callin = 0
    private var iVoIP: IVoIP? = null

    override fun initView() {
        super.initView()
        // Must be set before the listeners and state reads below, which all go through this
        // nullable reference.
        iVoIP=LinPhoneImpl.getInstance()

        binding?.let {
            it.imgHandsFree.setOnClickListener { v ->
                v.setSelected(!v.isSelected())
                iVoIP?.enableSpeaker(v.isSelected)
            }
            it.imgHandsFree.isSelected = iVoIP?.isSpeakerEnabled ?: false //扬声器状态
            it.imgHangup.setOnClickListener {
                iVoIP?.hangup()

                Log.d("备用挂断-->", "8")
                // Marks this side as the one that hung up before FinishCallEvent tells listeners
                // the call is over.
                UserCostUtil.getInstance().setHangupSide(true);   //记录挂断的一方

                EventBus.getDefault().post(FinishCallEvent())
            }
            it.imgSilence.setOnClickListener { v ->
                v.setSelected(!v.isSelected())
                // Selected means muted, so the microphone gets the inverse of the new state.
                iVoIP?.enableMic(!v.isSelected)
            }
            it.imgDial.setOnClickListener {
                EventBus.getDefault().post(DialShowEvent())
            }
            it.imgSilence.isSelected = iVoIP?.isMicMuted ?: false  //麦克风状态


            // Without arguments callin stays 0 and the outgoing number is shown.
            if (arguments != null) {
                callin = requireArguments().getInt("callin")
            }
            // Any value other than 1 is treated as an outgoing call.
            if (callin == 1) {
                //呼入
                it.tvNumber.text = iVoIP?.comingNumber
            } else {
                //主动外呼
                it.tvNumber.text = iVoIP?.phoneNumber
            }

            Log.d("电话号码","${iVoIP?.comingNumber}；；${iVoIP?.phoneNumber}")


        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_net_work_call
    }

}
