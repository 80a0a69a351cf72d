package com.raltevo.translatordevice.home.ui.activity

import android.content.Intent
import android.hardware.SensorEventListener
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.databinding.ActivityAutoDialogueBinding
import com.raltevo.translatordevice.databinding.DialogBottomBinding
import com.raltevo.translatordevice.dialogs.CustomBottonDialog
import com.raltevo.translatordevice.home.adapter.DoubleEarphoneAdapter
import com.raltevo.translatordevice.home.adapter.DoubleTopphoneAdapter
import com.raltevo.translatordevice.home.data.AutoHelpBean
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MenuPopupWindowUtils
import com.raltevo.translatordevice.utils.PlayAudioUtil
import com.raltevo.translatordevice.utils.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DoubleEarphoneActivity : BaseActivity<ActivityAutoDialogueBinding>(), BottomSheetFragment.BottomSheetListener, SensorEventListener {

    private var autoDialogueTopAdapter: DoubleTopphoneAdapter? = null
    private var autoDialogueBottomAdapter: DoubleEarphoneAdapter? = null
    private var dialog: CustomBottonDialog? = null
    var isClick = false
    var isOutVoice = false
    var currentOutPlay = false
    var clickPosition: Pair<Int, Int>? = null
    private val translateFinal = ""
    private var managerTopLayoutManager: LinearLayoutManager? = null
    private var managerBottomLayoutManager: LinearLayoutManager? = null
    private var autoHelpBean: List<AutoHelpBean> = arrayListOf()
    private var isSpeaker = false
    private var isDragRecyclerView = false

    private fun initListener() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.ivSpeaker.setOnClickListener {
            it.isSelected = !it.isSelected
            // Selecting the speaker clears isSpeaker, while deselecting leaves it as it was. The
            // selected state is persisted on every toggle.
            if (it.isSelected) {
                isSpeaker = false
            }
            MMKVUtils.putBoolean(MMKVConstant.SPEAKER_MODEL, it.isSelected)
        }
        binding.rcv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Any drag marks the list as user-held, whatever the final position turns out
                    // to be.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        isDragRecyclerView = true
                        binding.ivBottomTag.visibility = View.VISIBLE
                    }

                    else -> {
                        // When scrolling stops away from the last item, the list is treated as
                        // user-held and the bottom tag stays visible. Reaching the last item
                        // clears the flag and hides the tag.
                        if (isLastItem()) {
                            isDragRecyclerView = false
                            binding.ivBottomTag.visibility = View.GONE
                        } else {
                            isDragRecyclerView = true
                            binding.ivBottomTag.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })
        binding.ivOpenTranslate.setOnClickListener {
            // The network check runs before the fast-click guard, so an offline tap still shows
            // the toast even when the taps are rapid.
            if (!Config.availableNetwork) {
                ToastUtil.showShort(this, R.string.网络异常)
                return@setOnClickListener
            }
            if (fastClick()) return@setOnClickListener
            Log.d("翻译过程", "----initListener---")
            questAudio()
        }
        binding.tvFrom.setOnClickListener {
            changeLanguageFrom()
        }
        binding.tvTo.setOnClickListener {
            changeLanguageTo()
        }
        autoDialogueTopAdapter?.setOnItemChildClickListener { _, view, position ->
            if (fastClick()) return@setOnItemChildClickListener
            val item = autoDialogueTopAdapter?.getItem(position)!!
            // Playback is refused for a final item that has a non-empty target different from
            // translateFinal. Because translateFinal is a constant, this compares against a fixed
            // value.
            if (item.isFinal && !item.target.isNullOrEmpty() && item.target != translateFinal) {
                ToastUtil.showLong(this, R.string.正在翻译中不可点击播报)
                return@setOnItemChildClickListener
            }
            // Only one playback can run at a time. A tap during playback shows a toast and changes
            // no state.
            if (currentOutPlay) {
                ToastUtil.showLong(this, getString(R.string.正在播报译文))
                return@setOnItemChildClickListener
            }
            // A tap on any other child view leaves clickPosition at its previous value, or null,
            // and the later `!!` reads depend on that value.
            if (view.id == R.id.ivPlayVideoFrom) {
                isOutVoice = true
                isClick = true
                clickPosition = Pair(position, 0)
                isStartAnimation(true, 1)
            } else if (view.id == R.id.ivPlayVideoTo) {
                isOutVoice = true
                isClick = true
                clickPosition = Pair(position, 1)
                isStartAnimation(true, 1, true)
            }
            // Any audio already playing is stopped before a cached replay or a new TTS request
            // starts, so two clips never overlap.
            PlayAudioUtil.destroy()
            // Cached audio is matched on both the item id and the direction as strings, so the
            // source and the target audio of one item are stored and replayed separately.
            val bean = autoHelpBean.find { (it.id == item.id.toString() && it.dir == clickPosition!!.second.toString()) }
            // Cached bytes are replayed directly and no TTS request is made. An empty or missing
            // array falls through to a fresh request.
            if (bean?.byteArray?.isNotEmpty() == true) {
                endPlayAudio(bean.byteArray!!, clickPosition!!.second, true)
            } else {
                // Direction 0 in the top list speaks the source in the from-language, and
                // direction 1 speaks the target in the to-language.
                val lan = if (clickPosition?.second == 0) item.fromLanSpeechCode else item.toLanSpeechCode
                Log.d("流式tts", "lan==" + lan)
                viewModel.translateTts(
                    if (clickPosition?.second == 0) item.source else item.target, lan, clickPosition!!.second.toString(), item.id.toString(), topTtsCallback(this@DoubleEarphoneActivity)
                )
            }
        }
        // 底部列表的原文/译文方向与顶部相反
        autoDialogueBottomAdapter?.setOnItemChildClickListener { _, view, position ->
            if (fastClick()) return@setOnItemChildClickListener
            val item = autoDialogueBottomAdapter?.getItem(position)!!
            if (item.isFinal && !item.target.isNullOrEmpty() && item.target != translateFinal) {
                ToastUtil.showLong(this, R.string.正在翻译中不可点击播报)
                return@setOnItemChildClickListener
            }
            if (currentOutPlay) {
                ToastUtil.showLong(this, getString(R.string.正在播报译文))
                return@setOnItemChildClickListener
            }
            // The bottom list maps the From icon to direction 1 and the To icon to direction 0,
            // the reverse of the top list, so the cached audio lookup and the text and language
            // chosen below stay consistent with that mirrored layout.
            if (view.id == R.id.ivPlayVideoFrom) {
                isOutVoice = true
                isClick = true
                clickPosition = Pair(position, 1)
                isStartAnimation(true, 2)
            } else if (view.id == R.id.ivPlayVideoTo) {
                isOutVoice = true
                isClick = true
                clickPosition = Pair(position, 0)
                isStartAnimation(true, 2, true)
            }
            PlayAudioUtil.destroy()
            val bean = autoHelpBean.find { (it.id == item.id.toString() && it.dir == clickPosition!!.second.toString()) }
            if (bean?.byteArray?.isNotEmpty() == true) {
                endPlayAudio(bean.byteArray!!, clickPosition!!.second, true)
            } else {
                // In the bottom list, direction 0 speaks the target in the to-language, the mirror
                // of the top list.
                val lan = if (clickPosition?.second == 0) item.toLanSpeechCode else item.fromLanSpeechCode
                Log.d("流式tts", "lan==" + lan)
                viewModel.translateTts(
                    if (clickPosition?.second == 0) item.target else item.source, lan, clickPosition!!.second.toString(), item.id.toString(), bottomTtsCallback(this@DoubleEarphoneActivity)
                )
            }
        }
        binding.ivHeadsetTag.setOnClickListener {
            // Hardware settings open only when at least one of the listed headset models is
            // connected.
            if (!Condition.isHave22Pro() && !Condition.isHave80s() && !Condition.isHaveMchat()) {
                ToastUtil.showLong(this, R.string.尚未连接耳机)
            } else {
                startActivity(Intent(this@DoubleEarphoneActivity, HardWareSettingActivity::class.java))
            }
        }
    }

    private fun isStartAnimation(isStartAn: Boolean, type: Int = 0, isTop: Boolean = false) {
        try {
            if (isStartAn) {
                // Errors thrown inside the launched coroutine are not caught by this try block,
                // which only covers the launch itself.
                lifecycleScope.launch(Dispatchers.Main) {
                    playStartAnimation(type, this@DoubleEarphoneActivity, isTop)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun userSetting() {
        val titles = arrayListOf<String>()
        titles.add(getString(R.string.字体))
        titles.add(getString(R.string.说明))
        MenuPopupWindowUtils.getSettingPopupWindowAtLocation(binding.ivSetting, titles) { rcv, _, position ->
            val item = rcv.getItem(position) as String
            // Menu items are matched by their localized label text, so each title must stay unique
            // within the menu.
            when (item) {
                getString(R.string.字体) -> initFontSizeDialog()
                getString(R.string.说明) -> showTitleDescribe(true)
            }
        }
    }

    private fun initFontSizeDialog() {
        // The font size key is scoped to the HEADSET_ASR service, so this screen's size is stored
        // apart from the other screens. The default is 1.
        val listener = LxService.HEADSET_ASR.name + "_" + MMKVConstant.FONT_SIZE
        val fontSize = MMKVUtils.getInt(listener, 1)
        val binding = DialogBottomBinding.inflate(layoutInflater)
        binding.fsvFontSize.setDefaultPosition(fontSize)
        binding.fsvFontSize.setChangeCallbackListener { position ->
            MMKVUtils.putInt(listener, position)
            autoDialogueTopAdapter?.let { adapter ->
                adapter.changSize(listener)
                adapter.notifyDataSetChanged()
                // The guard requires at least two items. With zero or one item no scroll is
                // needed, and a negative index is never passed.
                if (adapter.itemCount - 1 > 0) managerTopLayoutManager?.scrollToPosition(adapter.itemCount - 1)
            }

            autoDialogueBottomAdapter?.let { adapter ->
                adapter.changSize(listener)
                adapter.notifyDataSetChanged()
                if (adapter.itemCount - 1 > 0) managerBottomLayoutManager?.scrollToPosition(adapter.itemCount - 1)
            }
        }
        // The dialog is built only once and reused afterwards. Later calls inflate a fresh binding
        // that is never shown, while the first binding's callback stays active.
        if (dialog == null) {
            dialog = CustomBottonDialog(this, binding.root, R.style.ActionSheetDialogStyle)
        }
        dialog?.show()
    }

    private fun isAddTts(): Boolean {
        // TTS is added only when one of these device models is present and pair broadcast is
        // enabled.
        return (Condition.isHave22Pro() || Condition.isHaveMchat() || Condition.isHaveZ50() || Condition.isHaveTX06()) && Condition.isPariBroadcast()
    }
}
