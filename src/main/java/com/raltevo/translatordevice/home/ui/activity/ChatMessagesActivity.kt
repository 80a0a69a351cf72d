/*
 * Shows the chat details screen with the saved avatar from MMKV, an entry that opens
 * ChatHistoryActivity and closes this screen, and a delete entry that asks for confirmation in a
 * popup. Confirming removes all support messages through SupportMsgDBHelper and posts
 * SupportInfoUpdate on EventBus so that receivers can refresh.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityChatMessagesBinding
import com.raltevo.translatordevice.event.SupportInfoUpdate
import com.raltevo.translatordevice.helper.SupportMsgDBHelper
import com.raltevo.translatordevice.utils.ImageUtils
import com.raltevo.translatordevice.utils.MMKVUtils
import org.greenrobot.eventbus.EventBus

class ChatMessagesActivity : BaseBindingActivity<ActivityChatMessagesBinding>() {
    override fun createBinding(): ActivityChatMessagesBinding {
        hasLayoutTop = true
        return ActivityChatMessagesBinding.inflate(layoutInflater)
    }
    override fun init() {
        ImageUtils.showHeadImage(this, MMKVUtils.getString("avatar"), "", findViewById<ImageView>(R.id.iv_detail_head))
        setTvTitle(R.string.聊天详情)
        binding.chatDetails.setOnClickListener(View.OnClickListener {
            startActivity(Intent(this, ChatHistoryActivity::class.java))
            finish()
        })
        binding.chatDelete.setOnClickListener(View.OnClickListener {
            getTipsPPW(getString(R.string.是否删除)) { view1: View? ->
                SupportMsgDBHelper.getInstance().deleteAll()
                EventBus.getDefault().post(SupportInfoUpdate())
            }.showAsDropDown(binding.chatDelete)
        })
    }

    override fun finish() {
        super.finish()
    }
}
