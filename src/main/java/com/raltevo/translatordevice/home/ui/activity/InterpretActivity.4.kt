package com.raltevo.translatordevice.home.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.customview.CaptureEditView
import com.raltevo.translatordevice.databinding.ActivityCaptureTranslateBinding
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.extension.setSafeOnClickListenerWithTip
import com.raltevo.translatordevice.home.adapter.CaptureTranslateAdapter
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.payment.util.SafeCountDownTimer
import com.raltevo.translatordevice.utils.BottomSheetFragment
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class InterpretActivity :
    BaseActivity<ActivityCaptureTranslateBinding>(),
    BottomSheetFragment.BottomSheetListener,
    SafeCountDownTimer.Callback {

    private var captureTranslateAdapter: CaptureTranslateAdapter? = null
    private var captureType: String? = null
    private var format: String? = null
    private var hasCaptured = false
    private var isDragRecyclerView = false
    private var longClickPosition: Int = 0

    private var microSoftTranslation: ITranslate? = null

    private fun listener() {
        binding.rcv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging marks the list as being browsed by hand and shows the jump-to-bottom
                // button.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isDragRecyclerView = true
                    binding.ivBottomTag.visibility = View.VISIBLE
                } else if (isLastItem()) {
                    isDragRecyclerView = false
                    binding.ivBottomTag.visibility = View.GONE
                }

            }
        })

        languageBinding.ivSwitch.setSafeOnClickListenerWithTip {
            upDataLan()
            // Only capture types "1" and "31" restart a live translation after the languages are
            // swapped; other types just update the language pair.
            if (captureType != "1" && captureType != "31") {
                return@setSafeOnClickListenerWithTip
            }
            // With nothing captured yet there is no session to restart. Otherwise the old session
            // is stopped, closed and dropped before a new one starts, so the new one uses the
            // swapped pair.
            if (hasCaptured) {
                microSoftTranslation?.stop()
                microSoftTranslation?.close(MMKVConstant.MANAGEMENT_BILLING)
                microSoftTranslation = null
                startTranslate(false)
            }
        }
        captureTranslateAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val detail = captureTranslateAdapter?.getItem(position)
            if (view.id == R.id.tv_translation) {
                if (detail != null) {
                    // A retry is offered only for an item that has source text but no translation,
                    // where a target of "{}" also counts as empty.
                    if (!detail.source.isNullOrEmpty() && (detail.target.isNullOrEmpty() || detail.target == "{}")) {
                        vm.modifyFinal(detail)
                    }
                }
            } else {
                if (view.id == R.id.ivLabel) {
                    if (detail != null) {
                        longClickPosition = position
                        commentDetailDialog(detail)
                    }

                }
            }
        }
        captureTranslateAdapter?.setOnItemChildLongClickListener { adapter, view, position ->
            if (view.id == R.id.tv_source) {
                if (!captureTranslateAdapter?.data.isNullOrEmpty()) {
                    longClickPosition = position
                    val detail = captureTranslateAdapter?.getItem(position)
                    val sourceLength = detail?.source?.length
                    //判断是否是全文评论
                    var isAllTranslation = false
                    if (detail != null) {
                        detail.comments?.forEach { s ->
                            val start = s.split(",")[0].toInt()
                            val length = s.split(",")[1].toInt()

                            // When sourceLength is null, it never equals length, so the comment is
                            // never treated as covering the whole text.
                            if (start == 0 && sourceLength == length) {
                                isAllTranslation = true
                            }

                        }

                        // Items still marked partial are not offered for text selection.
                        if (!detail.partial) {
                            addSelectText(view as TextView, detail, isAllTranslation)
                        }
                    }
                }
            }
            // Returning false leaves the long click unconsumed, so the TextView's own long-click
            // handling still runs.
            false
        }

        binding.ivOpenTranslate.setOnClickListener { checkVpnResult(true) }

        binding.ivFloatTag.setOnClickListener { checkVpnResult(false) }

        binding.ivBottomTag.setOnClickListener {
            dataBottoming()
        }

        binding.ivCamera.setOnClickListener {
            if (captureTranslateAdapter?.data.isNullOrEmpty()) {
                ToastUtil.showLong(this, R.string.还没有同传记录)
            } else {
                if (!PermissionUtils.checkSingCamera(this)) {
                    val tips = String.format(
                        getString(R.string.相机权限),
                        getString(R.string.拍照)
                    )
                    XPopup.Builder(this)
                        .atView(binding.tvTitle)
                        .watchView(binding.tvTitle)
                        .asConfirm(
                            getString(R.string.申请权限标题提示),
                            tips,
                            getString(R.string.不允许),
                            getString(R.string.去开启), {
                                //首次调用时申请权限，否则跳转到权限设置页
                                if (!MMKVUtils.getBoolean("pexCamera", false)) {
                                    MMKVUtils.putBoolean("pexCamera", true)
                                    PermissionUtils.requestSingCamera(
                                        this,
                                        object : PermissionListener {
                                            override fun onGranted() {
                                                addCameraPex()
                                            }
                                        }
                                    )
                                } else {
                                    PermissionUtil.getInstance().jumpPermissionPage(this)
                                }
                            }, {}, false
                        )
                        .show()
                } else {
                    addCameraPex()
                }

            }
        }

        binding.ivComment.setOnClickListener {
            if (captureTranslateAdapter != null && !captureTranslateAdapter?.data.isNullOrEmpty()) {
                // The comment button always acts on the newest record, at index itemCount - 1. It
                // also records that index so later handling knows which item was chosen.
                val detail = captureTranslateAdapter!!.data[captureTranslateAdapter!!.itemCount - 1]
                longClickPosition = captureTranslateAdapter!!.itemCount - 1
                commentDetailDialog(detail)
            } else {
                ToastUtil.showLong(this@InterpretActivity, R.string.还没有同传记录)
            }
        }
        binding.ivLabel.setOnClickListener {
            if (captureTranslateAdapter != null && !captureTranslateAdapter?.data.isNullOrEmpty()) {
                val detail = captureTranslateAdapter!!.data[captureTranslateAdapter!!.itemCount - 1]
                if (!detail.source.isNullOrEmpty()) {
                    longClickPosition = captureTranslateAdapter!!.itemCount - 1
                    // Highlighting from the label button always covers the whole source, from
                    // offset 0 to its full length.
                    vm.saveHighLight(detail!!, 0, detail.source!!.length)
                }
            } else {
                ToastUtil.showLong(this@InterpretActivity, R.string.还没有同传记录)
            }
        }

        binding.ivEdit.setOnClickListener {
            if (captureTranslateAdapter != null && !captureTranslateAdapter?.data.isNullOrEmpty()) {
                // A second tap while editing does not open the editor again. It shows a wait
                // message and clears the editing flag.
                if (isEditing) {
                    ToastUtil.showLong(this@InterpretActivity, R.string.请稍等)
                    isEditing = false
                    return@setOnClickListener
                }
                isEditing = true
                // Setting the browsing flag while the drawing layer is open mirrors the state used
                // for manual scrolling.
                isDragRecyclerView = true
                binding.ivLabel.visibility = View.GONE
                binding.ivComment.visibility = View.GONE
                binding.ivCamera.visibility = View.GONE
                binding.ivFloatTag.visibility = View.GONE
                binding.constraintEdit.visibility = View.VISIBLE
                // The edit layer is shown only after something has been captured in this screen.
                if (hasCaptured) {
                    binding.layerEdit.visibility = View.VISIBLE
                }
                binding.translateTag.text = ""
                binding.translateSource.text = ""
                // The translation line is hidden for the "ASR" and "ASR_TRANSLATION" services, and
                // shown for all others.
                binding.translateTag.visibility =
                    if (mLxService.name() == "ASR" || mLxService.name() == "ASR_TRANSLATION") {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            } else {
                ToastUtil.showLong(this@InterpretActivity, getString(R.string.还没有同传记录))
            }
        }

        binding.ivRevoke.setOnClickListener {
            binding.captureEdit.undo()
        }

        binding.ivSave.setOnClickListener {
            // An empty drawing closes the editor and restores the toolbar without saving anything.
            // A non-empty one is also shown in imgShow and saved.
            if (binding.captureEdit.isSignatureEmpty) {//判断签名是否为空
                binding.constraintEdit.visibility = View.GONE
                binding.imgShow.visibility = View.GONE
                binding.captureEdit.clearSignature()
                binding.ivBottomTag.visibility = View.VISIBLE
                binding.layerEdit.visibility = View.GONE
                binding.ivLabel.visibility = View.VISIBLE
                binding.ivComment.visibility = View.VISIBLE
                binding.ivCamera.visibility = View.VISIBLE
                binding.ivFloatTag.visibility = View.VISIBLE
            } else {
                binding.constraintEdit.visibility = View.GONE
                binding.layerEdit.visibility = View.GONE
                binding.ivLabel.visibility = View.VISIBLE
                binding.ivComment.visibility = View.VISIBLE
                binding.ivCamera.visibility = View.VISIBLE
                binding.imgShow.visibility = View.VISIBLE
                binding.ivFloatTag.visibility = View.VISIBLE
                binding.imgShow.apply {
                    Glide.with(this@InterpretActivity)
                        .load(binding.captureEdit.signatureBitmap)
                        .into(this)
                }
                // Saving runs in a coroutine tied to the activity's lifecycle, so it is cancelled
                // if the screen is destroyed.
                lifecycleScope.launch(Dispatchers.Main) {
                    saveSignatureBlock(this@InterpretActivity)
                }
            }
        }
        binding.captureEdit.setClearEditListener(object : CaptureEditView.ClearEditListener {
            override fun clear() {
                binding.constraintEdit.visibility = View.GONE
                binding.layerEdit.visibility = View.GONE
                binding.ivLabel.visibility = View.VISIBLE
                binding.ivComment.visibility = View.VISIBLE
                binding.ivCamera.visibility = View.VISIBLE
                binding.ivFloatTag.visibility = View.VISIBLE
                // Clearing the drawing also resets the selected position to 0 and scrolls back to
                // the newest entry.
                longClickPosition = 0
                binding.captureEdit.clearSignature()
                binding.ivBottomTag.visibility = View.VISIBLE
                // The editing flag is cleared here so the edit button and the source-language
                // picker work again.
                isEditing = false
                moveBottom()

            }
        })

        binding.ivFont.setOnClickListener {
            // Types "1" and "31" get the bottom popup for font settings; every other type goes to
            // the user settings.
            if (captureType == "1" || captureType == "31") {
                bottomXpopu()
            } else {
                userSetting()
            }
        }

        binding.ivHard.setOnClickListener {
            // Hardware settings open only when one of the supported devices is connected;
            // otherwise a toast reports that no earphones are connected.
            if (Condition.isHave22Pro() || Condition.isHave80s() || Condition.isHaveZ50() || Condition.isHaveMchat()) {
                startActivity(Intent(this, HardWareSettingActivity::class.java))
            } else {
                ToastUtil.showLong(this, R.string.尚未连接耳机)
            }
        }
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radioRed -> binding.captureEdit.editColor(R.color.red_color)
                R.id.radioBlack -> binding.captureEdit.editColor(R.color.black_color)
                R.id.radioOrange -> binding.captureEdit.editColor(R.color.text_orange)
            }
        }
        binding.tvAsrFrom.setOnClickListener {
            // The source language cannot be changed while the drawing editor is open.
            if (isEditing){
                return@setOnClickListener
            }
            changeLanguageFrom()
        }
        binding.ivBack.setOnClickListener {
            // A confirmation prompt appears on back only for type "31" after something has been
            // captured; in every other case the screen closes at once.
            if (hasCaptured && captureType=="31"){
                showTextTips(TipsType.DO_YOU_WANT_TO_EXIT,-1)
            }else{
                finish()
            }

        }
    }

}
