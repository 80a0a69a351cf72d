/*
 * Mutable record of one source and target text entry, also used as a multi-item entity for the
 * BaseRecyclerViewAdapterHelper list adapter, which takes the row's view type from sourceState.
 */
package com.raltevo.translatordevice.home.data

import com.chad.library.adapter.base.entity.MultiItemEntity

class RecordDetail : MultiItemEntity {
    var sessionId: String? = null
    var recordID: Long = 0
    var id: Long = 0//记录id
    var date: String? = null//日期
    var createTime: String? = null//时间戳
    var source: String? = null//原文
    var target: String? = null//译文
    var fromLan: String? = null
    var toLan: String? = null
    var sourceState = 0//同时作为列表项类型
    var isFinal = false
    var segmentedState = 0
    var lxService: String? = null
    var enSubsidiary: String? = null//  英文副标题
    var notePath: List<String>? = null/**笔记图片**/
    var comments: MutableList<String>? = null/**文本评论**/
    var highLights: String? = null
    var photoPath: MutableList<String>? = null/**照片路径**/
    var commentContent: String? = null

    /**
     * Highlight, comment, photo and note positions all start at -1 until set.
     */
    var highLightStart: Int = -1
    var highLightEnd: Int = -1
    var commentPosition: Int = -1
    var photoPosition: Int = -1
    var notePosition: Int = -1
    /**
     * partial starts true while isFinal starts false, so a new entry begins as partial and not
     * final.
     */
    var partial=true
    var progressStart: Long = 0
    var progressEnd: Long = 0
    var progressReception: Long = 0
    var audioData: ByteArray? = null

    var fromLanSpeechCode: String? = null
    var toLanSpeechCode: String? = null
    var isPreviousConference = false
    var isCrossApp = false
    /**
     * Returns sourceState on every read, so the row type follows any later change to sourceState.
     */
    override val itemType: Int
        get() = sourceState
}
