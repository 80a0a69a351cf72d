/*
 * Settings screen that lets the user choose a live voice playback speed and toggle pair
 * broadcasting, storing both through MMKVUtils. init first loads the stored values into the views,
 * then attaches the listeners. The speed picker writes the chosen speed and updates the label. The
 * TTS switch also posts a BroadcastEvent on EventBus so subscribers hear of the change. Leaving
 * through the back view or a key press returns RESULT_OK with a "data" extra of true.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.KeyEvent
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityHardWareSettingBinding
import com.raltevo.translatordevice.dialogs.ServerNodeDialog
import com.raltevo.translatordevice.home.event.BroadcastEvent
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import org.greenrobot.eventbus.EventBus

class HardWareSettingActivity : BaseBindingActivity<ActivityHardWareSettingBinding>() {
    companion object {
        fun bindIntent(context: Context): Intent {
            return Intent(context, HardWareSettingActivity::class.java)
        }
    }

    override fun createBinding(): ActivityHardWareSettingBinding {
        // Clears the base class flag before the layout is inflated and returned.
        hasLayoutTop = false
        return ActivityHardWareSettingBinding.inflate(layoutInflater)
    }

    override fun init() {
        initView()
        initListener()
    }

    private fun initListener() {
        binding.tvSpeedNumber.setOnClickListener {
            showSpeedNumber()
        }
        binding.switchTts.setOnClickListener {
            // The switch's on/off state is its selected flag. It is flipped by hand, then the new
            // value is both persisted and posted.
            it.isSelected = !it.isSelected
            val ex = it.isSelected
            MMKVUtils.putBoolean(MMKVConstant.PAIR_BROADCAST, ex)
            EventBus.getDefault().post(BroadcastEvent(ex))
        }
        binding.hardBack.setOnClickListener {
            setResult(RESULT_OK, intent.putExtra("data", true))
            finish()
        }
    }

    private fun initView() {
        val float = MMKVUtils.getFloat(MMKVConstant.LIVE_VOICE_SPEED, 1f)
        // With the default 1f the label reads " x1.0 ", because Float prints its decimal.
        binding.tvSpeedNumber.text = " x" + float + " "
        binding.switchTts.isSelected = Condition.isPariBroadcast()
    }

    private fun showSpeedNumber() {
        val runs: MutableList<String> = ArrayList()
        runs.add("0.5")
        runs.add("1")
        runs.add("1.5")
        runs.add("2")
        val serverNodeDialog = ServerNodeDialog(runs)
        serverNodeDialog.setServiceNodeListener(object :
            ServerNodeDialog.ServiceNodeListener<String> {
            override fun nodeName(selectNode: String, position: Int) {
                // The value is read from runs by position, so choosing "1" stores 1.0 and shows "
                // x1.0 ".
                val float = runs[position].toFloat()
                MMKVUtils.putFloat(MMKVConstant.LIVE_VOICE_SPEED, float)
                binding.tvSpeedNumber.text = " x" + float + " "
            }
        })

        serverNodeDialog.show(supportFragmentManager, "语音倍速选择！")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Log.d("返回前--->", "onKeyDown")
        // Runs for every key, not only back, before the superclass handles the key.
        setResult(RESULT_OK, intent.putExtra("data", true))
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        isSetting = false
    }
}
