/*
 * Shows saved VoIP contacts that have a last message, newest first, and on a tap opens SMSActivity
 * with the contact and the type argument. initView rebuilds the whole list on first use and again
 * on every UpdateContactEvent or UpdateMessageVoIPEvent. Those events arrive on the main thread
 * while the fragment is registered with EventBus, between init and onDestroy.
 */
package com.raltevo.translatordevice.home.ui.fragment

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseFragment
import com.raltevo.translatordevice.databinding.FragmentDialListBinding
import com.raltevo.translatordevice.home.adapter.DialListAdapter
import com.raltevo.translatordevice.home.ui.activity.SMSActivity
import com.raltevo.translatordevice.voip.data.ContactVoIP
import com.raltevo.translatordevice.voip.db.ContactVoIPDBHelper
import com.raltevo.translatordevice.voip.event.UpdateContactEvent
import com.raltevo.translatordevice.voip.event.UpdateMessageVoIPEvent

import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DialListFragment : BaseFragment<FragmentDialListBinding>() {

    private var dialListAdapter: DialListAdapter? = null
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup): FragmentDialListBinding {
        return FragmentDialListBinding.inflate(layoutInflater)
    }

    private var type = "tws"

    override fun init() {
        // The guard matters because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun initView() {
        arguments?.let {
            type = requireArguments().getString("type").toString()
            Log.d("是否是星空物联--->", type)
        }
        val list: MutableList<ContactVoIP> = ArrayList()
        // A contact whose check throws is logged and skipped, and the rest are still read.
        for (contactVoIP in ContactVoIPDBHelper.getInstance().contactList) {
            try {
                if (contactVoIP.lastMsgVoIP != null) {
                    list.add(contactVoIP)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The adapter and its click listener are made once; later calls only replace its items.
        if (dialListAdapter == null) {
            dialListAdapter = DialListAdapter(sort(list))
            dialListAdapter!!.setOnItemClickListener { adapter, view, position ->
                val con = adapter.getItem(position) as ContactVoIP
                val intent = Intent(context, SMSActivity::class.java)
                intent.putExtra("contact", con)
                intent.putExtra("type", type)
                startActivity(intent)
            }
            binding.mRecyclerView.adapter = dialListAdapter
        }
        // An empty list shows the empty layout instead of rows.
        if (list.isNotEmpty()) {
            dialListAdapter!!.isUseEmpty = false
            dialListAdapter!!.setList(sort(list))
        } else {
            dialListAdapter!!.setEmptyView(R.layout.empty_discount)
            dialListAdapter!!.isUseEmpty = true
            dialListAdapter!!.setList(list)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateContactEvent(event: UpdateContactEvent?) {
        initView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMessageVoIP(messageVoIP: UpdateMessageVoIPEvent?) {
        initView()
    }

    /**
     * 根据时间排序
     */
    private fun sort(l: List<ContactVoIP>): List<ContactVoIP> {
        // The input is copied, so the caller's list is never reordered.
        var l = l
        l = ArrayList(l)
        try {
            if (l.size > 1) {
                Collections.sort(l) { contactVoIP, t1 ->
                    val t0 = contactVoIP.lastMsgVoIP?.timeStamp ?: "0"
                    val t2 = t1.lastMsgVoIP?.timeStamp ?: "0"
                    // This sorts in descending order: "200" against "100" gives a difference of
                    // 100 and returns -1, so the newer one comes first.
                    if (t0 == t2) {
                        0
                    } else if (t0.toLong() - t2.toLong() > 0) {
                        -1
                    } else {
                        1
                    }
                }
            }
        } catch (e: Exception) {
            // A timestamp that isn't a number makes toLong() throw; the error is printed and the
            // copy is returned as the sort left it.
            e.printStackTrace()
        }
        return l
    }
}
