/*
 * Lists messaging apps as targets for a video-chat invite and opens ShareIMActivity with the
 * chosen app's title and SHARE_MEDIA name. init builds the list through getChannelList and wires
 * the adapter's click handler. When Condition.isHaveMchat() holds, a click stores the channel in
 * vmChannel and asks HomeViewModel for a quota; the serviceQuota observer then reads that channel
 * back and either opens the share screen or shows a balance dialog. The dialog can finish the
 * activity or open PointBalanceActivity. A main-thread TwsBoundEvent handler also closes the
 * screen when an event's serial matches.
 */
package com.raltevo.translatordevice.videocall.ui.activity

import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.databinding.ActivityChatChannelBinding
import com.raltevo.translatordevice.dialogs.PromptDialog
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.home.data.SHARE_MEDIA
import com.raltevo.translatordevice.home.event.TwsBoundEvent
import com.raltevo.translatordevice.home.viewmodel.HomeViewModel
import com.raltevo.translatordevice.payment.ui.PointBalanceActivity
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.videocall.adapter.ChatChannelAdapter
import com.raltevo.translatordevice.videocall.data.ChatChannel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatChannelActivity : BaseBindingActivity<ActivityChatChannelBinding>() {

    private val vm: HomeViewModel by viewModels()
    /**
     * Set only on the quota path, so the observer knows which channel the incoming quota belongs
     * to; it stays null when the share screen is opened directly.
     */
    private var vmChannel: ChatChannel? = null

    override fun createBinding(): ActivityChatChannelBinding {
        hasLayoutTop = true
        return ActivityChatChannelBinding.inflate(layoutInflater)
    }

    override fun init() {
        setTvTitle(R.string.开始音视频聊天)
        val chatChannelAdapter = ChatChannelAdapter(getChannelList())
        binding!!.mRecyclerView.layoutManager = LinearLayoutManager(this)
        binding!!.mRecyclerView.adapter = chatChannelAdapter
        // The item is cast to a nullable ChatChannel, so a null item at the clicked position makes
        // the click do nothing.
        chatChannelAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as ChatChannel?)?.let {
                // With this condition the share screen waits for a quota check; without it the
                // screen opens at once, passing the same two extras the observer passes: the title
                // and the enum name of shareMedia.
                if (Condition.isHaveMchat()) {
                    vmChannel = it
                    // The result comes back asynchronously through the serviceQuota observer
                    // below, not as a return value.
                    vm.getServiceQuota(LxService.MEETING.id())
                } else {
                    startActivity(
                        Intent(
                            this@ChatChannelActivity,
                            ShareIMActivity::class.java
                        ).putExtra("title", it.title)
                            .putExtra("shareMedia", it.shareMedia.name)
                    )
                }
            }
        }

        vm.serviceQuota.observe(this) {
            // The quota result is read back through vmChannel, which is cleared once handled, so a
            // value redelivered without a new selection is ignored; a non-positive quota
            // shows the balance prompt instead of opening the share screen.
            val channel = vmChannel ?: return@observe
            vmChannel = null
            if (it > 0) {
                startActivity(
                    Intent(this, ShareIMActivity::class.java)
                        .putExtra("title", channel.title)
                        .putExtra("shareMedia", channel.shareMedia?.name)
                )
            } else {
                showTipsText(TipsType.BALANCE_TIPS)
            }
        }
    }

    /**
     * All eight channels are built up front, but only those whose package is installed are added,
     * in the order checked below. The "other platforms" entry is always appended last, so the list
     * always has at least one row. For example, a Config.GOOGLE build with only WhatsApp and
     * Telegram installed yields [WhatsApp, Telegram, other].
     */
    private fun getChannelList(): MutableList<ChatChannel> {
        val channelList = mutableListOf<ChatChannel>()
        val wechatChannel = ChatChannel()
        wechatChannel.title = resources.getString(R.string.微信好友)
        wechatChannel.logo = R.drawable.icon_chat_wechat
        wechatChannel.shareMedia = SHARE_MEDIA.WEIXIN

        val whatsAppChannel = ChatChannel()
        whatsAppChannel.title = resources.getString(R.string.WhatsApp好友)
        whatsAppChannel.logo = R.drawable.icon_chat_whatsapp
        whatsAppChannel.shareMedia = SHARE_MEDIA.WHATSAPP

        val faceBookChannel = ChatChannel()
        faceBookChannel.title = resources.getString(R.string.Facebook好友)
        faceBookChannel.logo = R.drawable.icon_chat_face_messenger
        faceBookChannel.shareMedia = SHARE_MEDIA.FACEBOOK_MESSENGER

        val lineChannel = ChatChannel()
        lineChannel.title = resources.getString(R.string.Line好友)
        lineChannel.logo = R.drawable.icon_chat_line
        lineChannel.shareMedia = SHARE_MEDIA.LINE

        val telegramChannel = ChatChannel()
        telegramChannel.title = resources.getString(R.string.Telegram好友)
        telegramChannel.logo = R.drawable.icon_chat_telegram
        telegramChannel.shareMedia = SHARE_MEDIA.TELEGRAM

        val skypeChannel = ChatChannel()
        skypeChannel.title = resources.getString(R.string.Skype好友)
        skypeChannel.logo = R.drawable.icon_chat_other
        skypeChannel.shareMedia = SHARE_MEDIA.SKYPE

        // Shares the title and icon of skypeChannel and differs only in shareMedia; each of the
        // two is added only when its own package is installed.
        val skypeDomChannel = ChatChannel()
        skypeDomChannel.title = resources.getString(R.string.Skype好友)
        skypeDomChannel.logo = R.drawable.icon_chat_other
        skypeDomChannel.shareMedia = SHARE_MEDIA.SKYPE_DOMESTIC

        val otherChannel = ChatChannel()
        otherChannel.title = resources.getString(R.string.其他社交平台好友)
        otherChannel.logo = R.drawable.icon_chat_other
        otherChannel.shareMedia = SHARE_MEDIA.MORE

        if (Config.GOOGLE) {
            if (SystemUtil.isAppInstalled("com.tencent.mm", this)) // 微信
                channelList.add(wechatChannel)
            if (SystemUtil.isAppInstalled("com.whatsapp", this)) // WhatsApp
                channelList.add(whatsAppChannel)
            if (SystemUtil.isAppInstalled("com.facebook.orca", this)) // Facebook Messenger
                channelList.add(faceBookChannel)
            if (SystemUtil.isAppInstalled("jp.naver.line.android", this)) // line
                channelList.add(lineChannel)
            if (SystemUtil.isAppInstalled("org.telegram.messenger", this)) // telegram
                channelList.add(telegramChannel)
            if (SystemUtil.isAppInstalled("com.skype.raider", this)) // Skype.
                channelList.add(skypeChannel)
            if (SystemUtil.isAppInstalled("com.skype.rover", this)) // Skype.
                channelList.add(skypeDomChannel)
        } else {
            if (SystemUtil.isAppInstalled("com.tencent.mm", this)) {
                channelList.add(wechatChannel)
            }
        }
        channelList.add(otherChannel)
        return channelList
    }

    /**
     * Shows the VIDEO_CALL prompt only when PromptDialogManager says it should be shown. A confirm
     * with clickType 1 stores false for that tips type, so later calls skip the dialog.
     */
    private fun showTips() {
        if (PromptDialog.PromptDialogManager.shouldShowDialog(TipsType.VIDEO_CALL)) {
            val promptDailog = PromptDialog.newInstance(TipsType.VIDEO_CALL)
            promptDailog.setClickTipsSureListener(object : PromptDialog.ClickTipsSureListener {
                override fun clickSure(clickType: Int) {
                    if (clickType == 1) {
                        PromptDialog.PromptDialogManager.setDialogState(
                            this@ChatChannelActivity,
                            TipsType.VIDEO_CALL,
                            false
                        )
                    }
                }
            })
            promptDailog.setDialogParams(true)
            promptDailog.show(supportFragmentManager, "不再提示")
        }
    }

    /**
     * Used when the quota is zero or negative. clickType 0 closes this activity; clickType 1 opens
     * PointBalanceActivity and leaves this screen on the back stack. Any other value does nothing.
     */
    private fun showTipsText(tipsType: TipsType) {
        val promptDailog: TextTipsDialog = TextTipsDialog.newInstance(tipsType)
        promptDailog.setDialogParams(true)
        promptDailog.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(clickType: Int) {
                when (clickType) {
                    0 -> { //取消
                        finish()
                    }

                    1 -> { //加购
                        startActivity(Intent(this@ChatChannelActivity, PointBalanceActivity::class.java))
                    }
                }
            }
        })
        promptDailog.show(supportFragmentManager, "购买点数")
    }

    //绑定或断开
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun boundEvent(event: TwsBoundEvent) {
        // Closes the screen in two cases. The first is when the Condition.isHave22Pro() check
        // holds and the event serial equals either serial stored in MMKV under "leftSn" or
        // "rightSn". The second is when the Condition.isConnectMchat() check holds and the serial
        // is the literal "11". Any other event leaves the activity open.
        if (Condition.isHave22Pro() && (event.sn == MMKVUtils.getString("leftSn") || event.sn == MMKVUtils.getString("rightSn"))) {
            finish()
        } else if (Condition.isConnectMchat() && event.sn == "11") {
            finish()
        }
    }

}
