/*
 * Backs a chat screen for a language-model service: it starts chats, pages stored messages,
 * fetches model types and payment client tokens, clears history and exports text to a cache file.
 * Results reach the UI through LiveData fields, mostly posted from IO coroutines. Sending builds a
 * user message and a "..." reply placeholder, turns editing off through canEdit, saves both, then
 * passes a fresh StringBuilder and queue to ChatGptSendFiveAndFlowBody. Strings sent into the
 * private channel are re-emitted through seeFlow, but only while start() has a collector running.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.base.BaseViewModel
import com.raltevo.translatordevice.home.data.ChatGptMsg
import com.raltevo.translatordevice.home.data.ChatModelTypeBean
import com.raltevo.translatordevice.socket.net.HeaderInterceptor
import com.raltevo.translatordevice.socket.net.TokenInterceptor
import java.io.File
import java.io.FileWriter
import java.util.UUID
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

class ChatGptViewModel : BaseViewModel() {
    internal var sessionId: String = ""
    fun clientToken(): LiveData<String> = myClientToKen
    private val myClientToKen = MutableLiveData<String>()
    internal val tag = "CGVM"
    var list: MutableLiveData<List<ChatModelTypeBean>> = MutableLiveData()
    var braintreeClientToke: MutableLiveData<String> = MutableLiveData()
    var errorCode: MutableLiveData<String> = MutableLiveData()
    /**
     * A random UUID with its four hyphens removed, so 32 hex characters, fixed for the life of
     * this view model.
     */
    var uuid: String = UUID.randomUUID().toString().replace("-", "")

    internal val canEdit = MutableLiveData<Boolean>()
    /**
     * Read-only view of canEdit, which is set to false as soon as a send begins.
     */
    var isCanEdit: LiveData<Boolean> = canEdit

    /**
     * Connects may wait 100 seconds and reads 2 minutes; the header interceptor is added first, so
     * it runs before the token interceptor.
     */
    internal val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(100, TimeUnit.SECONDS)
        .addInterceptor(HeaderInterceptor())
        .addInterceptor(TokenInterceptor())
        .readTimeout(2, TimeUnit.MINUTES)
        .build()

    fun getSessionId(): String = this.sessionId

    fun setSessionId(value: String?) {
        // Null becomes an empty string, so sessionId is never null.
        this.sessionId = value ?: ""
    }

    fun addNewChat(chatType: Int) {
        doActionInIO {
            addNewChatAction(chatType)
        }
    }

    fun getMsgList(chatType: Int): Flow<PagingData<ChatGptMsg>> {
        // Each call builds a new Pager with page size 30 and no initial key, so paging restarts
        // from the first page with a new source factory.
        return Pager(PagingConfig(30), null, ChatGptMsgPagingSourceFactory(chatType)).flow
    }

    /**
     * A rendezvous channel: each send suspends until the loop in seeFlow receives the value.
     */
    private val channel: Channel<String> = Channel()

    // Each item from the channel is emitted after a short pause
    private val seeFlow =
        flow {
            for (i in channel) {
                delay(150)
                emit(i)
            }
        }.buffer(Channel.UNLIMITED).flowOn(Dispatchers.IO)

    fun start() {
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels the collector's work on a value as soon as a newer one
            // arrives; the unlimited buffer lets the upstream loop keep reading the channel
            // meanwhile.
            seeFlow.collectLatest(ChatGptStartCollector(this@ChatGptViewModel))
        }
    }

    fun getListMode() {
        doActionInIO {
            try {
                val responseResult =
                    withContext(Dispatchers.IO) {
                        getChatModelTypeResult()
                    }
                // A failed response and a thrown exception both post null, so observers must treat
                // a null list as an error.
                if (responseResult.okData()) {
                    list.postValue(responseResult.data)
                } else {
                    list.postValue(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                list.postValue(null)
            }
        }

    }

    fun sendFiveAndFlow(context: Context, content: String, currentModel: String, chatType: Int) {
        //add chatgpt msg
        val userMsg: ChatGptMsg = initChatMsg(content, 1, chatType)
        // Item type 0 marks the reply placeholder and 1 the user's message.
        val chatGptMsg: ChatGptMsg = initChatMsg("...", 0, chatType)
        Log.d(tag, "发送-->sessionId==" + sessionId)
        canEdit.postValue(false)
        doActionInIO {
            saveSendFiveMessages(userMsg, chatGptMsg)
        }
        // Created fresh on every send, so concurrent sends never share a text buffer or queue.
        val msg = StringBuilder()
        val queue = LinkedBlockingDeque<String>()
        doActionInIO {
            ChatGptSendFiveAndFlowBody(
                content,
                this@ChatGptViewModel,
                true,
                queue,
                msg,
                chatGptMsg,
                context,
                userMsg
            ).invoke(this)
        }
    }

    private fun initChatMsg(content: String, itemType: Int, chatType: Int): ChatGptMsg {
        return ChatGptMsg(itemType).apply {
            source = content
            id = 0
            this.chatType = chatType
            recordsId = recordsId
            timeStamp = System.currentTimeMillis()
            msgState = 0
            finalSource = 0
        }
    }


    fun getClientToken() {
        viewModelScope.launch {
            try {
                val map = HashMap<String, Any>()
                val resp = withContext(Dispatchers.IO) {
                    requestClientToken(this, map)
                }
                resp.let {
                    // Non-string data throws ClassCastException, caught below; null data leaves
                    // the LiveData unchanged.
                    val clientToken = it.data as String?
                    clientToken?.let {
                        // Setting value directly works here because viewModelScope runs on the
                        // main thread by default.
                        myClientToKen.value = clientToken
                    }
                }
                Log.d("TAG", "getClientToken: $resp")
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun getBraintreeClientToken() {
        viewModelScope.launch {
            try {
                val map = HashMap<String, Any>()
                val resp =
                    withContext(Dispatchers.IO) {
                        requestBraintreeClientToken(this, map)
                    }
                resp.let {
                    val clientToken = it.data as String?
                    clientToken?.let {
                        braintreeClientToke.postValue(clientToken)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun clear() {
        viewModelScope.launch(Dispatchers.IO) {
            clearAction()
        }
    }

    var exportFileResult: MutableLiveData<File> = MutableLiveData()
    /**
     * Writes on the caller's thread into the app cache directory, naming the file by the current
     * time in milliseconds, for example 1700000000000.txt.
     */
    fun exitTxt(text: String) {
        try {
            val pic = File(
                ITourBudsApplication.getInstance().cacheDir,
                "${System.currentTimeMillis()}" + ".txt"
            )
            val fileWriter = FileWriter(pic)
            fileWriter.write(text)
            fileWriter.close()
            viewModelScope.launch(Dispatchers.Main) {
                exportFileResult.postValue(pic)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any write failure posts null in place of a file.
            exportFileResult.postValue(null)
        }
    }

}
