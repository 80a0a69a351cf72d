/*
 * Shows offline dialogue records in a list, with source and target text and icons for copy,
 * enlarge, modify and play. Two fields, clickPosition and isStop, track which row is playing.
 * startAnim and stopAnim update them and call notifyItemChanged, so convert redraws that row's
 * play icon on its next bind. Each click and long click is passed to the callback as the holder's
 * layoutPosition plus the id of the view that was touched. Each item's itemType picks the row
 * layout: 0 uses the app layout and any other value uses the device-listen layout.
 */
package com.raltevo.translatordevice.home.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.databinding.ItemOfflineMsgAppBinding
import com.raltevo.translatordevice.databinding.ItemOfflineMsgDeviceListenBinding
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.listener.OfflineDialogueClickCallBack

class OfflineAsrAdapter(private val asrListenerClickCallBack: OfflineDialogueClickCallBack) :
    BaseMultiItemQuickAdapter<RecordDetail, BaseViewHolder>(null) {
    // 点击播报的item的position
    private var clickPosition = -1

    // 是否是停止状态
    private var isStop = true

    // 设置播报时的标识   并且会刷新adapter
    fun startAnim(clickPosition: Int) {
        // The position must be stored before notifying, because the rebind reads it in convert to
        // show the start icon.
        this.clickPosition = clickPosition
        isStop = false
        notifyItemChanged(clickPosition)
    }

    // 停止播放
    fun stopAnim() {
        isStop = true
        // The guard stops notifyItemChanged from being called with -1 when nothing is playing.
        if (clickPosition != -1) {
            // 根据标识刷新adapter 更新图标状态
            notifyItemChanged(clickPosition)
            // This is cleared before the scheduled rebind runs, so convert for that row takes the
            // else branch and shows the stop icon.
            clickPosition = -1
        }
    }

    override fun convert(holder: BaseViewHolder, item: RecordDetail) {
        // img_modify and target_text2 are hidden on every bind, yet a listener is still attached
        // to the modify icon below.
        holder.setText(R.id.source_text, item.source)
            .setText(R.id.target_text, item.target)
            .setGone(R.id.img_modify, true)//去掉修改
            .setGone(R.id.target_text2, true)
        val ivCopy: ImageView = holder.getView(R.id.img_copy)
        val ivEnlarge: ImageView = holder.getView(R.id.img_enlarge)
        val ivPlayer: ImageView = holder.getView(R.id.img_player)
        val ivModify: ImageView = holder.getView(R.id.img_modify)
        val sourceText: TextView = holder.getView(R.id.source_text)
        val targetText: TextView = holder.getView(R.id.target_text)
        // 这里会调用 convert 方法 初始化 播报gif状态
        Log.d("离线对话播报--->", "clickPosition===$clickPosition;;;holder.layoutPosition===${holder.layoutPosition};;;isStop===$isStop")
        // Example: startAnim(3) rebinds row 3 with clickPosition 3 and isStop false, so that row
        // gets the start icon. Every other row gets the stop icon.
        if (clickPosition == holder.layoutPosition) {
            if (!isStop) {
                ivPlayer.setImageResource(R.drawable.icon_asr_start)
            } else {
                ivPlayer.setImageResource(R.drawable.icon_asr_stop)
                // A stopped row that still matches clears the marker, so later binds fall back to
                // the stop icon.
                clickPosition = -1
            }
        } else {
            ivPlayer.setImageResource(R.drawable.icon_asr_stop)
        }
        // 复制
        ivCopy.setOnClickListener {
            // layoutPosition is read when the click happens, not at bind time, so it follows rows
            // that have moved since binding.
            asrListenerClickCallBack.onItemChildClick(holder.layoutPosition, R.id.img_copy)
        }
        ivModify.setOnClickListener {
            asrListenerClickCallBack.onItemChildClick(holder.layoutPosition, R.id.img_modify)
        }
        ivEnlarge.setOnClickListener {
            asrListenerClickCallBack.onItemChildClick(holder.layoutPosition, R.id.img_enlarge)
        }
        // 点击播报触发的点击事件
        ivPlayer.setOnClickListener {
            asrListenerClickCallBack.onItemChildClick(holder.layoutPosition, R.id.img_player)
        }
        // 长按复制
        ivCopy.setOnLongClickListener {
            asrListenerClickCallBack.onItemChildLongClick(holder.layoutPosition, R.id.img_copy)
            // Returning true consumes the long press, so no normal click fires after it.
            return@setOnLongClickListener true
        }
        // 长按翻译内容复制
        sourceText.setOnLongClickListener {
            asrListenerClickCallBack.onItemChildLongClick(holder.layoutPosition, R.id.source_text)
            return@setOnLongClickListener true
        }
        targetText.setOnLongClickListener {
            asrListenerClickCallBack.onItemChildLongClick(holder.layoutPosition, R.id.target_text)
            return@setOnLongClickListener true
        }
    }

    override fun getItemViewType(position: Int): Int {
        return this.getItem(position).itemType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == 0) {
            BaseViewHolder(ItemOfflineMsgAppBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
        } else {
            BaseViewHolder(ItemOfflineMsgDeviceListenBinding.inflate(LayoutInflater.from(parent.context), parent, false).root)
        }
    }
}
