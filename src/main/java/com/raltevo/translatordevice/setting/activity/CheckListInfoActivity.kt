/*
 * Lists personal-information categories and opens BasicUserInfoActivity for the tapped one,
 * handing over the latest BasicInfo records. Each onResume shows a loading popup and calls
 * HomeViewModel.getOwnInfo. The observer registered in init stores the result in basicInfoList and
 * closes the popup. A tap made before data arrives sends whatever the list already held, which is
 * empty on first load.
 */
package com.raltevo.translatordevice.setting.activity

import com.raltevo.translatordevice.base.BaseBindingActivity
import androidx.activity.viewModels
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.databinding.ActivityCheckListInfoBinding
import com.raltevo.translatordevice.home.viewmodel.HomeViewModel
import com.raltevo.translatordevice.setting.adapter.CheckListInfoAdapter
import com.raltevo.translatordevice.setting.data.BasicInfo
import com.raltevo.translatordevice.setting.data.BasicUserType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * FileName: CheckListInfoActivity
 * Profile: 个人信息清单
 */
@AndroidEntryPoint
class CheckListInfoActivity : Hilt_CheckListInfoActivity<ActivityCheckListInfoBinding>() {

    @Inject
    lateinit var adapter: CheckListInfoAdapter
    private val viewModel by viewModels<HomeViewModel>()

    private val basicInfoList = mutableListOf<BasicInfo>()
    /**
     * Created in init and shown in onResume, so init has to run before onResume or the lateinit
     * access throws.
     */
    private lateinit var loadingPopup: LoadingPopupView

    override fun createBinding(): ActivityCheckListInfoBinding {
        return ActivityCheckListInfoBinding.inflate(layoutInflater)
    }

    override fun init() {
        setTvTitle(R.string.个人信息清单)
        binding.rcvInfo.adapter = adapter
        // The adapter gets five titles, but the click handler maps only positions 0 to 3, so the
        // last row opens nothing.
        adapter.setList(listInfo)
        loadingPopup = XPopup.Builder(mContext)
            .isCenterHorizontal(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .asLoading(
                "  " + getString(R.string.loading_in) + "  ",
                R.layout.xpopup_center_impl_loading,
                LoadingPopupView.Style.Spinner
            )
        viewModel.list.observe(this) {
            // A null or empty result leaves the previous records in place, but the popup is
            // dismissed on every emission.
            if (!it.isNullOrEmpty()) {
                basicInfoList.clear()
                basicInfoList.addAll(it)
            }
            loadingPopup.smartDismiss()
        }
        adapter.setOnItemClickListener { _, _, position ->
            val title: String = adapter.getItem(position)
            when (position) {
                // Each branch passes the tapped row's title and the current basicInfoList, which
                // startPage copies into its shared list.
                0 -> BasicUserInfoActivity.startPage(
                    this, title, BasicUserType.BASE_INFO, basicInfoList
                )

                1 -> BasicUserInfoActivity.startPage(
                    this, title, BasicUserType.USAGE_INFO, basicInfoList
                )

                2 -> BasicUserInfoActivity.startPage(
                    this, title, BasicUserType.DEVICE_INFO, basicInfoList
                )

                3 -> BasicUserInfoActivity.startPage(
                    this, title, BasicUserType.ADDRESS_BOOK_INFO, basicInfoList
                )
            }
        }
    }

    /**
     * Builds a new list on each read; init reads it once.
     */
    private val listInfo: List<String>
        get() {

            val list: MutableList<String> = ArrayList()
            list.add(getString(R.string.用户基本信息))
            list.add(getString(R.string.使用过程信息))
            list.add(getString(R.string.当前设备信息))
            list.add(getString(R.string.通信录))
            list.add(getString(R.string.注册时间))

            return list
        }

    override fun onResume() {
        super.onResume()
        loadingPopup.show()
        viewModel.getOwnInfo()
    }

}
