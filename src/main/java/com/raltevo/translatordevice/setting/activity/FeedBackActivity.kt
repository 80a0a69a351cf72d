/*
 * Collects feedback text, a contact string and up to five images, and hands them to
 * FeedBackViewModel for upload. Image picking runs from a footer tap to pexTips, which shows an
 * explanation dialog when storage permission is missing. It then goes to addPerX, which requests
 * permission and launches LoadLocalSourceActivity with the current selection, and finally to
 * selectResult, which loads the returned images. The footer works as the add-image button and is
 * kept only while the adapter reports fewer than five items. init must run first because it
 * attaches the adapter and creates footView, which the other methods reuse.
 */
package com.raltevo.translatordevice.setting.activity

import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import com.lxj.xpopup.XPopup
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.data.SourceType
import com.raltevo.translatordevice.databinding.ActivityFeedBackBinding
import com.raltevo.translatordevice.databinding.FootImgBinding
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.setting.adapter.ImageFeedbackAdapter
import com.raltevo.translatordevice.setting.data.LocalSourceBean
import com.raltevo.translatordevice.setting.viewmodel.FeedBackViewModel
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FeedBackActivity : Hilt_FeedBackActivity<ActivityFeedBackBinding>() {

    private val vm: FeedBackViewModel by viewModels()

    @Inject
    lateinit var adapter: ImageFeedbackAdapter

    private lateinit var footView: View
    /**
     * This is a copy of the adapter's current images, sent to the picker as the already-selected
     * list. It is cleared and refilled before every launch.
     */
    private var selectPic = ArrayList<LocalSourceBean>()

    private fun pexTips() {
        // When the check passes, the dialog is skipped and addPerX runs straight away.
        if (!PermissionUtils.checkStoragePex(this, 0)) {
            val msg = String.format(
                getString(R.string.文件存储权限),
                getString(R.string.图片)
            )
            XPopup.Builder(this)
                .atView(topBinding.tvTitle)
                .watchView(topBinding.tvTitle)
                .asConfirm(
                    getString(R.string.申请权限标题提示),
                    msg,
                    getString(R.string.不允许),
                    getString(R.string.去开启),
                    {
                        // The MMKV flag records whether this screen has already confirmed once.
                        // The first confirm sets it and goes through addPerX. Every later confirm
                        // opens the permission settings page through PermissionUtil instead.
                        val pex = MMKVUtils.getBoolean("pex_feedBack", false)
                        if (!pex) {
                            MMKVUtils.putBoolean("pex_feedBack", true)
                            addPerX()
                        } else PermissionUtil.getInstance().jumpPermissionPage(this)
                    },
                    { },
                    false
                ).show()
        } else addPerX()
    }

    private fun addPerX() {
        PermissionUtils.requestStoragePex(this, 0, object : PermissionListener {
            override fun permissionResult(isSuccess: Boolean) {
                if (isSuccess) {
                    selectPic.clear()
                    selectPic.addAll(adapter.data)
                    // The 5 passed here matches the five-item limit that the footer logic
                    // enforces.
                    selectResult.launch(
                        LoadLocalSourceActivity.bindIntentAddPic(
                            this@FeedBackActivity,
                            SourceType.IMG,
                            5,
                            selectPic
                        )
                    )
                } else ToastUtil.showShort(this@FeedBackActivity, getString(R.string.拒绝权限统一提示))
            }
        })
    }

    /**
     * This is registered as a property initializer because the Activity Result API requires
     * registration before the activity is started.
     */
    private val selectResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK && it.data != null) {
                val resultString = it.data!!.getStringExtra("dataResult")
                // A missing or empty result leaves the current images untouched. Otherwise the
                // parsed list replaces the adapter data instead of being appended to it.
                if (!resultString.isNullOrEmpty()) {
                    val getResultData: List<LocalSourceBean> = GsonTools().fromJsonList(
                        resultString,
                        LocalSourceBean::class.java
                    )
                    adapter.setNewInstance(getResultData.toMutableList())
                    // The footer is removed once the count reaches five and re-added only when it
                    // is absent and the count is below five. This stops the same footView from
                    // being added twice.
                    if (adapter.itemCount >= 5 && adapter.hasFooterLayout()) {
                        adapter.removeAllFooterView()
                    }
                    if (!adapter.hasFooterLayout() && adapter.itemCount < 5) {
                        adapter.addFooterView(footView)
                    }
                }
            }
        }

    override fun createBinding() =
        ActivityFeedBackBinding.inflate(layoutInflater).apply { hasLayoutTop = true }

    override fun init() {
        setTvTitle(R.string.意见反馈)
        binding.mRecyclerView.adapter = adapter
        footView = FootImgBinding.inflate(layoutInflater).root
        adapter.addFooterView(footView)
        initOnClick()
        initObServer()
    }

    private fun initOnClick() {
        // footerLayout exists only after the addFooterView call in init, so this listener has to
        // be set after it.
        adapter.footerLayout?.setOnClickListener { pexTips() }
        adapter.setOnItemChildClickListener { _, _, position ->
            Log.d("文件大小", adapter.itemCount.toString())
            // Any child click removes that item. The footer is then restored if the removal drops
            // the count below five.
            adapter.removeAt(position)
            if (!adapter.hasFooterLayout() && adapter.itemCount < 5) {
                adapter.addFooterView(footView)
            }
        }
        binding.tvSubmit.setOnClickListener {
            // Feedback text is checked first, then the contact field. Images are optional, so an
            // empty adapter list is still submitted.
            if (binding.etFeedback.text.isNullOrEmpty()) {
                ToastUtil.showLong(this, R.string.意见不能为空)
                return@setOnClickListener
            }
            if (binding.etContact.text.isNullOrEmpty()) {
                ToastUtil.showLong(this, R.string.联系方式不能为空)
                return@setOnClickListener
            }
            // The adapter's own list is passed, not a copy.
            vm.upLoadFile(
                adapter.data,
                binding.etFeedback.text.toString(),
                binding.etContact.text.toString()
            )
        }
    }

    private fun initObServer() {
        vm.isShowLoading.observe(this) { show ->
            if (show == true) {
                getWaitPPW(getString(R.string.正在上传)).showAsDropDown(binding.etFeedback)
            } else {
                dismissPPW()
            }
        }
        vm.feedBackSuccess.observe(this) {
            // The keyboard is hidden before finish. A false or null value shows the failure toast
            // and keeps the screen open, so the user can submit again.
            if (it == true) {
                SystemUtil.hideSoftKeyboard(this, binding.etFeedback)
                ToastUtil.showShort(this, R.string.已发送感谢您的反馈)
                finish()
            } else {
                ToastUtil.showShort(this, R.string.发送失败)
            }
        }
    }
}
