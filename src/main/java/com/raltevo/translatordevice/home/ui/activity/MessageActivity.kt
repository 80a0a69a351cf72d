/*
 * Shows a paged list of messages for the current MQTT uid, fetched from the gateway's headset
 * message endpoint, with pull-to-refresh and load-more. init sets up the adapter and, when the
 * network is available, installs the refresh listener and requests page 0; otherwise it only shows
 * a no-network layer. refreshData sends one page request, and its callback ends the matching
 * gesture, replaces or appends adapter data, and toggles the load-more and empty views. pageNum is
 * shared state between the listener and that callback. init also calls vm.updateUnread and relays
 * a true upUnread as a MessageUpdateEvent on the EventBus.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.BaseData
import com.raltevo.translatordevice.data.MessageData
import com.raltevo.translatordevice.databinding.ActivityMessageBinding
import com.raltevo.translatordevice.home.adapter.MessageAdapter
import com.raltevo.translatordevice.home.event.MessageUpdateEvent
import com.raltevo.translatordevice.home.viewmodel.HomeViewModel
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.socket.net.OkHttpClientManager
import okhttp3.Request
import org.greenrobot.eventbus.EventBus

class MessageActivity : BaseBindingActivity<ActivityMessageBinding>() {
    var adapter: MessageAdapter? = null
    /**
     * Zero-based page index sent as pageIndex; it is reset to 0 on refresh and advanced only after
     * a full page arrives.
     */
    private var pageNum = 0
    val PAGE_SIZE = 20
    var list: MutableList<MessageData?> = ArrayList<MessageData?>()
    private val vm: HomeViewModel by viewModels()

    override fun createBinding(): ActivityMessageBinding {
        hasLayoutTop = true
        return ActivityMessageBinding.inflate(layoutInflater)
    }

    override fun init() {
        setTvTitle(R.string.消息)
        vm.updateUnread()
        pageNum = 0
        adapter = MessageAdapter()
        binding.mRecyclerView.setAdapter(adapter)
        binding.mRecyclerView.setLayoutManager(LinearLayoutManager(this))
        // Without a network no listener is installed and no request is sent, so the list stays
        // empty behind layerWork.
        if (Config.availableNetwork) {
            initData()
            binding.refreshLayout.setEnableRefresh(true)
            // Load more starts off; the response callback turns it on only after a page of
            // PAGE_SIZE items.
            binding.refreshLayout.setEnableLoadMore(false)
            binding.refreshLayout.setEnableScrollContentWhenRefreshed(true)
            binding.refreshLayout.autoRefresh()
            refreshData(true)
        } else {
            binding.layerWork.visibility = View.VISIBLE
        }
        vm.upUnread.observe(this) {
            if (it == true) {
                //更新未读消息
                EventBus.getDefault().post(MessageUpdateEvent())
            }
        }
    }

    private fun initData() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Restarting at page 0 matters because a refresh response replaces the list
                // through setList rather than appending.
                pageNum = 0
                refreshData(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Uses the current pageNum, which the previous full-page response already
                // advanced.
                refreshData(false)
            }
        })
    }

    private fun refreshData(refresh: Boolean) {
        // The waiting popup is anchored to the RecyclerView through post, so it is shown from the
        // view's message queue rather than inline in this call.
        binding.mRecyclerView.post {
            getWaitPPW().showAsDropDown(binding.mRecyclerView)
        }

        val map: MutableMap<String?, String?> = HashMap<String?, String?>()
        map["pageIndex"] = pageNum.toString()
        map["pageSize"] = PAGE_SIZE.toString()
        map["uid"] = MQTTHelper.uid
        OkHttpClientManager.getInstance()
            ._postBodyAsyn(Config.getGateWay() + "iTourHeadset/headsetMessage", map,
                object : OkHttpClientManager.ResultCallback<BaseData<MutableList<MessageData>?>?>() {
                    // On failure the adapter data and pageNum stay unchanged; only the active
                    // gesture is finished and the popup dismissed.
                    override fun onError(request: Request?, e: Exception?) {
                        Log.d("消息列表1--->", e?.message.toString())
                        if (refresh)
                            binding.refreshLayout.finishRefresh()
                        else
                            binding.refreshLayout.finishLoadMore()

                        dismissPPW()
                    }

                    override fun onResponse(response: BaseData<MutableList<MessageData>?>?) {
                        // Only an empty first page hides the refresh layout; a null data list
                        // gives a null size, which is not 0, so it falls to the else branch.
                        if (refresh && response?.data?.size == 0) {
                            Log.d("消息页面--->", "response?.data?.size")
                            binding.layer.setVisibility(View.VISIBLE)
                            binding.refreshLayout.setVisibility(View.GONE)
                        } else {
                            Log.d("消息页面--->", "response?.data?.size   === " + response?.data?.size)
                            binding.layer.setVisibility(View.GONE)
                            if (refresh) {
                                binding.refreshLayout.finishRefresh()
                            } else {
                                binding.refreshLayout.finishLoadMore()
                            }
                            val data = response?.data
                            // With PAGE_SIZE 20, a page of 20 items enables load more and moves
                            // pageNum from 0 to 1; a page of 7 is shown but disables load more and
                            // leaves pageNum unchanged.
                            if ((data?.size ?: 0) >= PAGE_SIZE) {
                                if (refresh)
                                    adapter?.setList(data)
                                else
                                    if (data != null)
                                        adapter?.addData(data)
                                pageNum++
                                binding.refreshLayout.setEnableLoadMore(true)
                            } else {
                                if (refresh)
                                    adapter?.setList(data)
                                else
                                    if (data != null)
                                        adapter?.addData(data)
                                binding.refreshLayout.setEnableLoadMore(false)
                            }
                            binding.mRecyclerView.setVisibility(if (checkNotNull(adapter?.getItemCount()) > 0) View.VISIBLE else View.INVISIBLE)
                        }

                        // Runs after both branches, so visibility always follows the adapter's
                        // item count; checkNotNull relies on init having assigned the adapter
                        // before any request.
                        binding.mRecyclerView.setVisibility(if (checkNotNull(adapter?.getItemCount()) > 0) View.VISIBLE else View.INVISIBLE)
                        dismissPPW()
                    }
                })
    }

}
