package com.raltevo.translatordevice.home.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.databinding.ActivityAutoDialogueBinding
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.event.MChatEvent
import com.raltevo.translatordevice.home.data.AutoPositionBean
import com.raltevo.translatordevice.home.event.TwsBoundEvent
import com.raltevo.translatordevice.payment.ui.PointBalanceActivity
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.PlayAudioUtil
import com.raltevo.translatordevice.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.Queue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class DoubleEarphoneActivity :
    BaseActivity<ActivityAutoDialogueBinding>(),
    BottomSheetFragment.BottomSheetListener,
    SensorEventListener {



    companion object {
        /**
         * Only autoTypeHear is put into the Intent; the type argument is not passed on to the
         * activity.
         */
        fun startPage(context: Context, type: String,autoTypeHear : Boolean) {
            context.startActivity(
                Intent(
                    context,
                    DoubleEarphoneActivity::class.java
                ).putExtra("autoTypeHear", autoTypeHear)
            )
        }
    }

    private  var autoTypeHear = false
    //是否正在播报
    var currentOutPlay = false
    private val audioQueue: Queue<AutoPositionBean> = ArrayDeque()  // 队列

    private class playAudioListener2(activity: DoubleEarphoneActivity) :
        PlayAudioUtil.PlayVoiceListener {
        // A weak reference keeps the activity from being held by PlayAudioUtil after it is
        // destroyed; the callbacks return silently once it is gone.
        private val mActivityReference: WeakReference<DoubleEarphoneActivity> = WeakReference(activity)
        @SuppressLint("SetTextI18n")
        override fun onComplete(from: Int, position: Int) {
            val activity = mActivityReference.get() ?: return
            // A new Main-dispatcher scope is created for each completion and is not tied to the
            // activity's lifecycle. The weak reference only stops it from starting once the
            // activity has been collected.
            CoroutineScope(Dispatchers.Main).launch {
                // The 300 ms gap separates consecutive clips. currentOutPlay is cleared only after
                // it, so a playAudio2 call during the gap still returns early.
                delay(300) // 延迟300毫秒再播放下一段语音
                activity.currentOutPlay = false
                activity.runOnUiThread {activity.hideTipsView()}
                activity.playAudio2()
            }


        }
        override fun onError(from: Int) {
            val activity = mActivityReference.get() ?: return

            // An error only clears the playing flag and does not call playAudio2, so the rest of
            // the queue waits until playAudio2 is called again from elsewhere.
            activity.currentOutPlay = false
        }
    }

    suspend fun playAudio(audioByteArray: ByteArray, from: Int,position : Int) {
        voice(from)
            delay(1800L)
        PlayAudioUtil.playByQueen(audioByteArray,
            from,
            playAudioListener(this),position)
    }

    suspend fun playAudio2() {
        Log.d("播报位置-->", "currentOutPlay == $currentOutPlay")
        // While a clip is still playing this returns without polling, so the queued entry stays in
        // audioQueue until onComplete runs.
        if(currentOutPlay){
            return
        }
        // Entries are polled one at a time, so each queued clip plays only after the previous
        // one's completion callback clears currentOutPlay and calls playAudio2 again.
        val dir1 = audioQueue.poll() // 取出队列中的第一个元素
        dir1 ?: return // 如果队列为空，则直接返回
        val playAudio = dir1.dir
        val position = dir1.position
        Log.d("播报位置下标-->", "dir1 == $playAudio;;position == $position")
        // The output route is only switched here for types other than "iTour  TX06"; for that type
        // the flag passed as the last argument to playByQueenSpeak carries the difference, and the
        // 1800 ms wait is skipped.
        if(type != "iTour  TX06"){
            // 在播放每段语音之前，先选择声音输出方式
            voice(playAudio)
            // Waits 1800 ms after switching the output route before playback starts, so every clip
            // on this path is delayed by that amount.
            delay(1800L)
        }
        PlayAudioUtil.playByQueenSpeak(dir1.byteArray, playAudio, playAudioListener2(this),position, type == "iTour  TX06")
    }

    private class playAudioListener(activity: DoubleEarphoneActivity) :
        PlayAudioUtil.PlayVoiceListener {
        private val mActivityReference: WeakReference<DoubleEarphoneActivity> = WeakReference(activity)
        @SuppressLint("SetTextI18n")
        override fun onComplete(from: Int,position : Int) {
            val activity = mActivityReference.get() ?: return
            if(Condition.isHaveMchat()){
                activity.runOnUiThread {  activity.hideTipsView()  }
            }

        }
        override fun onError(from: Int) {

        }
    }



    /**
     * Only the type "iTour  TX06" with a local recording (from == 0) always uses Bluetooth
     * regardless of the speaker toggle. For device audio of that type, an unselected toggle
     * changes no route and keeps whatever output was set before.
     */
    private fun voice(from: Int){   // from 指示是本地录音还是翻译设备
        Log.d("双耳机对话-->","type == "+type + " ;;; dir == "+from+ " ;;;"+binding.ivSpeaker.isSelected)
        if (from == 0) { // 本地录音
            if (type == "iTour  TX06") {
                voiceBluetooth() // iTour  TX06继续使用耳机播放
            } else {
                if (binding.ivSpeaker.isSelected) {  // 判断selected状态
                    voiceSpeaker() // 使用音箱播放
                } else {
                    voiceBluetooth() // 否则使用耳机播放
                }
            }
        } else { // 播放翻译设备的录音
            if (type == "iTour  TX06") {
                if (binding.ivSpeaker.isSelected) {
                    voiceSpeaker() // 使用音箱播放
                }
            } else {
                if (binding.ivSpeaker.isSelected) {
                    voiceSpeaker() // 使用音箱播放
                }else{
                    voiceBluetooth()
                }
            }
        }
    }
    /**
     * It must be assigned before voice or playAudio2 runs, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var type :String

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: MChatEvent){
        if (!event.isConnected()) {
            ToastUtil.showLong(this,getString(R.string.尚未连接耳机))
            finish()
        }
    }


    lateinit var title:String
    private fun initTvTip() {
        val tvTips = binding.tvTips
        tvTips.visibility = View.VISIBLE
        val originalText: String =  getString(R.string.高精外放模式说明)
        val iconMap =
            mapOf("{icon1}" to R.drawable.icon_stop_speak, "{icon2}" to R.drawable.icon_speake,"{icon3}" to R.drawable.icon_starttranslaot)

        val iconIndices = ArrayList<Pair<Int, Int>>()
        val replacedText = StringBuilder()
        var offset = 0

        var tempText = originalText
        // Each pass finds the earliest of the three placeholders still in tempText, so icons keep
        // their text order even when the same placeholder appears more than once.
        while (true) {
            val nextIcon = iconMap.keys.mapNotNull { key ->
                val index = tempText.indexOf(key)
                if (index >= 0) key to index else null
            }.minByOrNull { it.second } ?: break

            val (icon, index) = nextIcon
            replacedText.append(tempText.substring(0, index))
            replacedText.append('\uFFFC')
            // offset counts the characters already written, where each placeholder shrinks to one
            // character. For example, with "ab{icon1}c{icon2}" the icons land at 2 and 4.
            iconIndices.add(Pair(offset + index, iconMap[icon]!!))
            tempText = tempText.substring(index + icon.length)
            offset += index + 1
        }
        replacedText.append(tempText)

        val spannableString = SpannableString(replacedText.toString())

        iconIndices.forEach { (position, resId) ->
            val drawable = ResourcesCompat.getDrawable(resources, resId, theme)
            drawable?.let {
                val size = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    15f,
                    resources.displayMetrics
                ).toInt()  // 设置图标的大小为15dp
                it.setBounds(0, 0, size, size)
                val imageSpan = ImageSpan(it, DynamicDrawableSpan.ALIGN_BOTTOM)
                // Each span covers only the single U+FFFC character that replaced its placeholder.
                spannableString.setSpan(
                    imageSpan,
                    position,
                    position + 1,
                    SpannableString.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        if(Condition.isHaveMchat()){
            tvTips.text = spannableString
        } else  if(title == getString(R.string.双耳机对话)){
            tvTips.text =  getString(R.string.双耳机对话不再提示)
        } else{
            tvTips.text =  getString(R.string.双语同传不再提示)
        }
    }

    private fun showTipsText(type: TipsType) {
        val dialog = TextTipsDialog.newInstance(type)
        dialog.setDialogParams(true)
        dialog.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(pos: Int) {
                when (pos) {
                    0 -> {
                        finish()
                    }
                    1 -> {
                        startActivity(
                            Intent(this@DoubleEarphoneActivity, PointBalanceActivity::class.java)
                        )
                    }
                }
            }
        })
        dialog.show(supportFragmentManager, "购买点数")

    }

    // 设备断开连接时
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun boundEvent(event : TwsBoundEvent) {
        // For 22Pro, finishes only when the event's sn matches either stored earbud serial.
        if(Condition.isHave22Pro() && (event.sn == MMKVUtils.getString("leftSn") || event.sn == MMKVUtils.getString("rightSn"))){
            finish()
        }else if(Condition.isConnectMchat() && event.sn == "11"){
            finish()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

}
