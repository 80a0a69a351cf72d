/*
 * Shows one category of collected personal information as BasicUserInfo rows, chosen by the
 * BasicUserType in the launching Intent. Callers use startPage, which puts the title and type in
 * the Intent and fills the shared companion list. init then copies that list into basicInfo and
 * calls the matching model builder. Each builder reads its counts through countBasicUser. Item
 * child clicks open another screen depending on the type.
 */
package com.raltevo.translatordevice.setting.activity

import com.raltevo.translatordevice.base.BaseBindingActivity
import android.content.Context
import android.content.Intent
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.databinding.ActivityBasicUserInfoBinding
import com.raltevo.translatordevice.home.ui.activity.VoipPhoneActivity
import com.raltevo.translatordevice.setting.adapter.BasicUserInfoAdapter
import com.raltevo.translatordevice.setting.data.BasicInfo
import com.raltevo.translatordevice.setting.data.BasicUserInfo
import com.raltevo.translatordevice.setting.data.BasicUserType
import com.raltevo.translatordevice.utils.SystemUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * FileName: BasicUserInfoActivity
 * Profile: 个人信息清单
 */
@AndroidEntryPoint
class BasicUserInfoActivity : Hilt_BasicUserInfoActivity<ActivityBasicUserInfoBinding>() {

    @Inject
    lateinit var adapter: BasicUserInfoAdapter
    private var title: String? = null
    private var userType = BasicUserType.BASE_INFO
    /**
     * Private copy of the records handed over through the companion list, taken in init so
     * countBasicUser reads a list this instance owns.
     */
    private val basicInfo = mutableListOf<BasicInfo>()


    companion object {
        // Shared by every instance and used only to carry BasicInfo records from startPage to
        // init, since they are not put in the Intent; each startPage call replaces its contents.
        val list = mutableListOf<BasicInfo>()
        fun startPage(
            context: Context,
            title: String,
            userType: BasicUserType,
            basicInfoList: List<BasicInfo>
        ) {
            context.startActivity(Intent(context, BasicUserInfoActivity::class.java).putExtra("title", title)
                .putExtra("userType", userType))
            // Filling the list after startActivity still works because the launch is queued, and
            // the new activity's init runs only after this call returns.
            list.clear()
            list.addAll(basicInfoList)
        }
    }

    override fun createBinding(): ActivityBasicUserInfoBinding {
        return ActivityBasicUserInfoBinding.inflate(layoutInflater)
    }

    override fun init() {

        title = intent.getStringExtra("title")
        // The non-null cast throws if the Intent has no userType extra, so this screen must be
        // opened through startPage.
        userType = intent.getSerializableExtra("userType") as BasicUserType
        basicInfo.clear()
        basicInfo.addAll(list)

        setTvTitle(title)

        binding.rcvBase.adapter = adapter
        // This local list of rows shadows the companion list; the when covers all four
        // BasicUserType values, so every type yields a list.
        val list = when (userType) {
            BasicUserType.BASE_INFO -> {
                userInfoModel()
            }

            BasicUserType.USAGE_INFO -> {
                usageInfoModel()
            }

            BasicUserType.DEVICE_INFO -> {
                deviceInfoModel()
            }

            BasicUserType.ADDRESS_BOOK_INFO -> {
                addressBookModel()
            }
        }

        adapter.setList(list)

        // Position matters only for DEVICE_INFO, where just the first row opens AboutUsActivity;
        // BASE_INFO opens AccountActivity from any row, ADDRESS_BOOK_INFO opens VoipPhoneActivity,
        // and USAGE_INFO rows do nothing.
        adapter.setOnItemChildClickListener { _, _, position ->
            when (userType) {
                BasicUserType.BASE_INFO -> {
                    startActivity(Intent(this, AccountActivity::class.java))
                }

                BasicUserType.DEVICE_INFO -> {
                    if (position == 0) {
                        startActivity(Intent(this, AboutUsActivity::class.java))
                    }
                }

                BasicUserType.ADDRESS_BOOK_INFO -> {
                    startActivity(Intent(this, VoipPhoneActivity::class.java))
                }

                else -> {}
            }
        }

    }

