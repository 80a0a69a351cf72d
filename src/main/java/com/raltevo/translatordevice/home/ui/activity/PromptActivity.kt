/*
 * Manages a list of saved phrases for the current language pair, read from PromptMsgDBHelper by
 * the "to" language code, and translates them forward and in reverse through translators from
 * BGTTranslate. Every refresh goes through handler: getShareData, savePrompt and onLanguageEvent
 * post UPDATE_TEXT, and the callback updates the language labels, reloads msgList, shows or hides
 * the inline editor and rebuilds the translators. initTranslate closes the old translators first.
 * The reverse and English translators are created only after the forward translator reports its
 * state. Edits, swipes and close taps change the database and then reload msgList from it, so the
 * list always comes from stored rows.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.content.Context
import android.graphics.Canvas
import android.os.Handler
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.adapter.PromptAdapter
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.data.LanguageData
import com.raltevo.translatordevice.databinding.ActivityPromptBinding
import com.raltevo.translatordevice.home.data.PromptMsg
import com.raltevo.translatordevice.home.event.LanguageTypeEvent
import com.raltevo.translatordevice.home.helper.PromptMsgDBHelper
import com.raltevo.translatordevice.home.translate.data.BillingStatus
import com.raltevo.translatordevice.home.translate.data.StateResult
import com.raltevo.translatordevice.home.translate.data.TextResult
import com.raltevo.translatordevice.home.translate.interfces.ITranslate
import com.raltevo.translatordevice.home.translate.listener.StateResultListener
import com.raltevo.translatordevice.home.translate.listener.TextResultListener
import com.raltevo.translatordevice.utils.BGTTranslate
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.HelpUtils
import com.raltevo.translatordevice.utils.LanCacheUtils
import com.raltevo.translatordevice.utils.LanguageDataDaoUtil
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PromptActivity : BaseBindingActivity<ActivityPromptBinding>(){
    private val TAG = "PromptActivity"
    private val UPDATE_TEXT = 1

    var adapter: PromptAdapter? = null
    private var reverseTranslate: ITranslate? = null
    private var forwardTranslate: ITranslate? = null
    private var englishTranslate: ITranslate? = null
    private var languageDataList: List<LanguageData>? = null

    private var msgList: MutableList<PromptMsg> = arrayListOf()

    /**
     * Runs on the looper of the thread that builds the activity. It must run after adapter is set
     * in initRecyclerView, because it dereferences adapter with !!. Returning false also passes
     * the message on to Handler.handleMessage, which does nothing here.
     */
    private var handler: Handler = Handler { msg ->
        if (msg.what == UPDATE_TEXT) {
            languageBinding.tvFrom.text = fromLanData.name
            languageBinding.tvTo.text = toLanData.name

            // Phrases are filtered by toLanData.code, because savePrompt stores that code as each
            // row's fromCode.
            msgList = PromptMsgDBHelper.getInstance().getMsgList(toLanData.code)
            Log.i(TAG, "handleMessage: "+msgList.size)
            // With no saved phrases the editor opens at once, so the screen is never left with
            // neither a list nor an input.
            if(msgList.isNotEmpty()){
                hideInput()
            }else{
                showInput()
            }
            if (msgList.isEmpty()) {
                adapter!!.setList(msgList)
                adapter!!.setEmptyView(R.layout.empty_discount)
            } else {
                Log.d("添加语言--->",GsonTools().toJson(msgList).toString())
                adapter!!.setList(msgList)
            }
            initTranslate()
        }
        false
    }

    override fun createBinding(): ActivityPromptBinding {
        hasLayoutLanguage = true
        hasMe = true
        return ActivityPromptBinding.inflate(layoutInflater)
    }

    override fun init() {
        mLxService = LxService.VOIP_TELEPHONE_TRANSLATION
        EventBus.getDefault().register(this)
        setTvTitle(R.string.快捷短语设置)
        setTvRight(R.string.help)
        initRecyclerView()
        onItemClickListener()
        getShareData(mLxService)
        initTranslate()
        setListener()

        // Rejects any input that contains whitespace
        var filter = InputFilter { p0, p1, p2, p3, p4, p5 ->
            for (i in p1 until p2) {
                if (Character.isWhitespace(p0[i])) {
                    return@InputFilter ""
                }
            }
            null
        }
        binding.edit.filters = arrayOf<InputFilter>(filter)

    }

    private fun initRecyclerView() {
        adapter = PromptAdapter(msgList)
        binding.mRecyclerView.adapter = adapter
        binding.mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter!!.draggableModule.isSwipeEnabled = true
        adapter!!.draggableModule.setOnItemSwipeListener(object : OnItemSwipeListener {
            override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {

            }

            override fun clearView(viewHolder: RecyclerView.ViewHolder, pos: Int) {

            }

            // pos indexes msgList, which holds the same rows the adapter was last given. When the
            // reloaded list is empty, only the empty view is set.
            override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, pos: Int) {
                // The database row is removed and msgList is reloaded, so the list shown
                // matches the stored rows.
                PromptMsgDBHelper.getInstance().delete(msgList[pos])
                msgList = PromptMsgDBHelper.getInstance().getMsgList(toLanData.code)
                if (msgList.isEmpty()) {
                    adapter!!.setEmptyView(R.layout.empty_discount)
                } else {
                    adapter!!.setList(msgList)
                }
            }

            override fun onItemSwipeMoving(
                canvas: Canvas,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                isCurrentlyActive: Boolean
            ) {
            }

        })
        // Long press copies a phrase into the editor. savePrompt then inserts a new row and does
        // not update the pressed one.
        adapter!!.setOnItemLongClickListener { a, v, p ->
            var msg = a.getItem(p) as PromptMsg
            binding.edit.setText(msg.msgContent)
            showInput()
            true
        }
    }

    /**
     * Clears any earlier translation results so they are not saved with the next new phrase.
     */
    private fun hideInput() {
        binding.tvSaveAdd.setText(R.string.add)
        binding.edit.visibility = View.GONE
        binding.tvReverse.text = null
        binding.tvTarget.text = null

        binding.tvTranslate.visibility = View.GONE

        binding.tvTarget.visibility = View.GONE
        binding.tvReverse.visibility = View.GONE
        SystemUtil.hideSoftKeyboard(this, binding.edit);
    }

    /**
     * Label "T" means the next tap on tvTranslate runs a forward translation. The translate
     * callbacks switch it to "R" for reverse.
     */
    private fun showInput() {
        binding.edit.visibility = View.VISIBLE
        binding.tvSaveAdd.setText(R.string.保存)

        binding.tvTranslate.visibility = View.VISIBLE
        binding.tvTranslate.text = "T"
    }

    private fun onItemClickListener() {
        adapter!!.apply {
            addChildClickViewIds(R.id.btn_translate)
            addChildClickViewIds(R.id.ivClose)
            // For btn_translate, a row with no target is translated forward from its content. A
            // row that has a target but no reverse is translated in reverse from the target. A row
            // with both does nothing.
            setOnItemChildClickListener { _adapter, view, position ->
                if (view.id == R.id.btn_translate) {
                    var msg = _adapter.getItem(position) as PromptMsg?
                    if (TextUtils.isEmpty(msg?.target)) {
                        translate(msg!!.msgContent.orEmpty(),false, msg)
                    } else if (TextUtils.isEmpty(msg?.reverse)) {
                        translate(msg!!.target.orEmpty(),true, msg)
                    }
                } else if (view.id == R.id.ivClose) {
                    // The delete runs only from the popup's confirm callback. position is resolved
                    // against msgList at that time.
                    getTipsPPW(getString(R.string.删除短语)){
                        PromptMsgDBHelper.getInstance().delete(msgList[position])
                        msgList = PromptMsgDBHelper.getInstance().getMsgList(toLanData.code)
                        Log.d("msgList.size",msgList.size.toString())
                        adapter!!.setList(msgList)
                    }.showAsDropDown(binding.tvSaveAdd)
                }
            }
        }
    }
    /**
     * Cache keys join the service id with "FROM" or "TO". For example, an id of 7 gives "7FROM"
     * and "7TO". A missing entry falls back to the default "speech" language.
     */
    private fun getShareData(tag: LxService) {
        fromLanData = LanCacheUtils.getInstance().getItemByTag(tag.id().toString() + "FROM")
        if (fromLanData == null) {
            fromLanData = LanCacheUtils.getInstance().getDefaultLanguageFrom("speech")
        }
        toLanData = LanCacheUtils.getInstance().getItemByTag(tag.id().toString() + "TO")
        if (toLanData == null) {
            toLanData = LanCacheUtils.getInstance().getDefaultLanguageTo("speech")
        }
        // The UI refresh is queued, not run here, so it happens after init finishes the current
        // step.
        handler.sendEmptyMessage(UPDATE_TEXT)
        getSpeechSupportLanguage()
    }

    fun getHandler(): Handler {
        return handler
    }

    /**
     * Messages posted after this call go to the new handler. onDestroy clears only the handler
     * current at that time.
     */
    fun setHandler(handler: Handler) {
        this.handler = handler
    }

    /**
     * Reloads the pair only when the base class reports that a swap happened. This method always
     * returns false.
     */
    override fun exchangeLanguage(): Boolean {
        if (super.exchangeLanguage()) {
            getShareData(mLxService)
        }
        return false
    }

    override fun onTvRightClick() {
        super.onTvRightClick()
        HelpUtils.show(this, getTvTitle(), resources.getString(R.string.预设短语介绍))
    }

    /**
     * target and reverse are copied from the result views, so a phrase saved before translating
     * gets empty strings. The codes are stored crosswise: fromCode gets the "to" code and toCode
     * gets the "from" code. Empty content inserts nothing, but the editor is still reset and a
     * refresh posted.
     */
    private fun savePrompt() {
        val msgContent = binding.edit.text.toString()
        if (!TextUtils.isEmpty(msgContent)) {
            var msg = PromptMsg()
            msg.msgContent = msgContent
            msg.target = binding.tvTarget.text.toString()
            msg.reverse = binding.tvReverse.text.toString()
            msg.fromCode = toLanData.code
            msg.toCode = fromLanData.code
            PromptMsgDBHelper.getInstance().insert(msg)
        }
        Log.d("添加语言--->",msgContent)
        Log.d("添加语言--->binding.tvTarget.text.toString()",binding.tvTarget.text.toString())
        Log.d("添加语言--->binding.tvReverse.text.toString()",binding.tvReverse.text.toString())
        Log.d("添加语言--->toLanData.code",toLanData.code.toString())
        Log.d("添加语言--->fromLanData.code",fromLanData.code.toString())

        binding.edit.setText(null)
        binding.edit.visibility = View.GONE
        binding.tvSaveAdd.setText(R.string.add)
        handler.sendEmptyMessage(UPDATE_TEXT)
        hideInput()
    }

    /**
     * Forces focus onto the editor and shows the keyboard, so the user can type at once after
     * tapping add.
     */
    private fun showAddPPW() {
        binding.tvSaveAdd.setText(R.string.保存)
        binding.edit.visibility = View.VISIBLE
        binding.edit.isFocusableInTouchMode = true
        binding.edit.isFocusable = true
        binding.edit.requestFocus()
        val inputManager = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(binding.edit, 2)
        binding.edit.isCursorVisible = true
        showInput()
    }

    /**
     * The result may arrive off the main thread, so label updates are sent to the UI thread. They
     * happen only when checkInterNational returns true.
     */
    private fun getSpeechSupportLanguage() {
        LanguageDataDaoUtil.getInstance().getLanguageByService(mLxService) { list ->
            languageDataList = list
            if (LanCacheUtils.getInstance().checkInterNational(mLxService, list, fromLanData, toLanData)) {
                runOnUiThread { setLanguageText() }
            }
        }
    }

    /**
     * Events for other services are ignored. A null data field causes no refresh. Any type other
     * than "FROM" or "TO" still triggers a refresh with the pair unchanged.
     */
    @Subscribe
    fun onLanguageEvent(event: LanguageTypeEvent) {
        if (event.choice == mLxService.id()) {
            if (event.data != null) {
                if (event.type == "FROM") {
                    fromLanData = event.data
                } else if (event.type == "TO") {
                    toLanData = event.data
                }
                handler.sendEmptyMessage(UPDATE_TEXT)
                initTranslate()
            }
        }
    }

    /**
     * Closes every existing translator before replacing it. reverseTranslate and englishTranslate
     * stay null until the forward state callback runs, so a reverse request sent earlier is
     * skipped by translate's safe call.
     */
    private fun initTranslate() {
        closeTranslate()
        reverseTranslate = null
        englishTranslate = null
        forwardTranslate = BGTTranslate.getTranslate()
        // Passes the "to" text code first and the "from" text code second. initOtherTranslator
        // passes them the other way round.
        forwardTranslate!!.init(buildParams(toLanData.textCode, fromLanData.textCode, LxService.TEXT))
        forwardTranslate!!.setResultListener(object : StateResultListener() {
            override fun onResult(data: StateResult) {
                super.onResult(data)
                // Billing starts only after the forward translator reports its state. data.state
                // is kept as the scene id.
                forwardTranslate!!.updateBilling(BillingStatus.START)
                mSceneId = data.state
                initOtherTranslator()
            }
        })
    }

    private fun initOtherTranslator() {
        reverseTranslate = BGTTranslate.getTranslate()
        reverseTranslate!!.init(buildParams(fromLanData.textCode, toLanData.textCode, LxService.TEXT))

        // An English translator is built only when neither side starts with "en". For example,
        // "ja-JP" with "de-DE" builds one, while "en-US" with "de-DE" does not.
        if (!toLanData.textCode.startsWith("en") && !fromLanData.textCode.startsWith("en")) {
            englishTranslate = BGTTranslate.getTranslate()
            englishTranslate!!.init(buildParams(toLanData.textCode, "en-US", LxService.TEXT))
        }
    }

    /**
     * Translators are closed before the base teardown. Pending UPDATE_TEXT messages are then
     * removed, so none can reload the list or rebuild translators after destroy.
     */
    override fun onDestroy() {
        closeTranslate()
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    private fun closeTranslate() {
        if (forwardTranslate != null) {
            forwardTranslate!!.close()
        }
        if (reverseTranslate != null) {
            reverseTranslate!!.close()
        }
        if (englishTranslate != null) {
            englishTranslate!!.close()
        }
    }

    private fun setListener() {
        binding.tvTranslate.setOnClickListener{
            // The button label records the direction of the next request. A reverse request
            // translates the forward result in tvTarget, not the editor text.
            var isReverse = binding.tvTranslate.text.toString() == "R"
            var inputText = binding.edit.text.toString()
            // A blank editor blocks both directions, even though a reverse request would read
            // tvTarget.
            if(inputText.trim().isEmpty()){
                return@setOnClickListener;
            }
            translate( if (isReverse)binding.tvTarget.text.toString() else inputText,isReverse,null)
        }
        binding.tvSaveAdd.setOnClickListener{
            // The same button saves while the editor is visible and otherwise opens it for a new
            // phrase.
            if(binding.edit.isShown){
                savePrompt()
            }else{
                showAddPPW()
            }
        }
    }

    /**
     * msg is non-null only for list rows. Its target or reverse is changed in memory and the
     * adapter redrawn, but nothing in this method writes the row to the database.
     */
    private fun translate(source: String,isReverse:Boolean,msg:PromptMsg?) {
        if (!Config.availableNetwork) {
            ToastUtil.showLong(this, R.string.网络异常);
            return
        }
        if (TextUtils.isEmpty(source)) {
            return
        }

        if (isReverse) {

            /** 3. 发送文本翻译请求 */
            var id = System.currentTimeMillis().toString()

            reverseTranslate?.text2TextTranslate(source, id)
            /** 4. 回复监听 */
            reverseTranslate?.setResultListener(object : TextResultListener() {
                override fun onResult(data: TextResult) {
                    super.onResult(data)
                    if (id != data.id) return
                    if(source==data.source){
                        msg?.reverse = data.target
                        adapter!!.notifyDataSetChanged()
                        // Result views are filled only while the editor is open. Flipping the
                        // label to "T" completes one forward and reverse round.
                        if(binding.edit.isShown){
                            binding.tvReverse.visibility = View.VISIBLE
                            binding.tvReverse.text = data.target
                            binding.tvTranslate.text = "T"
                        }
                    }
                }
            })
        } else {
            /** 3. 发送文本翻译请求 */
            var id = System.currentTimeMillis().toString()

            forwardTranslate?.text2TextTranslate(source, id)
            /** 4. 回复监听 */
            forwardTranslate?.setResultListener(object : TextResultListener() {
                override fun onResult(data: TextResult) {
                    super.onResult(data)
                    if (id != data.id) return
                    if(source==data.source){
                        msg?.target = data.target
                        adapter!!.notifyDataSetChanged()
                        // After a forward result, the label becomes "R", so the next tap sends
                        // this target through reverseTranslate.
                        if(binding.edit.isShown){
                            binding.tvTarget.visibility = View.VISIBLE
                            binding.tvTarget.setText(data.target)
                            binding.tvTranslate.text = "R"
                        }
                    }
                }
            })
        }
    }
}
