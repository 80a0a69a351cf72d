/*
 * Shows the message and call history with one contact, keeps that contact's language pair stored
 * in the database, and sets up a text translator for the pair. init reads the "type" and "contact"
 * extras, picks mLxService, registers with EventBus, works out lanFrom and lanTo, asks for the
 * supported languages, builds the list and starts the translator; onDestroy unregisters. The
 * shared fields lanFrom, lanTo and mContact are changed by the language swap and by the EventBus
 * subscribers, which then rerun showLanguage and initTranslate. The rows are re-read from
 * MessageVoIPDBHelper through msgList. Taps dial or open call details, and long presses delete a
 * message together with its linked call record and audio file.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.data.LanguageData
import com.raltevo.translatordevice.databinding.ActivitySmsactivityBinding
import com.raltevo.translatordevice.home.db.CallMsgDBHelper
import com.raltevo.translatordevice.home.db.CallRecordDBHelper
import com.raltevo.translatordevice.home.event.LanguageTypeEvent
import com.raltevo.translatordevice.home.event.UpdateContactVoIP
import com.raltevo.translatordevice.home.translate.data.BillingStatus
import com.raltevo.translatordevice.home.translate.data.StateResult
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.StateResultListener
import com.raltevo.translatordevice.utils.BGTTranslate
import com.raltevo.translatordevice.utils.LanCacheUtils
import com.raltevo.translatordevice.utils.LanguageDataDaoUtil
import com.raltevo.translatordevice.utils.UserUtils
import com.raltevo.translatordevice.voip.adapter.SMSAdapter
import com.raltevo.translatordevice.voip.data.CallState
import com.raltevo.translatordevice.voip.data.ContactVoIP
import com.raltevo.translatordevice.voip.data.MessageVoIP
import com.raltevo.translatordevice.voip.db.ContactVoIPDBHelper
import com.raltevo.translatordevice.voip.db.LastMsgVoIPDBHelper
import com.raltevo.translatordevice.voip.db.MessageVoIPDBHelper
import com.raltevo.translatordevice.voip.event.UpdateContactEvent
import com.raltevo.translatordevice.voip.event.UpdateMessageVoIPEvent
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SMSActivity : BaseBindingActivity<ActivitySmsactivityBinding>() {

    private var smsAdapter: SMSAdapter? = null

    private var mContact: ContactVoIP? = null

    /**
     * Set by the supportLanguage callback. showLanguage dereferences it with !!, and initTranslate
     * only builds a translator once it holds at least one entry.
     */
    private var languageDataList: List<LanguageData>? = null

    private var linearLayoutManager: LinearLayoutManager? = null

    /**
     * lanFrom and lanTo are the current pair of codes. Each change is copied into mContact's
     * lanFromCode and lanToCode before the contact is saved.
     */
    private var lanFrom: String? = null

    private var lanTo: String? = null

    private var textTranslate: ITranslate? = null

    private val UPDATE_TEXT = 1
    private val TAG = "SMSActivity"

    /**
     * Replaced in init from the extras. "tws" selects VOIP_TELEPHONE_TRANSLATION and
     * VoipPhoneActivity, and any other value selects VOIPCALLER and DialActivity.
     */
    private var type = "tws"

    /**
     * Built while the activity is constructed, so UPDATE_TEXT runs showLanguage on that thread's
     * looper, whichever thread sent the message.
     */
    private val handler = Handler(Handler.Callback { msg ->
        if (msg.what == UPDATE_TEXT) {
            showLanguage()
        }
        true
    })

    override fun createBinding(): ActivitySmsactivityBinding {
        hasLayoutTop = true

        return ActivitySmsactivityBinding.inflate(layoutInflater)
    }

    override fun init() {
        // Callers must supply a "type" extra, because a missing one throws here through !!.
        type = intent.getStringExtra("type")!!

        if (TextUtils.equals(type, "tws")) {
            mLxService = LxService.VOIP_TELEPHONE_TRANSLATION
        } else {
            mLxService = LxService.VOIPCALLER
        }

        EventBus.getDefault().register(this)

        mContact = intent.getParcelableExtra("contact")
        // Without a contact the screen closes before any list, language or translator setup.
        if (mContact == null) {
            finish()
            return
        }

        // A null or empty stored source code falls back to "en-US".
        lanFrom = if (TextUtils.isEmpty(mContact!!.lanFromCode)) {
            "en-US"
        } else {
            mContact!!.lanFromCode
        }
        // Reading lanToCode can write a fallback target code back into the contact row.
        lanTo = lanToCode

        // The getter is read only for its side effect, which starts the language lookup.
        supportLanguage

        initView()

        initTranslate()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault()
            .unregister(this)
    }

    /**
     * Scans the list once, counting matches for lanFrom and lanTo, and sets the labels when the
     * count reaches 2. With "en-US" to "ja-JP", each code adds one to size. When lanFrom equals
     * lanTo, one entry adds two. If either code is absent, no labels are set, though the one match
     * found is still stored.
     */
    private fun showLanguage() {
        var size = 0
        for (data in languageDataList!!) {
            if (data.code == lanFrom) {
                fromLanData = data
                size++
            }
            if (data.code == lanTo) {
                toLanData = data
                size++
            }
            if (size == 2) {
                setLanguageText()
                break
            }
        }

    }

    /**
     * Uses the contact's lanToCode if it is non-null, otherwise the user's imSpeechLang. Only when
     * the fallback differs from the stored value is it saved. Example: stored null and
     * imSpeechLang "ja-JP" gives "ja-JP", and the contact is updated with it. If both are null,
     * nothing is written.
     */
    private val lanToCode: String?
        private get() {
            val code =
                if (mContact!!.lanToCode != null) mContact!!.lanToCode else UserUtils.getCurrent().imSpeechLang
            if (code != mContact!!.lanToCode) {
                mContact!!.lanToCode = UserUtils.getCurrent().imSpeechLang
                ContactVoIPDBHelper.getInstance()
                    .update(mContact)
            }
            return code
        }

    /**
     * The previous translator is closed first. When both codes are equal, no new one is built, and
     * the closed instance stays in textTranslate.
     */
    private fun initTranslate() {
        textTranslate?.close()
        if (lanFrom == lanTo) {
            return
        }
        if (languageDataList != null && !languageDataList!!.isEmpty()) {
            textTranslate = BGTTranslate.getTranslate()
            textTranslate!!.setResultListener(object : StateResultListener() {
                override fun onResult(result: StateResult?) {
                    super.onResult(result)
                    if (result != null) {
                        // Each non-null result moves billing to START.
                        textTranslate!!.updateBilling(BillingStatus.START)
                    }
                }
            })
            // The params are built with lanTo first and lanFrom second.
            textTranslate!!.init(buildParams(lanTo, lanFrom, LxService.TEXT))
        }
    }

    /**
     * Asks for the languages of mLxService. The callback checks them with checkInterNational
     * against the current fromLanData and toLanData, stores the list and shows the labels. When
     * that check reports an update, it queues UPDATE_TEXT for a second label pass.
     */
    private val supportLanguage: Unit
        private get() {
            LanguageDataDaoUtil.getInstance()
                .getLanguageByService(
                    mLxService
                ) { languageDatas ->
                    val isUpdate = LanCacheUtils.getInstance()
                        .checkInterNational(
                            mLxService, languageDatas, fromLanData, toLanData
                        )
                    languageDataList = languageDatas
                    showLanguage()
                    Log.d("电话翻译", "getSupportLanguage lanTo==" + lanTo + ";;lanFrom=" + lanFrom)
                    if (isUpdate) {
                        handler.sendEmptyMessage(UPDATE_TEXT)
                    }
                }
        }

    private fun initView() {
        topBinding.ivRight.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.text_title_bar))

        setIvRight(R.drawable.call_alt_start_default)

        // The adapter starts with the rows stored for this contact when the view is built.
        smsAdapter = SMSAdapter(msgList)
        linearLayoutManager = LinearLayoutManager(this)

        binding!!.mRecyclerView.layoutManager = linearLayoutManager
        binding!!.mRecyclerView.adapter = smsAdapter

        // Moves to the newest row. An empty list gives -1, which smoothMoveToPosition ignores.
        smoothMoveToPosition(smsAdapter!!.data.size - 1)

        // A msgState of "2" becomes "4" and is saved. A msgType "1" row opens call details by
        // callRecordId when it was Answered; otherwise it dials, which closes this screen.
        smsAdapter!!.setOnItemClickListener Click@{ adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
            val item = adapter.getItem(position) as MessageVoIP?
            if (item != null && "2" == item.msgState) {
                item.msgState = "4"
                MessageVoIPDBHelper.getInstance().update(item)
                smsAdapter!!.notifyDataSetChanged()
            }

            if (item != null && item.msgType.equals("1")) {
                if (item.callState.equals(CallState.Answered.name)) {
                    startActivity(
                        Intent(mContext, CallRecordDetailActivity::class.java).putExtra(
                            "MessageVoIP",
                            item.callRecordId
                        ).putExtra("type", type)
                    )
                } else {
                    dial(item.number)
                }
            }
        }

        smsAdapter!!.setOnItemLongClickListener Long@{ adapter: BaseQuickAdapter<*, *>, view: View?, position: Int ->
            showDelete(adapter.getItem(position) as MessageVoIP, position)
            // Returning true consumes the long press.
            true
        }

        setTitle()
    }

    /**
     * Asks for confirmation in a popup below the title, then deletes the message row and removes
     * it from the adapter at pos. For msgType "1" it also deletes the call record, its call
     * messages and its audio file. Any exception is printed and swallowed, so the steps already
     * done are not undone.
     */
    private fun showDelete(msg: MessageVoIP, pos: Int) {
        getTipsPPW(
            getString(R.string.确认删除)
        ) { v: View? ->
            try {
                MessageVoIPDBHelper.getInstance()
                    .delMsgById(msg.id)
                smsAdapter!!.removeAt(pos)

                if (msg.msgType.equals("1")) {
                    // Look up the record before deleting it so its audio file can be removed
                    val record =
                        CallRecordDBHelper.getInstance()
                            .queryById(
                                msg.callRecordId
                            )
                    CallRecordDBHelper.getInstance()
                        .deleteById(msg.callRecordId)
                    CallMsgDBHelper.getInstance()
                        .deleteByCallId(msg.callRecordId)

                    // The record is read before its row is deleted. A missing record throws here
                    // and ends in the catch.
                    val recordFileTmp = File(record.recordFile)
                    if (recordFileTmp.exists()) {
                        recordFileTmp.delete()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.showAsDropDown(tvTitle)
    }

    private fun setTitle() {
        setTvTitle(mContact!!.number)
    }

    /**
     * Marks the messages read each time the screen comes to the front.
     */
    override fun onResume() {
        super.onResume()
        updateRead()
    }

    /**
     * Each "0" isRead becomes "1" and is saved. Only when at least one row changed is this
     * number's last-message entry marked read.
     */
    private fun updateRead() {
        val msgs = msgList
        if (msgs != null && !msgs.isEmpty()) {
            var isUpdate = false
            for (msg in msgs) {
                if (msg!!.isRead == "0") {
                    msg.isRead = "1"
                    MessageVoIPDBHelper.getInstance()
                        .update(msg)
                    isUpdate = true
                }
            }
            if (isUpdate) {
                LastMsgVoIPDBHelper.getInstance()
                    .allRead(mContact!!.number)
            }
        }
    }

    /**
     * Posts the contact before leaving. "tws" opens VoipPhoneActivity with the contact and type,
     * other types open DialActivity with only the contact, and finish closes this screen.
     */
    private fun dial(number: String?) {
        EventBus.getDefault().post(UpdateContactVoIP(mContact))

        if (type == "tws") {

            startActivity(
                Intent(this, VoipPhoneActivity::class.java).putExtra(
                    "contact",
                    mContact
                ).putExtra("type", type)
            )
            Log.d("processIntent===", "\$contact发送到voip$mContact")
        } else {
            startActivity(
                Intent(this, DialActivity::class.java).putExtra(
                    "contact",
                    mContact
                )
            )
        }
        finish()
    }

    /**
     * Runs a new query on every read.
     */
    private val msgList: MutableList<MessageVoIP>
        private get() = MessageVoIPDBHelper.getInstance()
            .queryByContact(mContact)

    /**
     * A fast repeat click returns early. Otherwise the two codes are swapped, saved on the
     * contact, and the labels and translator are rebuilt. false is returned on both paths.
     */
    override fun exchangeLanguage(): Boolean {
        if (fastClick()) {
            return false
        }
        val temp = lanFrom
        lanFrom = lanTo
        lanTo = temp
        mContact!!.lanFromCode = lanFrom
        mContact!!.lanToCode = lanTo
        ContactVoIPDBHelper.getInstance()
            .insert(mContact)

        showLanguage()
        initTranslate()
        return false
    }

    override fun onIvRightClick() {
        // The right icon, like the right text, ends in dial for the contact's number.
        super.onTvRightClick()
        val number: String = mContact!!.number
        dial(number)
    }

    /**
     * With rows 3 to 8 visible: n=2 jumps row 2 to the top, n=5 smoothly scrolls by the top of
     * child 2, and n=12 jumps.
     */
    private fun smoothMoveToPosition(n: Int) {
        if (n < 0) {
            return
        }
        val firstItem = linearLayoutManager!!.findFirstVisibleItemPosition()
        val lastItem = linearLayoutManager!!.findLastVisibleItemPosition()
        if (n <= firstItem) {
            if (n >= 0) {
                linearLayoutManager!!.scrollToPositionWithOffset(n, 0)
            }
        } else if (n <= lastItem) {
            val top = binding!!.mRecyclerView.getChildAt(n - firstItem).top
            // Scrolls the list by that child's top so row n moves up into view.
            binding!!.mRecyclerView.smoothScrollBy(0, top)
        } else {
            linearLayoutManager!!.scrollToPositionWithOffset(n, 0)
        }
    }


    /**
     * Acts only on events for this screen's service id that carry data. This subscriber has no
     * MAIN thread mode, so the labels are refreshed through handler. The contact is saved even
     * when type is neither "FROM" nor "TO".
     */
    @Subscribe
    fun onLanguageEvent(event: LanguageTypeEvent) {
        if (event.choice == mLxService.id() && event.data != null) {
            if (event.type.equals("FROM")) {
                lanFrom = event.data.code
            } else if (event.type.equals("TO")) {
                lanTo = event.data.code
            }
            mContact!!.lanFromCode = lanFrom
            mContact!!.lanToCode = lanTo
            ContactVoIPDBHelper.getInstance()
                .insert(mContact)
            initTranslate()
            handler.sendEmptyMessage(UPDATE_TEXT)
        }
    }

    override fun onTvRightClick() {
        super.onTvRightClick()
        val number: String = mContact!!.number
        dial(number)
    }

    /**
     * Reloads every row from the database, then scrolls to the last one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMessageVoIP(event: UpdateMessageVoIPEvent?) {
        smsAdapter!!.setList(msgList)
        smoothMoveToPosition(smsAdapter!!.data.size - 1)
    }

    /**
     * Uses the same defaults as init, but the fallback target is not saved, unlike in lanToCode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateContactEvent(event: UpdateContactEvent) {
        if (event.contactVoIP == null) {
            return
        }
        val contactVoIP: ContactVoIP? = event.contactVoIP
        val lanFrom: String? =
            if (TextUtils.isEmpty(contactVoIP!!.lanFromCode)) {
                "en-US"
            } else {
                contactVoIP.lanFromCode
            }
        // Reads the incoming contact, falling back to the user's current speech language.
        val lanTo: String? =
            if (contactVoIP.lanToCode != null) contactVoIP.lanToCode else UserUtils.getCurrent().imSpeechLang
        // Events for other numbers are dropped here.
        if (!contactVoIP.number.equals(mContact!!.number)) {
            return
        }
        // The new contact replaces mContact and the title even when the pair is unchanged.
        // Example: the current pair is "en-US" to "ja-JP" and the event brings "" and "ja-JP". The
        // "" becomes "en-US", so the translator is kept.
        mContact = contactVoIP
        setTitle()

        // The pair is applied when either code differs. If neither changed, the fields, labels
        // and translator stay as they are.
        if (this.lanFrom != lanFrom || this.lanTo != lanTo) {
            this.lanFrom = lanFrom
            this.lanTo = lanTo
            showLanguage()
            initTranslate()
        }
    }
}
