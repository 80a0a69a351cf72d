/*
 * Drives the home tab. init wires three two-column menu grids, the device header and the
 * observers. isConnectView redraws the header and menus from the Condition checks whenever init,
 * onResume or a device EventBus event runs. For an iTour 22 Pro already on Bluetooth,
 * requestConnect checks permissions, then connectDevice finds the bonded device and hands it to
 * the activity-scoped StarryViewModel. That view model's connect-state LiveData then closes the
 * connect dialog and refreshes the view. Menu taps go through itemOnclick, which maps each
 * MyItemEnum to the screen it opens. AttrBean replies fill the battery bars.
 */
package com.raltevo.translatordevice.ui.fragment

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.mirevel.baiguotong.common_utils.pex.PermissionType
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseFragment
import com.raltevo.translatordevice.data.MyItemEnum
import com.raltevo.translatordevice.data.MyItemText
import com.raltevo.translatordevice.databinding.FragmentHomeBinding
import com.raltevo.translatordevice.dialogs.ConnectDialog
import com.raltevo.translatordevice.event.MChatEvent
import com.raltevo.translatordevice.home.adapter.HomeAdapter
import com.raltevo.translatordevice.home.adapter.HomeBaseAdapter
import com.raltevo.translatordevice.home.adapter.HomeHighAdapter
import com.raltevo.translatordevice.home.event.ItourEightyEvent
import com.raltevo.translatordevice.home.event.Tex06Event
import com.raltevo.translatordevice.home.event.TwsConnectEvent
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent
import com.raltevo.translatordevice.home.event.Z50sEvent
import com.raltevo.translatordevice.home.ui.activity.ChatGptActivity
import com.raltevo.translatordevice.home.ui.activity.DoubleEarphoneActivity
import com.raltevo.translatordevice.home.ui.activity.InterpretActivity
import com.raltevo.translatordevice.home.ui.activity.OcrTranslateActivity
import com.raltevo.translatordevice.home.ui.activity.OfflineAsrActivity
import com.raltevo.translatordevice.home.ui.activity.OfflineDownloadActivity
import com.raltevo.translatordevice.home.ui.activity.OfflineTranslateActivity
import com.raltevo.translatordevice.home.ui.activity.SystemCallActivity
import com.raltevo.translatordevice.home.ui.activity.TalkActivity
import com.raltevo.translatordevice.home.ui.activity.VoipPhoneActivity
import com.raltevo.translatordevice.home.viewmodel.HomeViewModel
import com.raltevo.translatordevice.home.viewmodel.StarryViewModel
import com.raltevo.translatordevice.payment.vm.PointViewModel
import com.raltevo.translatordevice.twslibrary.attr.AttrBean
import com.raltevo.translatordevice.twslibrary.data.SendCommandBean
import com.raltevo.translatordevice.ui.activity.FindDeviceActivity
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.HomeListUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils

import common.velmevel.translate.base.TzService

