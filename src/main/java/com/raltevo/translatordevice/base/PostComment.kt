/*
 * Mutable data holder for one comment; every field is nullable and defaults to null, except
 * replyUid, which defaults to 0.
 */
package com.raltevo.translatordevice.base

data class PostComment(
    var time: String? = null,
    var uid: Long? = null,
    var sequenceId: Long? = null,//当前用户消息序号
    var name: String? = null,
    var message: String? = null,
    var id: Long? = null,
    var type: Int? = null,
    var replyName: String? = null,
    var replyUid: Long? = 0L,
)
