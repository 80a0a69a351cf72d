/*
 * Runs the settings screen: a header with the user's nickname or masked phone number, an account
 * balance block shown only when Condition.isHaveMchat() holds, a RecyclerView of setting rows
 * built by list(), and a logout button. Row taps go through itemOnclick, which opens pages and web
 * views, shows dialogs, starts headset unbinding or checks headset firmware. Headset state arrives
 * over EventBus as AttrBean replies to the commands that sendCommand posts. onTwsResp stores ear
 * versions, positions and battery levels from those replies, and okGetVersion and showUpgrade read
 * them later to decide whether an upgrade may start. The fragment registers on EventBus in init
 * and unregisters in onDestroy, and several events plus onResume rebuild the rows from the current
 * fields.
 */
package com.raltevo.translatordevice.ui.fragment

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.bes.bessdk.service.base.BesServiceConfig
import com.bes.sdk.device.HmDevice
import com.bes.sdk.utils.DeviceProtocol
import com.bin.david.form.utils.DensityUtils
import com.facebook.login.LoginManager
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.base.BaseFragment
import com.raltevo.translatordevice.data.DescriptionBean
import com.raltevo.translatordevice.data.LatestNewVersion
import com.raltevo.translatordevice.data.MyItemEnum
import com.raltevo.translatordevice.data.MyItemText
import com.raltevo.translatordevice.databinding.FragmentSettingBinding
import com.raltevo.translatordevice.dialogs.DeviceUnBindingXPopup
import com.raltevo.translatordevice.dialogs.ServerNodeDialog
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.event.AppUpdateEvent
import com.raltevo.translatordevice.event.FileDownEvent
import com.raltevo.translatordevice.event.SettingUpEvent
import com.raltevo.translatordevice.event.UpdatePhoneEvent
import com.raltevo.translatordevice.home.dialog.UpgradeDialog
import com.raltevo.translatordevice.home.event.UpdateNameEvent
import com.raltevo.translatordevice.home.ui.activity.OfflineDownloadActivity
import com.raltevo.translatordevice.home.viewmodel.StarryViewModel
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.mqtt.RTCConfig
import com.raltevo.translatordevice.payment.RefreshSettingEvent
import com.raltevo.translatordevice.payment.ui.FeeInquiryActivity
import com.raltevo.translatordevice.payment.ui.PayMenuActivity
import com.raltevo.translatordevice.payment.ui.PointBalanceActivity
import com.raltevo.translatordevice.payment.vm.PointViewModel
import com.raltevo.translatordevice.setting.activity.AboutUsActivity
import com.raltevo.translatordevice.setting.activity.AccountActivity
import com.raltevo.translatordevice.setting.activity.CheckListInfoActivity
import com.raltevo.translatordevice.setting.activity.ContactUsActivity
import com.raltevo.translatordevice.setting.activity.FeedBackActivity
import com.raltevo.translatordevice.setting.activity.FontSizeActivity
import com.raltevo.translatordevice.setting.activity.GeneralSettingsActivity
import com.raltevo.translatordevice.setting.activity.MultilingualActivity
import com.raltevo.translatordevice.setting.adapter.SettingAdapter
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import com.raltevo.translatordevice.twslibrary.attr.AttrBean
import com.raltevo.translatordevice.twslibrary.data.SendCommandBean
import com.raltevo.translatordevice.twslibrary.enums.SendCommand
import com.raltevo.translatordevice.ui.activity.InstructionsActivity
import com.raltevo.translatordevice.ui.activity.WebViewActivity
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.CommSharedUtil
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.KVManage
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.MultiLanguageUtil
import com.raltevo.translatordevice.utils.OtaUtils
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.SkipPageUtils
import com.raltevo.translatordevice.utils.StarrySkyUtil
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.UserUtils
import com.raltevo.translatordevice.utils.pex.PermissionUtils

import common.velmevel.translate.base.TzService

import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.Request

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also serves as the listener for DeviceUnBindingXPopup. Its three picker callbacks each check the
 * network and then open the unbind confirmation for one device type, with isSelect set to true.
 */