    /**
     * 基本用户信息模型
     */
    private fun userInfoModel(): MutableList<BasicUserInfo> {
        val list = mutableListOf<BasicUserInfo>()
        val userPhoneInfo = BasicUserInfo().apply {
            nameInfo = getString(R.string.手机号)
            // Masks numbers longer than 7 characters by keeping the first 5 and last 3, e.g.
            // 12345678901 becomes 12345****901; mobile itself is overwritten, so the text below
            // uses the masked form.
            if (!mobile.isNullOrEmpty() && mobile.length > 7) {
                mobile = mobile.substring(0, 5) + "****" + mobile.substring(mobile.length - 3)
            }
            infoNameInventory =
                "${getString(R.string.收集内容)}:${if (mobile.isNullOrEmpty()) getString(R.string.暂无) else mobile}"
            state = if (mobile.isNullOrEmpty()) 0 else 1
            scenarioContent = getString(R.string.手机号场景)
            purposeInventory = getString(R.string.手机号目的)

            count = countBasicUser(1)
        }
        list.add(userPhoneInfo)

        val userInfo = BasicUserInfo().apply {
            var displayName = currentUser.displayName
            if (displayName != null && (SystemUtil.isMobile(displayName) || SystemUtil.isEmail(displayName))) displayName =
                displayName.substring(0, 4) + "****" + displayName.substring(displayName.length - 3)
            count = countBasicUser(2)
            nameInfo = getString(R.string.用户呢称)
            infoNameInventory = "${getString(R.string.收集内容)}:${displayName}"
            // Unlike the phone row, state here is fixed at 1 whatever displayName holds.
            state = 1
            scenarioContent = getString(R.string.用户呢称场景)
            purposeInventory = getString(R.string.用户呢称目的)
        }

        list.add(userInfo)
        return list
    }

    /**
     * 使用过程信息模型
     */
    private fun usageInfoModel(): MutableList<BasicUserInfo> {
        val list = mutableListOf<BasicUserInfo>()
        val userPhoneInfo = BasicUserInfo().apply {

            infoNameInventory = "${getString(R.string.收集内容)}:${getString(R.string.附近设备)}"
            count = countBasicUser(14)
            // These counters come straight from basicInfo without the +1, so state is 1 only when
            // a record of that type reports a positive count.
            state = if (count > 0) 1 else 0
            isClickEnabled = false
            scenarioContent = getString(R.string.附近设备场景)
            purposeInventory = getString(R.string.附近设备目的)
        }
        list.add(userPhoneInfo)

        return list
    }

    /**
     * 设备信息模型
     */
    private fun deviceInfoModel(): MutableList<BasicUserInfo> {
        val list = mutableListOf<BasicUserInfo>()
        val userPhoneInfo = BasicUserInfo().apply {

            infoNameInventory = "${getString(R.string.收集内容)}:${getString(R.string.设备属性信息)}"
            count = countBasicUser(11)
            state = if (count > 0) 1 else 0
            scenarioContent = getString(R.string.设备属性信息场景)
            purposeInventory = getString(R.string.设备属性信息目的)
        }
        list.add(userPhoneInfo)

        val appInfo = BasicUserInfo().apply {
            infoNameInventory = "${getString(R.string.收集内容)}:${getString(R.string.已安装应用列表)}"
            count = countBasicUser(12)
            state = if (count > 0) 1 else 0
            isClickEnabled = false
            scenarioContent = getString(R.string.已安装应用列表场景)
            purposeInventory = getString(R.string.已安装应用列表目的)
        }
        list.add(appInfo)

        return list
    }

    /**
     * 通讯录模型
     */
    private fun addressBookModel(): MutableList<BasicUserInfo> {
        val list = mutableListOf<BasicUserInfo>()
        val userPhoneInfo = BasicUserInfo().apply {

            infoNameInventory = "${getString(R.string.收集内容)}:${getString(R.string.获取通讯录信息)}"
            count = countBasicUser(13)
            state = if (count > 0) 1 else 0
            scenarioContent = getString(R.string.获取通讯录信息场景)
            purposeInventory = getString(R.string.获取通讯录信息目的)
        }
        list.add(userPhoneInfo)

        return list
    }

    /**
     * Returns the count of the first basicInfo record with a matching type; types 1, 2, 3, 4, 5
     * and 9 add one, so a stored 4 gives 5 and a missing record gives 1, while other types give
     * the stored count, or 0 when absent.
     */
    private fun countBasicUser(type: Int): Int {
        return when (type) {
            1, 2, 3, 4, 5, 9 -> {
                (basicInfo.find { type == it.type }?.count ?: 0) + 1
            }

            else -> {
                basicInfo.find { type == it.type }?.count ?: 0
            }
        }
    }

    /**
     * 通过type 获取基本信息name
     */
    private fun countBasicUserName(type: Int): String {
        // Returns an empty string when no record of that type exists.
        return basicInfo.find { type == it.type }?.name ?: ""
    }
}
