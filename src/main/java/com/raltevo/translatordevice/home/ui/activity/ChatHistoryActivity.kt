/*
 * Searches locally stored support chat messages as the user types. When a match is tapped, it
 * posts that message's id on EventBus as a SearchRecord and closes. queryData loads the message
 * list and other data from SupportMsgDBHelper once at start. Each keystroke records the key,
 * toggles the clear icon and restarts a 550 ms timer, so loadData runs only after typing pauses.
 * loadData rebuilds loadList and msgPosition together from msgDataList and hands the matches to
 * the adapter.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.adapter.ChatHistoryAdapter
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.data.SupportData
import com.raltevo.translatordevice.databinding.ActivityChatHistoryBinding
import com.raltevo.translatordevice.event.SearchRecord
import com.raltevo.translatordevice.helper.SupportMsgDBHelper
import com.raltevo.translatordevice.home.data.FriendListData
import com.raltevo.translatordevice.mqtt.MQTTHelper
import org.greenrobot.eventbus.EventBus

class ChatHistoryActivity : BaseBindingActivity<ActivityChatHistoryBinding>(), TextWatcher {
    private lateinit var adapter: ChatHistoryAdapter
    /**
     * Main-looper handler that debounces searches; the same runnable instance is removed and
     * reposted, so only the latest key is searched.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private var msgDataList: List<SupportData?>? = ArrayList()
    private val loadList: MutableList<SupportData?> = ArrayList()
    /**
     * Indexes in msgDataList of the current matches, kept in step with loadList; the click
     * listener ignores taps while this list is empty.
     */
    private val msgPosition: MutableList<Int> = ArrayList()
    private var key = ""
    private var unionId: String = ""

    private val runnable = Runnable {
        loadData(key)
    }

    override fun createBinding(): ActivityChatHistoryBinding {
        hasLayoutTop = true
        return ActivityChatHistoryBinding.inflate(layoutInflater)
    }

    override fun init() {
        setTvTitle(R.string.查找聊天记录)
        initList()
        queryData()
        initListener()
        binding.edtKeyword.addTextChangedListener(this)
        binding.ivDelete.visibility = View.INVISIBLE
        // The first load runs after one second with the empty key, which lists every message with
        // non-empty content.
        mHandler.postDelayed(runnable, 1000)
    }

    private fun initList() {
        adapter = ChatHistoryAdapter(R.layout.item_chat_history, null)
        adapter.setOnItemClickListener { adapter, view, position ->
            if (msgPosition.size > 0) {
                val mFriendListData = FriendListData()
                mFriendListData.setType("1")
                val item = adapter.getItem(position)
                val msg_id = (item!! as SupportData).message_id
                Log.d("查找客服消息--->",msg_id)
                //隐藏键盘
                hideSoftKeyboard(binding.edtKeyword)
                EventBus.getDefault().post(SearchRecord(msg_id))
                finish()
            }
        }
        binding.mRcv.adapter = adapter
    }

    private fun queryData() {
        // unionId is the MQTT uid followed by a fixed digit string; it selects the records passed
        // to the adapter through setOther.
        unionId = "${MQTTHelper.uid}2019050811180000"
        //从数据库查询出数据
        adapter.setOther(SupportMsgDBHelper.getInstance().queryByUnionIdData(unionId))
        msgDataList = SupportMsgDBHelper.getInstance().getMsgList()
    }

    private fun initListener() {
        binding.ivDelete.setOnClickListener {
            if (binding.edtKeyword.getText().toString() != null) {
                binding.edtKeyword.setText("")
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        key = s.toString()
        if (key.length > 0) {
            binding.ivDelete.visibility = View.VISIBLE
        } else {
            binding.ivDelete.visibility = View.INVISIBLE
        }
        mHandler.removeCallbacks(runnable)
        //防止输入框连续输入
        mHandler.postDelayed(runnable, 550)
    }

    override fun afterTextChanged(s: Editable) {}

    /**
     * 加载消息数据
     */
    private fun loadData(key: String?) {
        binding.mRcv.visibility = View.VISIBLE
        loadList.clear()
        msgPosition.clear()
        // Only a non-empty message list is searched; a null or empty list hides the results view
        // instead.
        if (msgDataList != null && msgDataList!!.size > 0) {
            // Walks from the last message to the first, so matches appear in reverse of the stored
            // order.
            for (i in msgDataList!!.indices.reversed()) {
                val bean = msgDataList!![i]
                if (bean != null && !TextUtils.isEmpty(bean.content)) {
                    val text = bean.content
                    // An empty key is contained in every string, so with no input every message
                    // with content matches.
                    if (text.contains(key!!)) {
                        loadList.add(bean)
                        msgPosition.add(i)
                    }
                } else if (bean != null && !TextUtils.isEmpty(bean.content) && TextUtils.isEmpty(key)) {
                    loadList.add(bean)
                    msgPosition.add(i)
                }
            }
            if (loadList.size > 0) {
                adapter.setList(loadList)
            } else {
                // setList(null) clears the shown results when nothing matches.
                adapter.setList(null)
            }
        } else binding.mRcv.visibility = View.GONE
    }

}
