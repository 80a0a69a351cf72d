/*
 * Lets the user pick a device to set up from two lists, and closes itself once a connection event
 * reports the state it waits for. The first list is filled at once from HomeListUtil and reports
 * taps through the FindDeviceClickCallBack methods this class implements. The second list is
 * filled from FindViewModel's LiveData after getFindListData2 is requested. A tap in either list
 * opens GoSettingActivity. EventBus registration in init is paired with unregistration in
 * onDestroy, and every subscriber method runs on the main thread.
 */
package com.raltevo.translatordevice.ui.activity

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityFindDeviceBinding
import com.raltevo.translatordevice.event.MChatEvent
import com.raltevo.translatordevice.find.data.FindData
import com.raltevo.translatordevice.find.vm.FindViewModel
import com.raltevo.translatordevice.home.adapter.Find2DeviceAdapter
import com.raltevo.translatordevice.home.adapter.FindDeviceAdapter
import com.raltevo.translatordevice.home.data.FindDeviceData
import com.raltevo.translatordevice.home.event.Tex06Event
import com.raltevo.translatordevice.home.event.TwsDisconnectEvent
import com.raltevo.translatordevice.home.event.Z50sEvent
import com.raltevo.translatordevice.home.listener.FindDeviceClickCallBack
import com.raltevo.translatordevice.utils.HomeListUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FindDeviceActivity : BaseBindingActivity<ActivityFindDeviceBinding>(), FindDeviceClickCallBack {
    private var adapter: FindDeviceAdapter? = null
    private var adapter2: Find2DeviceAdapter? = null
    private val vm by viewModels<FindViewModel>()

    override fun createBinding() = ActivityFindDeviceBinding.inflate(layoutInflater).apply { hasLayoutTop = true }

    override fun init() {
        // The isRegistered guard prevents EventBus from throwing for a subscriber registered twice
        // if init runs again.
        EventBus.getDefault().apply { if (!isRegistered(this@FindDeviceActivity)) register(this@FindDeviceActivity) }
        setTvTitle(R.string.产品选择)
        adapter = FindDeviceAdapter(this)
        adapter?.setList(HomeListUtil(this).findItourList())
        binding.rcv.adapter = adapter
        binding.rcv.layoutManager = LinearLayoutManager(this)

        adapter2 = Find2DeviceAdapter()
        binding.rcv2.adapter = adapter2
        binding.rcv2.layoutManager = LinearLayoutManager(this)
        // The request is made before observing. LiveData hands its latest value to an observer
        // once it becomes active, so data posted in between still reaches adapter2.
        vm.getFindListData2()
        val findListData = vm.findListData
        findListData.observe(this) { list -> adapter2?.setList(list) }

        adapter2?.let {
            // Items of the second list pass pictureOut, while taps on the first list
            // (onItemChildClick) pass icon instead. GoSettingActivity therefore gets one of the
            // two extras depending on the source list.
            it.setOnItemClickListener { adapter, view, position ->
                val item: FindData = adapter2!!.getItem(position)

                Log.d("点击跳转-->",item.title+" ;;; "+item.pictureOut)

                startActivity(Intent(this,GoSettingActivity::class.java)
                    .putExtra("name",item.title)
                    .putExtra("pictureOut",item.pictureOut)
                )
            }
        }

    }

    override fun onItemChildLongClick(position: Int, view: View?) {}

    /**
     * Called by FindDeviceAdapter, which received this activity as its callback. position indexes
     * the list set in init.
     */
    override fun onItemChildClick(position: Int) {
        Log.d("点击跳转-->","点击成功")
        val data: FindDeviceData = adapter?.getItem(position)!!

        startActivity(
            Intent(this,GoSettingActivity::class.java)
                .putExtra("name", data.name)
                .putExtra("icon", data.icon)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Tex06Event and Z50sEvent close the screen only when connect is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun tx06Event(event: Tex06Event) {
        if (event.connect) finish()
    }

    /*z50s*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun z50sEvent(event: Z50sEvent) {
        if (event.connect) finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: MChatEvent) {
        if (event.isConnected) finish()
    }

    /**
     * This overload has the opposite condition to the MChatEvent one: it closes the screen when
     * isConnected is false, whereas the MChatEvent handler closes it when isConnected is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disConnect(event: TwsDisconnectEvent) {
        if (!event.isConnected) finish()
    }
}