class SettingFragment :
    BaseFragment<FragmentSettingBinding>(),
    DeviceUnBindingXPopup.BottomSheetListener {
    /**
     * Built by createHmDevice from currentDevice's name and MAC. It is null until then, and it is
     * only built when Condition.isHave22Pro() holds during init.
     */
    private var mHmDevice: HmDevice? = null

    /**
     * lateinit: initView creates it during init, and any use before that throws
     * UninitializedPropertyAccessException. Every rebuild of the rows passes a fresh list()
     * through setList or setNewData.
     */
    lateinit var adapter: SettingAdapter
    /**
     * Holds the last AttrBean whose text contained both ear-position keys. onTwsResp stores it,
     * and showUpgrade parses its toString() again for positions and battery. While it is null, the
     * positions stay empty and the upgrade is refused.
     */
    private var outCase: AttrBean? = null

    //左右耳序列号
    var leftSn: String = ""
    /**
     * Both serial fields are loaded from the MMKV keys "leftSn" and "rightSn" in initView each
     * time init runs.
     */
    var rightSn: String = ""

    /**
     * Read from HomeFragment.BluetoothDeviceSingleton in init and again on each HEAD_UPDATE tap,
     * so an upgrade check uses the device connected at tap time. It is passed to HmDevice and
     * OtaUtils and may be null.
     */
    private var currentDevice: BluetoothDevice? = null

    /**
     * Shared with the host activity through activityViewModels, so unbind results and device lists
     * that it publishes reach this fragment through isUnbind and list.
     */
    val vm: StarryViewModel by activityViewModels()

    /**
     * True when a newer headset firmware is known. It is seeded from MMKV UPDATE_22 in initView,
     * replaced by SettingUpEvent, and replaced again by the version comparison in okGetVersion.
     * list() reads it for the HEAD_UPDATE row text, and the okGetVersion callback reads it to
     * choose between the dialog and the toast.
     */
    private var isUpdater = false
    /**
     * Read in showUpgrade: a call blocks the upgrade, and music shows a prompt and posts
     * REGISTER_MUSIC_START instead of starting.
     */
    private var isCall = false
    private var isMusic = false

    /**
     * latestUrl and versionNo come straight from the getLatestVersion response, and latestVersion
     * is derived from the file name by StarrySkyUtil. versionNo is compared with the ear version
     * and shown in the upgrade dialog.
     */
    private var latestUrl: String = ""
    private var versionNo: String = ""

    private var latestVersion: String = ""

    //左右耳版本号
    private var leftVersion: String = ""
    /**
     * Set by onTwsResp from hex version fields. Either one stays empty when its raw value equals
     * outCaseVersion. okGetVersion compares only the non-empty ones and prefers the left ear when
     * both are present.
     */
    private var rightVersion: String = ""

    /**
     * Holds whichever ear version okGetVersion compared. It is shown in the up-to-date toast and
     * passed to the upgrade dialog as the current version.
     */
    private var twsVerSion = ""

    /**
     * Rebuilt on every successful version response. pexTips calls addPex on it, so before the
     * first response the upgrade start does nothing.
     */
    private var otaUtils: OtaUtils? = null

    /**
     * Spinner that the isUnbind observer dismisses for results 1 and 2. init builds it before
     * initObserver runs, so the observer never meets an uninitialised lateinit.
     */
    lateinit var loadingPopups: LoadingPopupView

    /**
     * Shown by pexTips when the firmware upgrade starts. dismissEvent hides it when a
     * FileDownEvent arrives.
     */
    private lateinit var connectLoading: LoadingPopupView

    /**
     * Read from the sharePre key "fontSize" in init, and 0 when that key is absent.
     */
    private var fontSizeScale: Float = 0f

    /**
     * Release notes for the current language, or the en-US entry as a fallback. When a later
     * response has an empty description, the value from the earlier response is kept.
     */
    private var descriptionBean: DescriptionBean? = null

    //左右耳仓体固件版本号默认就是12个f
    private var outCaseVersion: String = "ffffffffffff"

    //左右耳电量
    private var leftElectricity: String = ""
    /**
     * Battery levels as text, parsed by getElectricity in onTwsResp and again in showUpgrade. They
     * stay empty until a reply with both battery keys arrives.
     */
    private var rightElectricity: String = ""

    //左右耳位置
    private var leftEarPosition: String = ""
    /**
     * Ear positions parsed by getEarPosition. showUpgrade only continues when both equal
     * "OutCase".
     */
    private var rightEarPosition: String = ""

    /**
     * Summary text for the MULTILINGUAL row. It is computed once in initView, so rebuilds of the
     * list reuse it.
     */
    private var language = ""

    /**
     * Inflates with the fragment's own layoutInflater rather than the inflater passed in, with no
     * parent attached. hasLayoutTop, a flag inherited from BaseFragment, is cleared before
     * inflation.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentSettingBinding {
        hasLayoutTop = false
        return FragmentSettingBinding.inflate(layoutInflater)
    }

    /**
     * Order matters here. EventBus registration comes first so that replies to sendCommand are
     * delivered. upTvOverUI runs before initView because list() reads tvCanOver. Both popups are
     * built before initObserver because the unbind observer dismisses loadingPopups. The device
     * queries run only when Condition.isHave22Pro() holds. okGetVersion(false) then fetches the
     * latest version silently and only refreshes the adapter.
     */
    override fun init() {
        // The guard stops a second register call if init runs again, because EventBus throws for a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Must run before initView, since the SUSPENDED_WINDOW row built by list() shows
        // tvCanOver.
        upTvOverUI()
        initView()
        initOnClickListener()
        fontSizeScale = sharePre.getFloat("fontSize", 0f)

        currentDevice = HomeFragment.BluetoothDeviceSingleton.bluetoothDevice
        connectLoading =
            XPopup.Builder(requireContext())
                .isCenterHorizontal(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(true)
                .asLoading(
                    getString(R.string.请稍后),
                    R.layout.xpopup_center_impl_loading,
                    LoadingPopupView.Style.Spinner,
                )
        loadingPopups =
            XPopup.Builder(requireContext())
                .isCenterHorizontal(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(true)
                .asLoading(
                    getString(R.string.请稍后),
                    R.layout.xpopup_center_impl_loading,
                    LoadingPopupView.Style.Spinner,
                )

        // Runs only for this device type: it queries the headset and prepares the device object.
        // For other devices leftVersion and rightVersion stay empty, so the silent version check
        // leaves isUpdater unchanged.
        if (Condition.isHave22Pro()) {
            sendCommand()
            createHmDevice()
            startConnect()
        }
        initObserver()
        okGetVersion(false)
    }

    /**
     * Copies the name and MAC of currentDevice into a new HmDevice. When currentDevice is null,
     * both values passed are null.
     */
    fun createHmDevice() {
        mHmDevice = HmDevice()
        Log.d("开始升级--->", currentDevice.toString())
        mHmDevice?.setDeviceName(currentDevice?.name)
        mHmDevice!!.setDeviceMAC(currentDevice?.address)
    }

    /**
     * Fills a BesServiceConfig with the SPP protocol and several flags, targeting mHmDevice. init
     * calls it after createHmDevice so that the config receives the built device.
     */
    private fun startConnect() {
        val besServiceConfig = BesServiceConfig()
        //配置协议
        besServiceConfig.setDeviceProtocol(DeviceProtocol.PROTOCOL_SPP)
        besServiceConfig.setUSER_FLAG(1)
        besServiceConfig.setImageSideSelection(0)
        //需要连接的hmdevice
        besServiceConfig.setDevice(mHmDevice)
        besServiceConfig.setTotaConnect(false)
        besServiceConfig.setCurUpgateType(1)
        besServiceConfig.setCurUser(1)
        besServiceConfig.setIsWithoutResponse(true)
    }

    /**
     * Observers use the fragment as lifecycle owner, so they stay active until onDestroy rather
     * than ending with the view.
     */
    private fun initObserver() {
        // isUnbind codes: 0 clears the pairing and update flags in MMKV and then calls
        // onUnbindSuccess on the main dispatcher. 1 and 2 each show why the unbind was refused and
        // close the spinner. Any other value is ignored.
        vm.isUnbind.observe(this) { type ->
            when (type) {
                0 -> {
                    MMKVUtils.putBoolean(MMKVConstant.PAIR_22_PRO, false)
                    MMKVUtils.putBoolean(MMKVConstant.UPDATE_22, false)
                    lifecycleScope.launch(Dispatchers.Main) {
                        onUnbindSuccess()
                    }
                }
                1 -> {
                    ToastUtil.showLong(requireContext(), getString(R.string.耳机已经解过绑))
                    if (loadingPopups.isShow) {
                        loadingPopups.dismiss()
                    }
                }

                2 -> {
                    ToastUtil.showLong(
                        requireContext(),
                        getString(R.string.不是耳机绑定的用户本人无法解绑),
                    )
                    if (loadingPopups.isShow) {
                        loadingPopups.dismiss()
                    }
                }
            }
        }
        // A null or empty device list is reported as a completed unbind. Otherwise the user picks
        // a device from a popup anchored on the list, and the choice comes back through
        // onTv22Click and its siblings.
        vm.list.observe(this) {
            if (it == null || it.isEmpty()) {
                ToastUtil.showLong(requireContext(), getString(R.string.解绑成功))
            } else {
                showMorePopup(binding.rc, it)
            }
        }

        // Fills the balance block when data arrives. The balance is divided by 100 with scale 2,
        // so 12345 is shown as 123.45. The unit label depends on AppUtil.languageType being
        // "zh-CN".
        pointVm.pointData.observe(this) {
            if (it != null) {
                binding.tvMChatName.text = String.format(getString(R.string.翻译耳机), "BrandSound01")
                if (AppUtil.languageType == "zh-CN") {
                    binding.pointTips.text = getString(R.string.元)
                } else {
                    binding.pointTips.text = getString(R.string.点)
                }
                binding.tvPoint.text =
                    SystemUtil.div(
                        it.balance,
                        100.0,
                        2,
                    ).toString()
                // Both dates go through SystemUtil.formatDateDay after conversion to Long and are
                // inserted into their format strings.
                binding.tvActivationTime.text =
                    String.format(
                        getString(R.string.激活日期),
                        SystemUtil.formatDateDay(it.activateTime.toLong()),
                    )
                binding.tvEndTime.text =
                    String.format(
                        getString(R.string.到期时间),
                        SystemUtil.formatDateDay(it.expireTime.toLong()),
                    )
            }
        }
    }

    /**
     * Anchors the device picker at tv, and the fragment itself receives the selection callbacks
     * through BottomSheetListener.
     */
    private fun showMorePopup(
        tv: View,
        data: List<String>,
    ) {
        val popupView =
            DeviceUnBindingXPopup(requireContext(), data)
                .apply { setBottomSheetListener(this@SettingFragment) }
        XPopup
            .Builder(requireContext())
            .watchView(tv)
            .atView(tv)
            .asCustom(popupView)
            .show()
    }

    /**
     * The nickname text and the avatar both open the account page. Logout is refused while
     * Config.availableNetwork is false.
     */
    private fun initOnClickListener() {
        binding.tvPhone.setOnClickListener {
            startActivity(Intent(context, AccountActivity::class.java))
        }
        binding.ivPhone.setOnClickListener {
            startActivity(Intent(context, AccountActivity::class.java))
        }
        binding.tvLogout.setOnClickListener {
            if (!Config.availableNetwork) {
                ToastUtil.showLong(context, R.string.网络异常)
            } else {
                // When fastClick() returns true the tap is dropped, so a quick double tap sends
                // only one logout request.
                if (fastClick()) return@setOnClickListener
                logoutThird()
            }
        }
        binding.layerPoint.setOnClickListener {
            startActivity(Intent(context, PointBalanceActivity::class.java))
        }
        binding.layerBase.setOnClickListener {
            startActivity(Intent(context, PayMenuActivity::class.java))
        }
    }

    // 查询设备状态、SN、版本和通话状态
    private fun sendCommand() {
        // Each query goes out as an EventBus post of a SendCommandBean. The replies come back as
        // AttrBean events handled by onTwsResp, so nothing here waits for them. The second
        // argument is a label that includes the command code in hex.
        EventBus.getDefault().post(
            SendCommandBean(
                SendCommand.GET_DEVICE_STATUS.value,
                "获取设备状态\n(" + Integer.toHexString(SendCommand.GET_DEVICE_STATUS.value) + ")",
            ),
        )
        EventBus.getDefault().post(
            SendCommandBean(
                SendCommand.GET_DEVICE_SN.value,
                "获取设备SN\n(" + Integer.toHexString(SendCommand.GET_DEVICE_SN.value) + ")",
            ),
        )
        EventBus.getDefault().post(
            SendCommandBean(
                SendCommand.GET_VERSION.value,
                "获取版本信息\r\n(" + Integer.toHexString(SendCommand.GET_VERSION.value) + ")",
            ),
        )
        EventBus.getDefault().post(
            SendCommandBean(
                SendCommand.GET_CALL_STATUS.value,
                "获取通话状态\n(" + Integer.toHexString(SendCommand.GET_CALL_STATUS.value) + ")",
            ),
        )
    }

    /**
     * Reads the saved UI language. An empty value or "auto" shows the auto label, and any other
     * value shows the app_lan string.
     */
    private fun initView() {
        val lan = CommSharedUtil.getInstance(context).getString("save_language_new")
        Log.d("界面语言-->", TextUtils.isEmpty(lan).toString())
        language =
            if (TextUtils.isEmpty(lan) || "auto" == lan) {
                getString(R.string.setting_language_auto)
            } else {
                getString(R.string.app_lan)
            }
        adapter = SettingAdapter()
        binding.rc.adapter = adapter
        adapter.setList(list())
        binding.rc.layoutManager = LinearLayoutManager(context)
        // 设置item的点击事件
        adapter.setOnItemClickListener { _, _, position ->
            itemOnclick(adapter.getItem(position))
        }

        // The header shows the nickname when one is set. Otherwise it shows the mobile number
        // without its first two characters, masked. An empty or null mobile leaves the text as
        // laid out.
        if (currentUser.nickname != null) {
            binding.tvPhone.text = currentUser.nickname
        } else {
            val res = currentUser.mobile
            if (res != null && res.isNotEmpty()) {
                // Example: "8612345678901" loses its first two characters to become "12345678901",
                // and masking then gives "123****8901".
                binding.tvPhone.text = maskPhoneNumber(res.substring(2))
            }
        }
        leftSn = MMKVUtils.getString("leftSn").toString()
        rightSn = MMKVUtils.getString("rightSn").toString()
        Log.d("通用设置--->", MMKVUtils.getBoolean(MMKVConstant.UPDATE_22).toString())
        // UPDATE_22 from MMKV sets both the adapter's update flag and isUpdater to the same value.
        if (MMKVUtils.getBoolean(MMKVConstant.UPDATE_22)) {
            adapter.setUpdate(true)
            isUpdater = true
        } else {
            adapter.setUpdate(false)
            isUpdater = false
        }
    }

    /**
     * Caps the list so it ends 20 dp above the logout button. For example, with the list top at
     * 300 px, the logout top at 1500 px and 20 dp equal to 60 px, the cap is 1140 px. A 1400 px
     * list is then limited to 1140 px and scrolls, while a 900 px list wraps its content.
     */
    private fun initRcvHeight() {
        Log.d("fragment", "initRcvHeight")
        val logoutMarginTop = DensityUtils.dp2px(requireContext(), 20f)
        val logoutTopLocationIntArray = IntArray(2)
        val rcTopLocationIntArray = IntArray(2)
        // Screen positions are only valid after layout. That is why this is called from onResume()
        // and after the list is rebuilt.
        // The positions and the measure are read after pending layout. UNSPECIFIED gives the
        // list's full content height, which is then compared with maxHeight.
        binding.rc.post {
            binding.rc.getLocationOnScreen(rcTopLocationIntArray)
            binding.tvLogout.getLocationOnScreen(logoutTopLocationIntArray)
            val maxHeight = logoutTopLocationIntArray[1] - logoutMarginTop - rcTopLocationIntArray[1]
            binding.rc.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED,
            )
            val rcHeight = binding.rc.measuredHeight
            val layoutParams = binding.rc.layoutParams
            // The cast requires the RecyclerView's parent to be a ConstraintLayout. Any other
            // parent would throw ClassCastException.
            val params = layoutParams as ConstraintLayout.LayoutParams
            if (rcHeight > maxHeight) {
                params.height = maxHeight
            } else {
                params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            }
            binding.rc.layoutParams = params
        }
    }

    /**
     * Builds the rows in display order from device and build flags, and changes nothing apart from
     * logging, so callers rebuild it after any flag or text change. Only the isHaveMchat branch
     * adds the offline package management, overlay permission, tariff inquiry and service and
     * support rows. Both branches add the two checklist rows only when Config.GOOGLE is false.
     */
    private fun list(): MutableList<MyItemText> {
        val list: MutableList<MyItemText> = ArrayList()

        if (Condition.isHaveMchat()) {
            list.add(
                MyItemText(
                    MyItemEnum.OFFLINE_PACKAGE_MANAGEMENT,
                    getString(R.string.离线包管理),
                    "",
                ),
            )
            list.add(
                MyItemText(
                    MyItemEnum.MULTILINGUAL,
                    getString(R.string.多语言),
                    language,
                ),
            )
            list.add(
                MyItemText(
                    MyItemEnum.SUSPENDED_WINDOW,
                    getString(R.string.悬浮窗权限),
                    tvCanOver,
                ),
            )

            list.add(
                MyItemText(
                    MyItemEnum.TARIFF_INQUIRY,
                    getString(R.string.高精资费查询),
                    "",
                ),
            )
            list.add(MyItemText(MyItemEnum.APPLY, getString(R.string.使用说明)))
            Log.d("language--->", language)
            list.add(
                MyItemText(
                    MyItemEnum.PRIVACY_POLICY,
                    getString(R.string.privacy_policy),
                    "",
                ),
            )
            list.add(
                MyItemText(
                    MyItemEnum.SERVICE_AGREEMENT,
                    getString(R.string.service_agreement),
                    "",
                ),
            )
            if (!Config.GOOGLE) {
                list.add(
                    MyItemText(
                        MyItemEnum.COLLECTION_CHECKLIST,
                        getString(R.string.个人信息清单),
                        "",
                    ),
                )
            }
            if (!Config.GOOGLE) {
                list.add(
                    MyItemText(
                        MyItemEnum.SDK_SHARING_CHECKLIST,
                        getString(R.string.SDK共享清单),
                        "",
                    ),
                )
            }
            // The offline translation row appears when any of these three device checks holds.
            if (Condition.isHave22Pro() || Condition.isHave19() || Condition.isHave80s()) {
                list.add(
                    MyItemText(
                        MyItemEnum.OFFLINE_TRANSLATION_PACKAGE,
                        getString(R.string.离线翻译包),
                        "",
                    ),
                )
            }
            list.add(MyItemText(MyItemEnum.FONT_SIZE, getString(R.string.字体大小), ""))
            // TWS_UNBIND is left out when isHave19 or isHave80s holds.
            if (!Condition.isHave19() && !Condition.isHave80s()) {
                list.add(
                    MyItemText(
                        MyItemEnum.TWS_UNBIND,
                        getString(R.string.耳机解绑),
                        "",
                    ),
                )
            }
            // The row text reflects isUpdater at build time, so callers set isUpdater before
            // rebuilding.
            if (Condition.isHave22Pro()) {
                list.add(
                    MyItemText(
                        MyItemEnum.HEAD_UPDATE,
                        getString(R.string.耳机升级),
                        getString(
                            if (isUpdater) R.string.发现新版本 else R.string.当前是最新版本,
                        ),
                    ),
                )
            }
            // SEX defaults to true, so the female-first text shows when nothing is stored.
            // showSpeedSex writes this key.
            list.add(
                MyItemText(
                    MyItemEnum.VOICE_ANNOUNCEMENTS,
                    getString(R.string.语音播报性别),
                    getString(if (MMKVUtils.getBoolean(MMKVConstant.SEX, true)) R.string.优先女声 else R.string.优先男声),
                ),
            )
            list.add(
                MyItemText(
                    MyItemEnum.CONTACT_US,
                    getString(R.string.联系我们),
                    "",
                ),
            )
            list.add(
                MyItemText(
                    MyItemEnum.FEEDBACK,
                    getString(R.string.意见反馈),
                ),
            )

            list.add(MyItemText(MyItemEnum.SERVICE_AND_SUPPORT, getString(R.string.服务与支持), ""))
            list.add(MyItemText(MyItemEnum.ABOUT_US, getString(R.string.about_us)))
        } else {
            // Same order as the branch above, without the rows that exist only in that branch.
            list.add(
                MyItemText(
                    MyItemEnum.MULTILINGUAL,
                    getString(R.string.多语言),
                    language,
                ),
            )
            list.add(MyItemText(MyItemEnum.APPLY, getString(R.string.使用说明)))
            Log.d("language--->", language)
            list.add(
                MyItemText(
                    MyItemEnum.PRIVACY_POLICY,
                    getString(R.string.privacy_policy),
                    "",
                ),
            )
            list.add(
                MyItemText(
                    MyItemEnum.SERVICE_AGREEMENT,
                    getString(R.string.service_agreement),
                    "",
                ),
            )
            if (!Config.GOOGLE) {
                list.add(
                    MyItemText(
                        MyItemEnum.COLLECTION_CHECKLIST,
                        getString(R.string.个人信息清单),
                        "",
                    ),
                )
            }
            if (!Config.GOOGLE) {
                list.add(
                    MyItemText(
                        MyItemEnum.SDK_SHARING_CHECKLIST,

                        getString(R.string.SDK共享清单),
                        "",
                    ),
                )
            }
            if (Condition.isHave22Pro() || Condition.isHave19() || Condition.isHave80s()) {
                list.add(
                    MyItemText(
                        MyItemEnum.OFFLINE_TRANSLATION_PACKAGE,
                        getString(R.string.离线翻译包),
                        "",
                    ),
                )
            }
            list.add(
                MyItemText(
                    MyItemEnum.FONT_SIZE,
                    getString(R.string.字体大小),
                    "",
                ),
            )
            // Uses the same device conditions as the branch above for the unbind, upgrade and
            // offline rows.
            if (!Condition.isHave19() && !Condition.isHave80s()) {
                list.add(MyItemText(MyItemEnum.TWS_UNBIND, getString(R.string.耳机解绑), ""))
            }
            if (Condition.isHave22Pro()) {
                list.add(
                    MyItemText(
                        MyItemEnum.HEAD_UPDATE,
                        getString(R.string.耳机升级),
                        getString(
                            if (isUpdater) R.string.发现新版本 else R.string.当前是最新版本,
                        ),
                    ),
                )
            }
            list.add(
                MyItemText(
                    MyItemEnum.VOICE_ANNOUNCEMENTS,
                    getString(R.string.语音播报性别),
                    getString(if (MMKVUtils.getBoolean(MMKVConstant.SEX, true)) R.string.优先女声 else R.string.优先男声),
                ),
            )
            list.add(MyItemText(MyItemEnum.CONTACT_US, getString(R.string.联系我们), ""))
            list.add(
                MyItemText(
                    MyItemEnum.FEEDBACK,
                    getString(R.string.意见反馈),
                ),
            )

            list.add(MyItemText(MyItemEnum.ABOUT_US, getString(R.string.about_us)))
        }

        return list
    }

    /**
     * Dispatches on the row type. Types without a branch fall into the empty else and do nothing.
     */
    private fun itemOnclick(type: MyItemText) {
        when (type.type) {
            MyItemEnum.APPLY -> { // 使用说明
                // For these device types the guide is a web page chosen by isCN() and then by
                // device, checked in the order written, so when several flags hold the first match
                // wins. Every other device opens InstructionsActivity.
                if (Condition.isHave22Pro()||Condition.isHaveTX06()|| Condition.isHave19() || Condition.isHave80s()||Condition.isHaveZ50()) {
                    Log.d("flow",Condition.isHaveZ50().toString());
                    var url = ""
                    url = if (!MultiLanguageUtil.isCN()) {
                        if (Condition.isHave22Pro()){
                            "https://www.help-center.example/help/iTourBuds/help.html?type=22Pro&lan=en"
                        }else if (Condition.isHave80s()||Condition.isHave19()){
                            "https://www.help-center.example/help/iTourBuds/help.html?type=80s&lan=en"
                        }else if (Condition.isHaveTX06()){
                            "https://www.help-center.example/help/iTourBuds/help.html?type=TX06&lan=en"
                        }else if (Condition.isHaveZ50()){
                            "https://www.help-center.example/help/iTourBuds/help.html?type=Z50S&lan=en"
                        }else{
                            "https://www.help-center.example/help/iTourBuds/help.html?lan=en"
                        }
                    } else {
                        if (Condition.isHave22Pro()){
                            "https://www.help-center.example/help/iTourBuds/help.html?type=22Pro&lan=cn"
                        }else if (Condition.isHave80s()||Condition.isHave19()){
                            "https://www.help-center.example/help/iTourBuds/help.html?type=80s&lan=cn"
                        }else if (Condition.isHaveTX06()){
                            "https://www.help-center.example/help/iTourBuds/help.html?type=TX06&lan=cn"
                        }else if (Condition.isHaveZ50()){
                            "https://www.help-center.example/help/iTourBuds/help.html?type=Z50S&lan=cn"
                        }else{
                            "https://www.help-center.example/help/iTourBuds/help.html?lan=cn"
                        }
                    }
                    startActivity(
                        Intent(
                            requireContext(),
                            WebViewActivity::class.java,
                        ).putExtra("title", getString(R.string.使用说明))
                            .putExtra("url", url),
                    )
                } else {
                    startActivity(Intent(requireContext(), InstructionsActivity::class.java))
                }
            }

            MyItemEnum.GENERAL_SETTINGS -> { // 通用设置
                startActivity(Intent(requireContext(), GeneralSettingsActivity::class.java))
            }

            MyItemEnum.FEEDBACK -> { // 意见反馈
                startActivity(Intent(requireContext(), FeedBackActivity::class.java))
            }

            MyItemEnum.ABOUT_US -> { // 关于我们
                startActivity(Intent(requireContext(), AboutUsActivity::class.java))
            }
            MyItemEnum.MULTILINGUAL -> {
                startActivity(Intent(requireContext(), MultilingualActivity::class.java))
            }
            MyItemEnum.PRIVACY_POLICY -> {
                val url =
                    if (!MultiLanguageUtil.isCN()) {
                        "https://www.help-center.example/budsPrivacy-en.html"
                    } else {
                        "https://www.help-center.example/budsPrivacy.html"
                    }
                startActivity(
                    Intent(
                        requireContext(),
                        WebViewActivity::class.java,
                    ).putExtra("title", getString(R.string.privacy_policy))
                        .putExtra("url", url),
                )
            }
            // The service agreement and service and support rows open the same page under the same
            // title.
            MyItemEnum.SERVICE_AGREEMENT, MyItemEnum.SERVICE_AND_SUPPORT -> {
                val url =
                    if (!MultiLanguageUtil.isCN()) {
                        "https://www.help-center.example/budsService-en.html"
                    } else {
                        "https://www.help-center.example/budsService.html"
                    }
                startActivity(
                    Intent(
                        requireContext(),
                        WebViewActivity::class.java,
                    ).putExtra("title", getString(R.string.service_agreement))
                        .putExtra("url", url),
                )
            }
            MyItemEnum.COLLECTION_CHECKLIST -> {
                startActivity(
                    Intent(
                        requireContext(),
                        CheckListInfoActivity::class.java,
                    ),
                )
            }
            MyItemEnum.SDK_SHARING_CHECKLIST -> {
                val url =
                    if (!MultiLanguageUtil.isCN()) {
                        "https://www.help-center.example/itourBudsSDK-en.html"
                    } else {
                        "https://www.help-center.example/itourBudsSDK.html"
                    }
                startActivity(
                    Intent(
                        requireContext(),
                        WebViewActivity::class.java,
                    ).putExtra("title", getString(R.string.SDK共享清单))
                        .putExtra("url", url),
                )
            }
            MyItemEnum.FONT_SIZE -> {
                startActivity(
                    Intent(
                        requireContext(),
                        FontSizeActivity::class.java,
                    ),
                )
            }
            // Unbinding needs the network. The three named device types first show a confirmation
            // through showUnBind with isSelect false. Any other device goes straight to
            // vm.headUnbindAll with no dialog.
            MyItemEnum.TWS_UNBIND -> { // 耳机解绑
                Log.d(
                    "耳机解绑--->",
                    "Condition.isHave22Pro() === ${Condition.isHave22Pro()} ;;;" +
                        " Condition.isHaveTX06() === ${Condition.isHaveTX06()}",
                )
                if (!Config.availableNetwork) {
                    ToastUtil.showLong(
                        requireContext(),
                        getString(R.string.网络异常),
                    )
                } else {
                    if (Condition.isHave22Pro()) {
                        showUnBind(false, "iTour 22 Pro")
                    } else if (Condition.isHaveTX06()){
                        showUnBind(false, "iTour TX06")
                    }else if (Condition.isHaveZ50()){
                        showUnBind(false, "Z50S Pro Max")
                    } else {
                        vm.headUnbindAll()
                    }
                }
            }
            // A set TWO_TX06 flag blocks the check. When Condition.isHave22Pro() holds, the device
            // is read again and okGetVersion runs with showToast true, so the result is either the
            // upgrade dialog or an up-to-date toast.
            MyItemEnum.HEAD_UPDATE -> {
                if (MMKVUtils.getBoolean(MMKVConstant.TWO_TX06)) {
                    ToastUtil.showLong(
                        requireContext(),
                        R.string.请不要同时连接两种蓝牙设备,
                    )
                    return
                }
                if (Condition.isHave22Pro()) {
                    currentDevice = HomeFragment.BluetoothDeviceSingleton.bluetoothDevice
                    okGetVersion()
                } else {
                    ToastUtil.showLong(
                        requireContext(),
                        R.string.请检查是否连接或配对,
                    )
                }
            }
            MyItemEnum.OFFLINE_TRANSLATION_PACKAGE,MyItemEnum.OFFLINE_PACKAGE_MANAGEMENT -> {
                // Opening the download page needs a non-empty access token. Without one, the user
                // is told the login expired and is sent to the login page.
                if (!currentUser?.accessToken.isNullOrEmpty()) {
                    OfflineDownloadActivity.startPage(requireContext(), TzService.NONE)
                } else {
                    ToastUtil.showLong(requireContext(), R.string.登录已过期)
                    SkipPageUtils.skipLogin2Page(requireContext())
                    return
                }
            }
            MyItemEnum.CONTACT_US -> {
                startActivity(
                    Intent(
                        requireContext(),
                        ContactUsActivity::class.java,
                    ),
                )
            }
            MyItemEnum.VOICE_ANNOUNCEMENTS -> {
                showSpeedSex()
            }
            MyItemEnum.TARIFF_INQUIRY -> {
                FeeInquiryActivity.startPage(requireContext())
            }
            // When overlay permission is already granted, the tap does nothing. Otherwise the
            // system page opens, and the launcher callback refreshes the row text on return.
            MyItemEnum.SUSPENDED_WINDOW -> {
                if (PermissionUtil.getInstance().isCanDrawOverlays(context)) {
                    return
                }
                openCanDrawOverlays.launch(PermissionUtil.getInstance().jumpCanDraw(context));
            }
            else -> {}
        }
    }

    // 获取最新版本信息
    private fun okGetVersion(showToast: Boolean = true) {
        // Posts a fixed device type to getLatestVersion. On success it stores the file name and
        // version, rebuilds otaUtils, compares the ear versions and picks release notes. A
        // response that is not ok shows a timeout toast. onError is empty. Exceptions inside the
        // handler, including requireActivity or requireContext failing after detach, are printed
        // and swallowed.
        val map: HashMap<String, String> = HashMap()
        val url = Config.getGateWay() + "iTourUser/getLatestVersion"
        map["type"] = "iTour22Pro_Headset"
        OkHttpClientManager.getInstance()._postBodyAsyn(url, map, object : OkHttpClientManager.ResultCallback<BaseData<LatestNewVersion>?>() {
            override fun onResponse(data: BaseData<LatestNewVersion>?) {
                if (data == null) return
                try {
                    if (data.ok()) {
                        latestUrl = data.data.fileName!!
                        versionNo = data.data.versionNo.toString()
                        latestVersion = StarrySkyUtil().getLatestVersion(latestUrl)
                        otaUtils = OtaUtils(requireActivity(), currentDevice, latestVersion, latestUrl, versionNo)
                        // Version choice: only left present uses left, only right present uses
                        // right, and both present uses left. For example, left 1.0.3, right empty
                        // and server 1.0.5 set isUpdater from isLatestVersion("1.0.3", "1.0.5")
                        // and twsVerSion to 1.0.3. When neither is present, isUpdater and
                        // twsVerSion keep their earlier values.
                        if (leftVersion.isNotEmpty() && rightVersion.isEmpty()) {
                            isUpdater = StarrySkyUtil().isLatestVersion(leftVersion, versionNo)
                            twsVerSion = leftVersion
                        }
                        if (rightVersion.isNotEmpty() && leftVersion.isEmpty()) {
                            isUpdater = StarrySkyUtil().isLatestVersion(rightVersion, versionNo)
                            twsVerSion = rightVersion
                        }
                        if (leftVersion.isNotEmpty() && rightVersion.isNotEmpty()) {
                            isUpdater = StarrySkyUtil().isLatestVersion(leftVersion, versionNo)
                            twsVerSion = leftVersion
                        }
                        // description is a JSON list of DescriptionBean. If no entry matches the
                        // current language or en-US, descriptionBean becomes null, and the dialog
                        // then falls back to the 请更新版本 string.
                        if (data.data.description != "") {
                            val description = data.data.description
                            if (description != null) {
                                val descriptions =
                                    GsonTools()
                                        .fromJsonList(
                                            description,
                                            DescriptionBean::class.java,
                                        )
                                // 先找当前语言的说明，没有则用英文
                                descriptionBean =
                                    descriptions.firstOrNull {
                                        it.lan == AppUtil.languageType
                                    }
                                if (descriptionBean == null) {
                                    descriptionBean =
                                        descriptions.firstOrNull {
                                            it.lan == "en-US"
                                        }
                                }
                            }
                        }
                        Log.d("耳机升级-->", isUpdater.toString())
                        // With showToast true the result is shown to the user. The silent path
                        // only notifies the adapter without rebuilding rows, so the HEAD_UPDATE
                        // text follows the new isUpdater only after the next list() call.
                        if (showToast) {
                            if (isUpdater) {
                                Log.d("耳机升级--->", descriptionBean?.content.toString())
                                showUpgrade(
                                    descriptionBean?.content ?: getString(R.string.请更新版本),
                                    twsVerSion, versionNo,
                                )
                            } else {
                                ToastUtil.showLong(
                                    requireContext(),
                                    getString(R.string.当前是最新版本) + "  " + twsVerSion,
                                )
                                Log.d("通用设置", "当前是最新版本")
                            }
                        } else {
                            adapter.notifyDataSetChanged()
                        }
                    } else {
                        ToastUtil.showLong(requireContext(), getString(R.string.请求超时))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(
                request: Request?,
                e: java.lang.Exception?,
            ) {
            }
        })
    }

    // 最新版本提示
    private fun showUpgrade(
        content: String,
        currentVersion: String,
        newVersion: String,
    ) {
        // Opens the upgrade dialog, and only clickType 1 continues. The checks run in this order:
        // ear positions from outCase, call, music, both ears at OutCase, and battery above 20 on
        // each ear. pexTips then handles storage permission and starts the upgrade.
        val dialog = UpgradeDialog.newInstanceTips(TipsType.UPGRADE, currentVersion, newVersion, content)
        dialog.setClickTipsSureListener(
            object : UpgradeDialog.ClickTipsSureListener {
                override fun clickSure(clickType: Int) {
                    if (clickType == 1) {
                        Log.d("耳机升级--->", "耳机位置--->$outCase")
                        Log.d("耳机升级--->", "是否有音乐播放--->$isMusic")
                        Log.d("耳机升级--->", "是否有通话--->$isCall")
                        // Positions are parsed again from the last stored reply on every confirm.
                        // With no stored reply they keep their old values, which start empty, so
                        // the OutCase check below fails.
                        outCase?.let { getEarPosition(it.toString()) }
                        if (isCall) {
                            ToastUtil.showLong(
                                requireContext(),
                                R.string.您正在通话中不能使用该服务,
                            )
                            return
                        } else if (isMusic) {
                            // With music playing, the user is asked to stop it and
                            // REGISTER_MUSIC_START is posted, and the upgrade does not start on
                            // this tap.
                            ToastUtil.showLong(
                                requireContext(),
                                R.string.请关闭音乐,
                            )
                            EventBus.getDefault().post(
                                SendCommandBean(
                                    SendCommand.REGISTER_MUSIC_START.value,
                                    "不再关注音乐状态\n(" + Integer.toHexString(SendCommand.REGISTER_MUSIC_START.value) + ")",
                                ),
                            )
                        } else {
                            EventBus.getDefault().post(
                                SendCommandBean(
                                    SendCommand.REGISTER_MUSIC_START.value,
                                    "不再关注音乐状态\n(" + Integer.toHexString(SendCommand.REGISTER_MUSIC_START.value) + ")",
                                ),
                            )
                            if (leftEarPosition == "OutCase" && rightEarPosition == "OutCase") {
                                Log.d("有没有找到耳机电量------>","yes")
                                // Battery is read from the same stored reply as the positions, so
                                // both checks use one snapshot.
                                outCase?.let { getElectricity(it.toString()) }
                                // Each ear needs more than 20%, e.g. 21 and 85 pass, but 20 and 85
                                // fail. A level that is empty or not numeric, for example when no
                                // battery reply has arrived, counts as too low.
                                if ((leftElectricity.toIntOrNull() ?: 0) <= 20 || (rightElectricity.toIntOrNull() ?: 0) <= 20) {
                                    ToastUtil.showLong(
                                        requireContext(),
                                        R.string.请保证两个耳机的电量都在百分之二十以上,
                                    )
                                } else {
                                    pexTips(content, currentVersion)
                                }
                            } else {
                                Log.d("左耳机状态--->", leftEarPosition)
                                Log.d("右耳机状态--->", rightEarPosition)
                                ToastUtil.showLong(
                                    requireContext(),
                                    R.string.请确保两只耳机都在连接,
                                )
                            }
                        }
                    }
                }
            },
        )
        dialog.show(requireActivity().supportFragmentManager, "耳机固件升级提示")
    }

    /**
     * count receives the release notes from showUpgrade. When storage permission is missing, a
     * confirm popup explains the need. On the first confirm, while pex_fileTranslate is false, the
     * flag is set and the upgrade starts. Later confirms open the app permission page instead, and
     * cancel does nothing. With permission already held, the upgrade starts at once.
     * connectLoading stays up until a FileDownEvent.
     */
    private fun pexTips(
        count: String,
        currentVersion: String,
    ) {
        if (!PermissionUtils.checkStoragePex(requireContext(),3)) {
            val content = getString(R.string.耳机固件升级请求权限)

            XPopup.Builder(requireContext())
                .atView(binding.rc)
                .watchView(binding.rc)
                .asConfirm(
                    getString(R.string.申请权限标题提示),
                    content,
                    getString(R.string.不允许),
                    getString(R.string.去开启),
                    {
                        if (!MMKVUtils.getBoolean("pex_fileTranslate", false)) {
                            MMKVUtils.putBoolean("pex_fileTranslate", true)
                            connectLoading.show()
                            otaUtils?.addPex(count)
                        } else {
                            PermissionUtil.getInstance().jumpPermissionPage(requireContext())
                        }
                    },
                    {},
                    false,
                ).show()
        } else {
            connectLoading.show()
            otaUtils?.addPex(count)
        }
    }

    // 获取电量
    private fun getElectricity(atrr: String) {
        // Takes the first pair in the text. For example, "左耳电量=85, 右耳电量=60" sets 85 and 60. \w+
        // takes letters, digits or underscore as they stand. With no match, both fields keep their
        // previous values.
        val pattern2 = Pattern.compile("左耳电量=(\\w+), 右耳电量=(\\w+)")
        val matcher2 = pattern2.matcher(atrr)

        if (matcher2.find()) {
            leftElectricity = matcher2.group(1) // 左耳电量
            rightElectricity = matcher2.group(2) // 右耳电量
            Log.d("左耳电量", leftElectricity)
            Log.d("右耳电量", rightElectricity)
        }
    }

    // 获取左右耳位置
    private fun getEarPosition(atrr: String) {
        // Same shape as getElectricity, but for the position keys. For example, "左耳位置=OutCase,
        // 右耳位置=InEar" sets OutCase and InEar, which then fails the check that both are OutCase.
        // With no match, the old values stay.
        val pattern2 = Pattern.compile("左耳位置=(\\w+), 右耳位置=(\\w+)")
        val matcher2 = pattern2.matcher(atrr)

        if (matcher2.find()) {
            leftEarPosition = matcher2.group(1)
            rightEarPosition = matcher2.group(2)
            Log.d("左耳位置", leftEarPosition)
            Log.d("右耳位置", rightEarPosition)
        }
    }

    // mask phone number
    private fun maskPhoneNumber(phoneNumber: String): String {
        // Strings under 11 characters come back unchanged. Otherwise indexes 3 to 6 become "****",
        // so "13812345678" gives "138****5678". Characters after index 6 are kept, so longer input
        // stays longer.
        if (phoneNumber.length < 11) {
            return phoneNumber
        }
        val sb = StringBuilder(phoneNumber)
        sb.replace(3, 7, "****")
        return sb.toString()
    }

    // 第三方退出登录
    private fun logoutThird() {
        // Refused while RTCConfig.is_calling is set. On a network error the local user is still
        // cleared and the login page opened. On any response, MQTT is torn down only when ok() is
        // true, but the local clear, the extra sign-out under Config.GOOGLE, the eligibility reset
        // and the jump to login always happen. Both paths finish the host activity.
        if (RTCConfig.is_calling) {
            ToastUtil.showLong(context, R.string.请先挂断电话)
            return
        }
        val map: HashMap<String, String> = HashMap()
        map["userName"] = currentUser.userName
        map["uid"] = currentUser.uid
        OkHttpClientManager.postBodyStringAsyn(
            Config.getGateWay() + "iTourHeadset/logout",
            map,
            object : OkHttpClientManager.ResultCallback<BaseData<Any>?>() {
                override fun onError(
                    request: Request?,
                    e: java.lang.Exception?,
                ) {
                    UserUtils.clear(currentUser.loginType)
                    SkipPageUtils.skipLogin2Params(requireContext())
                    KVManage.resetEligible()
                    requireActivity().finish()
                }

                override fun onResponse(data: BaseData<Any>?) {
                    if (data?.ok() == true) {
                        ITourBudsApplication.destroyMqtt()
                        MQTTHelper.getInstance().destruction()
                    }
                    UserUtils.clear(currentUser.loginType)
                    if (Config.GOOGLE) {
                        MMKVUtils.putBoolean(MMKVConstant.GoogleBindMobile, false)
                        LoginManager.getInstance().logOut()
                    }
                    KVManage.resetEligible()
                    SkipPageUtils.skipLogin2Params(context)
                    requireActivity().finish()
                }
            },
        )
    }

    /**
     * Undoes the EventBus registration made in init, so the subscribers below receive events until
     * the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * With no nickname, it uses the phone from the event rather than currentUser.mobile. As in
     * initView, the first two characters are dropped before masking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updatePhone(event: UpdatePhoneEvent) {
        if (currentUser.nickname != null) {
            binding.tvPhone.text = currentUser.nickname
        } else {
            val res = event.phone.substring(2)
            binding.tvPhone.text = maskPhoneNumber(res)
        }
    }

    /**
     * Sets the update flag on the adapter and on isUpdater, and then rebuilds the rows so that
     * HEAD_UPDATE shows the new text. It recomputes the list height after the rebuild.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateHard(event: SettingUpEvent) {
        Log.d("event", "settingupevent")
        if (event.isUpdate) {
            adapter.setUpdate(true)
            isUpdater = true
        } else {
            adapter.setUpdate(false)
            isUpdater = false
        }
        adapter.setNewData(list())
        initRcvHeight()
        adapter.notifyDataSetChanged()
    }

    /**
     * Only redraws the existing rows; their text is not rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEvent(event: AppUpdateEvent) {
        adapter.notifyDataSetChanged()
    }

    /**
     * Stores the new nickname on currentUser first. If the stored nickname is then null, the
     * header falls back to the masked mobile as in initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNikeName(event: UpdateNameEvent) {
        Log.d("修改昵称--->", currentUser.nickname.toString())
        currentUser.setNickname(event.remark)
        if (currentUser.nickname != null) {
            binding.tvPhone.text = event.remark
        } else {
            val res = currentUser.mobile
            if (res != null && res.isNotEmpty()) {
                binding.tvPhone.text = maskPhoneNumber(res.substring(2))
            }
        }
    }

    /**
     * Opens the confirmation for one device type. UnbindSureListener receives the type, isSelect
     * (true from the picker callbacks, false from the row tap) and this fragment.
     */
    private fun showUnBind(
        isSelect: Boolean,
        type: String,
    ) {
        val dialog = TextTipsDialog.newInstance(TipsType.SURE_TWS_UNBIND, type)
        dialog.setClickTipsSureListener(UnbindSureListener(type, isSelect, this))
        dialog.show(requireActivity().supportFragmentManager, "耳机解绑")
    }

    /**
     * Each picker callback checks the network before confirming, in the same way as the TWS_UNBIND
     * row tap.
     */
    override fun onTv22Click() {
        if (!Config.availableNetwork) {
            ToastUtil.showLong(requireContext(), R.string.网络异常)
            return
        }
        showUnBind(true, "iTour 22 Pro")
    }

    override fun onTv06Click() {
        if (!Config.availableNetwork) {
            ToastUtil.showLong(requireContext(), R.string.网络异常)
            return
        }
        showUnBind(true, "iTour TX06")
    }
    override fun onTvZ50sClick() {
        if (!Config.availableNetwork) {
            ToastUtil.showLong(requireContext(), R.string.网络异常)
            return
        }
        showUnBind(true, "Z50S Pro Max")
    }

    /**
     * Works on the reply's toString(). When both version keys are present, each raw value is
     * extracted, and a value equal to outCaseVersion becomes empty while any other is parsed from
     * hex. When both position keys are present, the reply is kept for showUpgrade and battery is
     * parsed now, while positions are parsed only on confirm.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTwsResp(resp: AttrBean) {
        if (resp.toString().contains("left version")&&resp.toString().contains("right version")){
            val leftVersions = StarrySkyUtil().extractSerialNumber(resp.toString(), "left version")
            val rightVersions = StarrySkyUtil().extractSerialNumber(resp.toString(), "right version")
            leftVersion = if (leftVersions == outCaseVersion) "" else StarrySkyUtil().parseHexVersion(leftVersions)
            rightVersion = if (rightVersions == outCaseVersion) "" else StarrySkyUtil().parseHexVersion(rightVersions)
        }
        if (resp.toString().contains("左耳位置")&&resp.toString().contains("右耳位置")){
            outCase = resp
            getElectricity(resp.toString())
        }
    }

    /**
     * Closes the upgrade spinner that pexTips opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dismissEvent(event: FileDownEvent) {
        if (connectLoading.isShow) connectLoading.dismiss()
    }

    /**
     * Recomputes the list height, refreshes the balance when isHaveMchat holds, and reapplies
     * visibility and rows through initMet. Row text that list() reads from MMKV, such as the voice
     * preference, is therefore current when the user returns from another page.
     */
    override fun onResume() {
        super.onResume()
        initRcvHeight()
        if (Condition.isHaveMchat()) {
            pointVm.getBalanceInfo()
        }
        initMet()
    }

    /**
     * Position 0 means male-first, setting SEX to false and BROADCAST_SEX to 1. Position 1 means
     * female-first, setting SEX to true and BROADCAST_SEX to 0. The rows are then rebuilt so that
     * VOICE_ANNOUNCEMENTS shows the choice.
     */
    private fun showSpeedSex() {
        val items = mutableListOf<String>()
        items.add(getString(R.string.优先男声))
        items.add(getString(R.string.优先女声))
        val dialog = ServerNodeDialog(items, "", false, true)
        dialog.setServiceNodeListener(
            object : ServerNodeDialog.ServiceNodeListener<String> {
                override fun nodeName(
                    selectNode: String,
                    position: Int,
                ) {
                    when (position) {
                        0 -> {
                            MMKVUtils.putBoolean(MMKVConstant.SEX, false)
                            MMKVUtils.putInt(MMKVConstant.BROADCAST_SEX, 1)
                        }

                        1 -> {
                            MMKVUtils.putBoolean(MMKVConstant.SEX, true)
                            MMKVUtils.putInt(MMKVConstant.BROADCAST_SEX, 0)
                        }
                    }
                    adapter.setList(list())
                }
            },
        )
        dialog.show(childFragmentManager, "性别选择")
    }

    /**
     * Scoped to this fragment, unlike vm. Because viewModels() is lazy, declaring it below its
     * first use in initObserver works.
     */
    private val pointVm: PointViewModel by viewModels()

    /**
     * Reapplies block visibility and rebuilds the rows when another page asks for a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: RefreshSettingEvent) {
        initMet()
    }

    /**
     * Text for the overlay permission row. It is empty until upTvOverUI runs early in init.
     */
    private var tvCanOver = ""
    /**
     * Registered while the fragment is being constructed, because the Activity Result API needs
     * registration before the fragment is created. On return from the overlay settings, the
     * callback refreshes the row text and rebuilds the list.
     */
    private val openCanDrawOverlays: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) {
            upTvOverUI()
            adapter.setList(list())
            adapter.notifyDataSetChanged()
        }

    /**
     * Chooses the enabled label when overlay permission is granted and the prompt label otherwise.
     * list() picks up the new value on its next call.
     */
    private fun upTvOverUI() {
        if (PermissionUtil.getInstance().isCanDrawOverlays(context)) {
            tvCanOver = getString(R.string.已开启)
        } else {
            tvCanOver = getString(R.string.去开启)
        }
    }

    /**
     * All three account blocks follow isHaveMchat, and the rows are rebuilt on every call.
     */
    private fun initMet() {
        binding.layerBase.visibility = if (Condition.isHaveMchat()) View.VISIBLE else View.GONE
        binding.layerTime.visibility = if (Condition.isHaveMchat()) View.VISIBLE else View.GONE
        binding.layerPoint.visibility =
            if (!Condition.isHaveMchat()) View.GONE else View.VISIBLE
        adapter.setList(list())
    }
}
