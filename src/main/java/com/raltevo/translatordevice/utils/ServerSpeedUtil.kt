/*
 * Times a WebSocket handshake attempt to a speech translation host built from a ServiceNode's
 * area. It grades that time into a speedState and merges the node into a JSON list stored under
 * MMKVConstant.NODE_LIST. getSingSpeed starts the connection asynchronously, and only its failure
 * callback records a time and calls addNodeList. checkNode looks a node up in that stored list by
 * area.
 */
package com.raltevo.translatordevice.utils

import android.util.Log
import com.raltevo.translatordevice.home.data.ServiceNode
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.TimeUnit

/**
 * 节点测速工具类
 */
object ServerSpeedUtil {

    /**
     * 测试节点连接延迟
     * @param node
     */
    fun getSingSpeed(node: ServiceNode) {
        try {
            // Host is normalised by removing whitespace and every '3', then lowercasing, so an
            // area "West US 3" becomes "westus".
            var host: String? = node.area
            host = host?.replace("\\s".toRegex(), "")
            host = host?.replace("3", "")
            host = host?.lowercase()
            host = host?.replace("speacheastsouthasia", "southeastasia")

            var suffix: String?

            val client = OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .build()

            // Areas containing "china" use the azure.cn domain; all others use microsoft.com.
            val url = if (host?.contains("china") == true)
                "wss://$host.s2s.speech.azure.cn/speech/translation/cognitiveservices/v1?"
            else {
                suffix = host?.replace("2", "")
                "wss://$host.s2s.speech.microsoft.com/speech/translation/cognitiveservices/v1?"
            }

            val request: Request = Request.Builder().url(url).build()

            // 记录请求开始时间
            val startTime = System.currentTimeMillis()

            // newWebSocket returns at once; onFailure runs later on an OkHttp thread, so elapsed
            // time is measured up to that callback.
            client.newWebSocket(request, object : WebSocketListener() {
                // 连接失败时回调
                override fun onFailure(
                    webSocket: WebSocket,
                    t: Throwable,
                    response: okhttp3.Response?
                ) {
                    val endTime = System.currentTimeMillis()
                    val speed = endTime - startTime
                    // With no HTTP response the node gets 1500 ms, which addNodeList grades as
                    // state 3; with a response the real elapsed milliseconds are kept.
                    if (response == null) {
                        node.speedTime = 1500
                        // 不可用
                        node.speedState = 3
                    } else
                        node.speedTime = speed
                    addNodeList(node)
                }
            })


            // 关闭OkHttpClient以释放资源
            client.dispatcher.executorService.shutdown()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun addNodeList(node: ServiceNode) {
        // For example, 1000 ms falls in 901..1200 and gives state 1; negative times also end in
        // state 3.
        if (node.speedTime in 0..900) {
            node.speedState = 0
        } else if (node.speedTime in 901..1200) {
            node.speedState = 1
        } else if (node.speedTime in 1201..1400) {
            node.speedState = 2
        } else if (node.speedTime > 1400) {
            // 不可用
            node.speedState = 3
        } else {
            // 不可用
            node.speedState = 3
        }

        var list = mutableListOf<ServiceNode>()
        val nodeList = MMKVUtils.getString(MMKVConstant.NODE_LIST)
        if (nodeList.isNullOrEmpty()) {
            list.add(node)
        } else {
            list = GsonTools().fromJsonList(
                nodeList,
                ServiceNode::class.java
            ).toMutableList()

            if (list.isEmpty()) {
                list.add(node)
            } else {
                var isExist = false
                // Every entry with the same area is replaced by the new node; if none matches, the
                // node is appended.
                list.forEachIndexed { index, serviceNode ->
                    if (serviceNode.area == node.area) {
                        // 替换
                        list[index] = node
                        isExist = true
                    }
                }
                if (!isExist) {
                    list.add(node)
                }
            }
        }

        // Sorts fastest first, breaking ties by area; area!! throws if tied nodes have a null
        // area.
        list.sortWith(
            Comparator { o1, o2 ->
                if (o1.speedTime == o2.speedTime)
                    o1.area!!.compareTo(o2.area!!)
                else
                    o1.speedTime.compareTo(o2.speedTime)
            }
        )

        MMKVUtils.putString(MMKVConstant.NODE_LIST, GsonTools().toJson(list))
        Log.d("响应速度", "节点对象-->" + MMKVUtils.getString(MMKVConstant.NODE_LIST))
    }


    /**
     * Returns the first stored node with the same area, or null when the list is missing, empty,
     * unparsable or has no match.
     */
    fun checkNode(serviceNode: ServiceNode): ServiceNode? {
        val nodeList = MMKVUtils.getString(MMKVConstant.NODE_LIST)
        if (!nodeList.isNullOrEmpty()) {
            try {
                val list = GsonTools().fromJsonList(
                    nodeList,
                    ServiceNode::class.java
                )
                if (list.isNotEmpty()) {
                    for (node in list) {
                        if (serviceNode.area == node.area)
                            return node
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

}
