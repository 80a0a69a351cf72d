/*
 * Fetches translation service nodes from the backend, times a WebSocket connection attempt to each
 * node's speech endpoint, and publishes the nodes ranked by that time. checkPingSpeed sends the
 * user's id, language and location, posts the raw list at once, marks the first node as automatic,
 * and hands every other node to getSingSpeed. Each result lands in addNodeList, which grades the
 * latency, collects the node and, once the collected size equals count, sorts, posts and caches
 * the list and hides loading. nodeList and count are shared between the coroutine and OkHttp
 * callback threads.
 */
package com.raltevo.translatordevice.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.raltevo.translatordevice.api.Api
import com.raltevo.translatordevice.api.toRequestBody
import com.raltevo.translatordevice.base.BaseViewModel
import com.raltevo.translatordevice.home.data.ServiceNode
import com.raltevo.translatordevice.mqtt.MQTTHelper
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.LanCacheUtils
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.SharePre
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

class ServerNodeViewModel : BaseViewModel() {

    /**
     * Receives the unsorted server list first, then the sorted measured list, or null when the
     * request fails.
     */
    var listMst = MutableLiveData<List<ServiceNode>>()

    private val nodeList: MutableList<ServiceNode> = mutableListOf()

    /**
     * Number of nodes expected back; addNodeList finishes only when nodeList reaches this size.
     */
    private var count=0

    fun checkPingSpeed(sharePre: SharePre) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                showLoading()
                // Reset so that a repeated call does not mix in nodes or a count from an earlier
                // run.
                nodeList.clear()
                count=0
                val languageFrom = LanCacheUtils.getInstance().getDefaultLanguageTo("speech")
                val question = HashMap<String, Any>()
                // Stored values from MMKVUtils take priority; sharePre is used only when they are
                // null or empty.
                var latitude = MMKVUtils.getString("latitudeIp")
                if (latitude.isNullOrEmpty()) {
                    latitude = sharePre.getString("latitude", "")
                }
                var longitude = MMKVUtils.getString("longitudeIp")
                if (longitude.isNullOrEmpty()) {
                    longitude = sharePre.getString("longitude", "")
                }
                question["id"] = MQTTHelper.uid
                question["lan"] = languageFrom.code
                question["latitude"] = latitude.toString()
                question["longitude"] = longitude.toString()
                Api.get().getTranslateServiceNode(question.toRequestBody())
                    .apply {
                        val list = data as List<ServiceNode>?
                        if (okData() && !list.isNullOrEmpty()) {
                            // Set before any measurement starts, so addNodeList knows how many
                            // results to wait for.
                            count=list.size
                            listMst.postValue(list)
                            withContext(Dispatchers.IO) {
                                // The cached list stays empty until addNodeList rewrites it with
                                // the full sorted result.
                                MMKVUtils.putString(MMKVConstant.NODE_LIST, "")
                                list.forEachIndexed { index, serviceNode ->
                                    // The first node is the automatic choice and is not measured
                                    if (index == 0) {
                                        // A time of 1 falls in the 0..900 band, so this node gets
                                        // state 0 and sorts ahead of nearly every measured node.
                                        serviceNode.speedTime = 1L
                                        serviceNode.speedState = 0
                                        serviceNode.isAuto = true
                                        serviceNode.area = serviceNode.area.toString()
                                        addNodeList(serviceNode)
                                    } else {
                                        getSingSpeed(serviceNode)
                                    }
                                }
                            }
                        } else {
                            listMst.postValue(null)
                            hideLoading()
                        }
                    }
            } catch (e: Exception) {
                listMst.postValue(null)
                hideLoading()
                e.printStackTrace()
            }
        }
    }

    private fun getSingSpeed(serviceNode: ServiceNode) {
        try {
            // Strips whitespace and the digit 3 and lowercases the area, e.g. "West Europe"
            // becomes "westeurope".
            val region = serviceNode.area?.replace("\\s".toRegex(),"")?.replace("3","")?.lowercase(Locale.ROOT)?.replace("speacheastsouthasia","southeastasia")
            val client = OkHttpClient.Builder().connectTimeout(
                3, TimeUnit.SECONDS
            ).build()
            // Regions whose name contains "china" use the azure.cn host; all others use the
            // microsoft.com host.
            val endpoint = if (region?.contains("china") == true) "s2s.speech.azure.cn" else  {
                region?.replace("2","")
                "s2s.speech.microsoft.com"
            }
            val url = "wss://$region.$endpoint/speech/translation/cognitiveservices/v1?"
            val request: Request = Request.Builder()
                .url(url)
                .build()
            val start = System.currentTimeMillis()
            // The time until the handshake fails is taken as the node's latency
            client.newWebSocket(request, object : WebSocketListener() {

                // Only failures are handled, so a node is recorded only when onFailure fires. With
                // no HTTP response, such as after the 3-second connect timeout, the node gets 1500
                // ms and state 3. Otherwise the elapsed time since start is used.
                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    val ping = System.currentTimeMillis() - start
                    if (response == null) {
                        serviceNode.speedTime = 1500L
                        serviceNode.speedState = 3
                    } else {
                        serviceNode.speedTime = ping
                    }
                    addNodeList(serviceNode)
                }

            })
            // Shutting the executor down still lets the call already queued run to completion.
            client.dispatcher.executorService.shutdown()

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Synchronized because the first node arrives from the coroutine while the others arrive from
     * OkHttp callback threads.
     */
    @Synchronized
    private fun addNodeList(serviceNode: ServiceNode) {
        // Grades latency into bands; for example, 1000 ms gives state 1, and 1500 ms or a negative
        // value gives state 3.
        if (serviceNode.speedTime in 0..900) {
            serviceNode.speedState = 0
        } else if (serviceNode.speedTime in 901..1200) {
            serviceNode.speedState = 1
        } else if (serviceNode.speedTime in 1201..1400) {
            serviceNode.speedState = 2
        } else {
            serviceNode.speedState = 3
        }
        nodeList.add(serviceNode)
        if (nodeList.size == count) {
            try {
                // Sorts ascending by speedTime, breaking ties by area; a null area throws, which
                // is caught and leaves the list unsorted.
                nodeList.sortWith { o1, o2 ->
                    if (o1.speedTime == o2.speedTime) {
                        o1.area!!.compareTo(o2.area!!)
                    } else {
                        o1.speedTime.compareTo(o2.speedTime)
                    }
                }
            }catch (e:Exception){
                e.printStackTrace()
            }

            listMst.postValue(nodeList)
            MMKVUtils.putString(MMKVConstant.NODE_LIST, GsonTools().toJson(nodeList))
            hideLoading()
        }
    }
}