import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Home tab: shows the connected earbuds (name, battery) and the feature menu built by HomeListUtil;
 * each menu item opens its screen. It keeps the SPP link to an iTour 22 Pro (through StarryViewModel)
 * and forwards SendCommandBean events to it.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>() {

    /**
     * Process-wide holder for the 22 Pro being linked. connectDevice sets it; a -1 connect state
     * or a TwsDisconnectEvent clears it back to null.
     */
    object BluetoothDeviceSingleton {
        var bluetoothDevice: BluetoothDevice? = null
    }

    internal val vm: HomeViewModel by viewModels()
    internal val pointVm: PointViewModel by viewModels()
    /**
     * vm and pointVm belong to this fragment, but starryVm is scoped to the activity, so the link
     * and its state are kept past this fragment's view.
     */
    private val starryVm: StarryViewModel by activityViewModels()

    /**
     * isConnectDialog stops connectDevice from opening a second ConnectDialog while the flag is
     * set.
     */
    var connectDialog: ConnectDialog? = null
    var isConnectDialog = false

    /**
     * All three adapters are set only in init, and isConnectView reads them, so isConnectView must
     * not run before init.
     */
    private lateinit var homeAdapter: HomeAdapter
    private lateinit var baseAdapter: HomeBaseAdapter
    private lateinit var highAdapter: HomeHighAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeBinding {
        hasLayoutTop = false
        return FragmentHomeBinding.inflate(inflater, container, false)
    }

    override fun init() {
        // The isRegistered check matters because EventBus throws when the same subscriber
        // registers twice, which would happen if init ran again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        homeAdapter = HomeAdapter()
        binding.rc.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rc.adapter = homeAdapter
        // Each grid resolves the tapped item through its own adapter, so all three grids share
        // itemOnclick.
        homeAdapter.setOnItemClickListener { _, _, position -> itemOnclick(homeAdapter.getItem(position)) }
        baseAdapter = HomeBaseAdapter()
        binding.rcBase.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rcBase.adapter = baseAdapter
        baseAdapter.setOnItemClickListener { _, _, position -> itemOnclick(baseAdapter.getItem(position)) }
        highAdapter = HomeHighAdapter()
        binding.rcHigh.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.rcHigh.adapter = highAdapter
        highAdapter.setOnItemClickListener { _, _, position -> itemOnclick(highAdapter.getItem(position)) }

        binding.ivCustome.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) { markReadAndShowCustomerService() }
        }
        binding.tvConnect.setOnClickListener {
            // With a 22 Pro on Bluetooth the button links to it directly. Otherwise it opens
            // FindDeviceActivity to pick a device.
            if (Condition.isBlueConnect22Pro()) {
                requestConnect()
            } else {
                startActivity(Intent(requireContext(), FindDeviceActivity::class.java))
            }
        }
        binding.layerList.setOnClickListener {
            startActivity(Intent(requireContext(), FindDeviceActivity::class.java))
        }

        vm.totalCustomServiceMsg.observe(viewLifecycleOwner) { total ->
            lifecycleScope.launch { showCustomerServiceBadge(total ?: 0) }
        }
        pointVm.pointData.observe(viewLifecycleOwner, FunctionObserver(EndTimeSaver))
        starryVm.getConnectState().observe(viewLifecycleOwner) { state ->
            Log.d("HomeFragment", "spp state $state")
            // Only 2 and -1 are handled; any other state is logged and changes nothing. Both
            // handled states close the connect dialog and redraw the header.
            when (state) {
                2 -> {
                    // the link is up: ask the earbuds for their status, serials, firmware and call state
                    starryVm.sendCommand()
                    lifecycleScope.launch { dismissConnectDialogThenUpdateView() }
                }
                -1 -> {
                    BluetoothDeviceSingleton.bluetoothDevice = null
                    lifecycleScope.launch { dismissConnectDialogThenUpdateView() }
                }
            }
        }

        // The header is drawn before any link exists. When the link state changes later, the
        // observer above redraws it.
        isConnectView()
        // The points balance is fetched only when the Mchat device is present. isConnectView uses
        // the same gate for the base and high grids.
        if (Condition.isHaveMchat()) {
            pointVm.getBalanceInfo()
        }
        // Opens the link at start only when a 22 Pro is on Bluetooth and starryVm holds no socket
        // yet, so an existing socket is reused rather than reopened.
        if (Condition.isBlueConnect22Pro() && starryVm.getSocket() == null) {
            requestConnect()
        }
    }

    override fun onResume() {
        super.onResume()
        // Both run on every return to the tab, so the badge and the device header pick up changes
        // made on other screens.
        vm.getCustomService()
        isConnectView()
    }

    /** Shows the connected device and rebuilds the menu for the devices present now. */
    fun isConnectView() {
        if (binding == null) return
        val name = connectedName()
        if (name != null) {
            binding.tvName.text = name
            binding.tvStatus.text = ""
            binding.ivHeat.setImageResource(R.drawable.icon_headset_connect)
            // Here the battery row is shown only for a 22 Pro; onTwsResp also makes it visible
            // once a battery reply arrives.
            binding.layerElectric.visibility = if (Condition.isHave22Pro()) View.VISIBLE else View.GONE
        } else {
            binding.tvName.text = ""
            binding.tvStatus.setText(R.string.尚未连接耳机)
            binding.ivHeat.setImageResource(R.drawable.icon_heat_disconnect)
            binding.layerElectric.visibility = View.GONE
        }
        // The main grid is refilled on every call, even when the devices present have not changed.
        homeAdapter.setList(HomeListUtil(requireContext()).list())
        val mchat = Condition.isHaveMchat()
        binding.rcBase.visibility = if (mchat) View.VISIBLE else View.GONE
        binding.tvBase.visibility = if (mchat) View.VISIBLE else View.GONE
        binding.rcHigh.visibility = if (mchat) View.VISIBLE else View.GONE
        binding.tvHigh.visibility = if (mchat) View.VISIBLE else View.GONE
        // When Mchat is absent, the base and high grids are only hidden; their adapters keep
        // whatever list they last had.
        if (mchat) {
            baseAdapter.setList(HomeListUtil(requireContext()).baseList())
            highAdapter.setList(HomeListUtil(requireContext()).highList())
        }
    }

    /**
     * The first matching device wins, so order matters. For example, a 22 Pro and a Z50S present
     * together show the 22 Pro name, and with no device the header shows the not-connected text.
     */
    private fun connectedName(): String? = when {
        Condition.isHave22Pro() -> getString(R.string.iTour22Pro)
        Condition.isHave80s() -> getString(R.string.iTour80s)
        Condition.isHave19() -> getString(R.string.iTour19)
        Condition.isHaveTX06() -> getString(R.string.iTourTX06)
        Condition.isHaveZ50() -> getString(R.string.iTourZ50S)
        Condition.isHaveMchat() -> "BrandSound01"
        else -> null
    }

    private fun requestConnect() {
        // Connects at once when the Bluetooth permissions are granted. Otherwise
        // HomeFragmentPermissionListener receives the outcome of the permission request.
        if (PermissionUtils.checkHomeBluetoothPex(requireContext())) {
            connectDevice()
        } else {
            PermissionUtils.requestHomeBluetoothPex(requireActivity(), HomeFragmentPermissionListener(this))
        }
    }

    /** Opens the SPP link to the bonded iTour 22 Pro that is connected now. */
    @SuppressLint("MissingPermission")
    fun connectDevice() {
        // Returns quietly, without showing any dialog, when there is no Bluetooth adapter or no
        // bonded device whose name contains "iTour 22 Pro".
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return
        val device = adapter.bondedDevices?.firstOrNull { it.name?.contains("iTour 22 Pro") == true } ?: return
        BluetoothDeviceSingleton.bluetoothDevice = device
        if (!isConnectDialog) {
            connectDialog = ConnectDialog()
            connectDialog?.show(childFragmentManager, "connect")
            isConnectDialog = true
        }
        // The outcome arrives through starryVm.getConnectState(), observed in init, not as a
        // return value here.
        starryVm.connect(device)
    }

    private fun itemOnclick(item: MyItemText) {
        val context = requireContext()
        // Several values share a target: both offline translation items open
        // OfflineTranslateActivity, and both telephone items open VoipPhoneActivity. Types not
        // listed do nothing.
        when (item.type) {
            MyItemEnum.SIMULTANEOUS_INTERPRETATION -> interpret("91", item.type)
            MyItemEnum.SIMULTANEOUS_INTERPRETATION_BASE -> interpret("1", item.type)
            MyItemEnum.SIMULTANEOUS_INTERPRETATION_HIGH -> interpret("31", item.type)
            MyItemEnum.CONFERENCE_TRANSCRIPTION, MyItemEnum.CONFERENCE_TRANSCRIPTION_BASE -> interpret("62", item.type)
            MyItemEnum.CONFERENCE_TRANSCRIPTION_HIGH -> interpret("42", item.type)
            MyItemEnum.TWS_CROSS -> interpret("94", item.type)
            // heda_type selects the TalkActivity mode: 0 for face to face, 1 for external mode.
            MyItemEnum.FACE_TO_FACE -> startActivity(Intent(context, TalkActivity::class.java).putExtra("heda_type", 0))
            MyItemEnum.EXTERNAL_MODE -> startActivity(Intent(context, TalkActivity::class.java).putExtra("heda_type", 1))
            MyItemEnum.DUAL_EARPHONES -> doubleEarphone(getString(R.string.双耳机对话))
            MyItemEnum.BILINGUAL_SIMULTANEOUS, MyItemEnum.EXTERNAL_MODE_HIGH -> doubleEarphone(getString(R.string.外放模式))
            MyItemEnum.AI_INTELL -> startActivity(Intent(context, ChatGptActivity::class.java))
            MyItemEnum.TELEPHONE_INTERPRETING, MyItemEnum.HIGH_TELEPHONE_INTERPRETING ->
                startActivity(Intent(context, VoipPhoneActivity::class.java))
            MyItemEnum.SYSTEM_CALL -> startActivity(Intent(context, SystemCallActivity::class.java))
            // If camera and audio are already granted, the listener is called with true directly.
            // Otherwise it gets the result of the permission request.
            MyItemEnum.VIDEO_CALL -> {
                val listener = VideoPermissionListener(this)
                if (PermissionUtils.checkPexCameraAndAudio(context)) {
                    listener.permissionResult(true)
                } else {
                    PermissionUtils.requestPex(requireActivity(), false, PermissionType.VIDEO_CALL) {
                        listener.permissionResult(it)
                    }
                }
            }
            MyItemEnum.PHOTO_TRANSLATION -> OcrTranslateActivity.startPage(context)
            MyItemEnum.OFFLINE_SIMULTANEOUS_INTERPRETING, MyItemEnum.OFFLINE_TRANSLATION ->
                OfflineTranslateActivity.startPage(context)
            MyItemEnum.OFFLINE_CONVERSATION -> OfflineAsrActivity.startPage(context)
            MyItemEnum.OFFLINE_TRANSLATION_PACKAGE -> OfflineDownloadActivity.startPage(context, TzService.NONE)
            else -> {}
        }
    }

    /** InterpretActivity reads SUBTYPE as "<service id>_<sub type>". */
    private fun interpret(serviceId: String, item: MyItemEnum) {
        // A Z50 takes precedence, even for service "94". For example, TWS_CROSS without a Z50
        // sends SUBTYPE "94_TWS_CROSS" and type "audio80", while other items send an empty type.
        val type = when {
            Condition.isHaveZ50() -> "z50"
            serviceId == "94" -> "audio80"
            else -> ""
        }
        startActivity(
            Intent(requireContext(), InterpretActivity::class.java)
                .putExtra("SUBTYPE", "${serviceId}_${item.name}")
                .putExtra("type", type)
        )
    }

    private fun doubleEarphone(title: String) {
        // type names the connected model for DoubleEarphoneActivity: 22 Pro is checked before
        // TX06, and any other device gives an empty string.
        val type = when {
            Condition.isHave22Pro() -> "iTour 22 Pro"
            Condition.isHaveTX06() -> "iTour  TX06"
            else -> ""
        }
        // autoTypeHear is true only for DUAL_EARPHONES, because the other two callers pass the
        // external-mode title.
        startActivity(
            Intent(requireContext(), DoubleEarphoneActivity::class.java)
                .putExtra("type", type)
                .putExtra("title", title)
                .putExtra("autoTypeHear", title == getString(R.string.双耳机对话))
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendCommand(command: SendCommandBean) {
        // Events may be posted from any thread; ThreadMode.MAIN delivers them on the main thread
        // before the command reaches starryVm.
        starryVm.sendCommand(command)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTwsConnect(event: TwsConnectEvent) {
        // The view refresh and dialog close run in a coroutine. The 22 Pro check runs right away,
        // the same check that ends init.
        lifecycleScope.launch { updateConnectViewThenDismissDialog() }
        if (Condition.isBlueConnect22Pro() && starryVm.getSocket() == null) {
            requestConnect()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTwsDisconnect(event: TwsDisconnectEvent) {
        starryVm.socketClose()
        BluetoothDeviceSingleton.bluetoothDevice = null
        lifecycleScope.launch { dismissConnectDialogThenUpdateView() }
        isConnectView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEighty(event: ItourEightyEvent) {
        isConnectView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTx06(event: Tex06Event) {
        isConnectView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onZ50s(event: Z50sEvent) {
        isConnectView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMChat(event: MChatEvent) {
        // A connect event goes through onChatConnected; a disconnect only redraws the header and
        // menus.
        if (event.isConnected) {
            lifecycleScope.launch { onChatConnected() }
        } else {
            isConnectView()
        }
    }

    /** Battery levels of both ears, from the headset's attribute replies. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTwsResp(resp: AttrBean) {
        if (binding == null) return
        // For example, a reply holding the two fields set to 80 and 75 fills the left bar with 80
        // and the right with 75. The groups are \w+, so a non-numeric value still shows as text
        // with "%" while its bar keeps the old value. A reply with no match changes nothing.
        val matcher = Pattern.compile("左耳电量=(\\w+), 右耳电量=(\\w+)").matcher(resp.toString())
        if (matcher.find()) {
            val left = matcher.group(1) ?: ""
            val right = matcher.group(2) ?: ""
            left.toIntOrNull()?.let { binding.leftProgress.progress = it }
            right.toIntOrNull()?.let { binding.rightProgress.progress = it }
            binding.textLeft.text = "$left%"
            binding.textRight.text = "$right%"
            binding.layerElectric.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // Subscriptions last until onDestroy, not until the view is destroyed.
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
