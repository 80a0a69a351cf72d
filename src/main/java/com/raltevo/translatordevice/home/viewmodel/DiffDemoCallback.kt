/*
 * Tells a RecyclerView's DiffUtil how to compare RecordDetail rows. Two rows are the same item
 * when their ids match. Their contents match when the ten fields listed below, from source and
 * target text through highlight range, comment and photo path, are all equal.
 */
package com.raltevo.translatordevice.home.viewmodel

import androidx.recyclerview.widget.DiffUtil
import com.raltevo.translatordevice.home.data.RecordDetail

class DiffDemoCallback : DiffUtil.ItemCallback<RecordDetail>() {
    override fun areItemsTheSame(oldItem: RecordDetail, newItem: RecordDetail): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: RecordDetail, newItem: RecordDetail): Boolean {
        return (oldItem.source == newItem.source) && (oldItem.target == newItem.target) && (oldItem.sessionId == newItem.sessionId) && (oldItem.createTime == newItem.createTime) && (oldItem.fromLan == newItem.fromLan) && (oldItem.toLan == newItem.toLan) && (oldItem.highLightEnd == newItem.highLightEnd) && (oldItem.highLightStart == newItem.highLightStart) &&(oldItem.commentContent == newItem.commentContent)&&(oldItem.photoPath == newItem.photoPath)
    }
}
