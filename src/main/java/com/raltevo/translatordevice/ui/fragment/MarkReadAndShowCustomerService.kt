/*
 * Marks customer-service messages as read. Then, on the main thread, it hides the unread badge,
 * opens CustomerServiceActivity with a FriendListData whose type is "1", and posts a
 * HomeMessageEvent.
 */
package com.raltevo.translatordevice.ui.fragment

import android.view.View

import com.raltevo.translatordevice.event.HomeMessageEvent
import com.raltevo.translatordevice.helper.SupportMsgDBHelper
import com.raltevo.translatordevice.home.data.FriendListData
import com.raltevo.translatordevice.home.ui.activity.CustomerServiceActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

//查看客服消息
internal suspend inline fun HomeFragment.markReadAndShowCustomerService() {
    // This runs on the caller's coroutine context, before the switch to the main thread.
    SupportMsgDBHelper.getInstance().setRead()
    // The view change, the activity launch and the event post all need the main thread.
    withContext(Dispatchers.Main) {
        binding.ivCustomeNum.visibility = View.GONE
        val friendListData = FriendListData()
        friendListData.type = "1"
        // A newly built activity instance is used here only to call newIntent, which builds the
        // launch intent.
        startActivity(
            CustomerServiceActivity().newIntent(
                this@markReadAndShowCustomerService.requireContext(),
                friendListData
            )
        )
        EventBus.getDefault().post(HomeMessageEvent())
    }
}
