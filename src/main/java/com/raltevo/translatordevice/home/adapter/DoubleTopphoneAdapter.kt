/*
 * Binds each RecordDetail as a dialogue row showing source and translated text, with font size,
 * text colours and source visibility read from MMKV settings on every bind. One shared play state
 * (isPlay, playVoicePosition, isToPlayVoice) decides both play icons: addPlayCartoon marks one row
 * and rebinds it, and stopCartoon clears the flag and rebinds every row. changSize only updates
 * vSize, so a refresh must follow before new sizes show. onBindViewHolder turns every bound row
 * upside down.
 */
package com.raltevo.translatordevice.home.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.SystemUtil

class DoubleTopphoneAdapter :
    BaseQuickAdapter<RecordDetail, DoubleTopphoneAdapter.AutoHolder>(R.layout.item_auto_dialogue) {

    /**
     * This is a Long literal; toInt() yields -16777216, which is opaque black in ARGB and is the
     * default for both colour settings.
     */
    private var black = 0xff000000
    var isPlay = false //是否正在播放
    var playVoicePosition = -1 //播放位置
    private var isToPlayVoice = true //是否播放目标语
    private var vSize = 16f //文字大小
    /**
     * Registers both play buttons so their taps reach the child-click listener set on this
     * adapter.
     */
    init {
        addChildClickViewIds(R.id.ivPlayVideoFrom)//设置播放按钮可点击
        addChildClickViewIds(R.id.ivPlayVideoTo)
    }

    /**
     * 添加播放动画
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addPlayCartoon(position: Int, isToPlayVoice:Boolean){
        Log.d("playAudio","添加动画；；；isToPlayVoice=="+isToPlayVoice)
        // Only the given row is rebound, so other rows keep the icons from their last bind until
        // they rebind.
        this.isPlay = true
        this.isToPlayVoice = isToPlayVoice
        this.playVoicePosition = position
        notifyItemChanged(position)
    }
    /**
     * 停止播放动画
     */
    @SuppressLint("NotifyDataSetChanged")
    fun stopCartoon() {
        Log.d("playAudio","停止动画")
        // Once isPlay is false, rebound rows show icon_asr_stop on both buttons unless their
        // position equals playVoicePosition.
        this.isPlay = false
        notifyDataSetChanged()
        playVoicePosition = -1
    }
    fun changSize(key:String){
      // The stored level defaults to 1, and size is level*2+14: level 1 gives 16f and level 3
      // gives 20f, and convert adds 2 more on a pad.
      val  i = MMKVUtils.getInt(key, 1)
        vSize = (i*2+14).toFloat()
    }
    override fun convert(holder: AutoHolder, item: RecordDetail) {
        if(SystemUtil.isPad(context)){
            holder.tvFromTranslateSource.setTextSize(vSize+2);
            holder.tvToTranslateSource.setTextSize(vSize+2)
        }else{
            holder.tvFromTranslateSource.setTextSize(vSize);
            holder.tvToTranslateSource.setTextSize(vSize)
        }
        // When START_TEXT is false, both the source text and its play button are hidden, and the
        // translated text still shows.
        holder.setText(R.id.tvFromTranslateSource, item.source) //原文
            .setText(R.id.tvToTranslateSource, item.target) //译文
            .setGone(R.id.tvFromTranslateSource,!MMKVUtils.getBoolean(MMKVConstant.START_TEXT,true))
            .setGone(R.id.ivPlayVideoFrom,!MMKVUtils.getBoolean(MMKVConstant.START_TEXT,true))
            .setTextColor(R.id.tvToTranslateSource,MMKVUtils.getInt(MMKVConstant.TEXT_COLOR,black.toInt()))
            .setTextColor(R.id.tvFromTranslateSource,MMKVUtils.getInt(MMKVConstant.SOURCE_TEXT_COLOR,black.toInt()))
        Log.d("播报情况-->","$isPlay;;;${holder.layoutPosition};;;$playVoicePosition")
        //动画
        if (isPlay) {
            // While playing, the marked row shows icon_asr_stop on the side being played (the From
            // button when isToPlayVoice is true) and icon_asr_start on the other, and every other
            // row gets icon_asr_stop on both.
            if (holder.layoutPosition == playVoicePosition) {
                val ivPlayVideoFrom: ImageView? = holder.ivPlayVideoFrom
                val ivPlayVideoTo: ImageView? = holder.ivPlayVideoTo
                ivPlayVideoFrom?.setImageResource(
                    if (isToPlayVoice) R.drawable.icon_asr_stop else R.drawable.icon_asr_start)
                ivPlayVideoTo?.setImageResource(
                    if (!isToPlayVoice) R.drawable.icon_asr_stop else R.drawable.icon_asr_start)
            } else {
                holder.ivPlayVideoFrom?.setImageResource(R.drawable.icon_asr_stop)
                holder.ivPlayVideoTo?.setImageResource(R.drawable.icon_asr_stop)
            }
        } else {

            if (holder.layoutPosition != playVoicePosition) {
                holder.ivPlayVideoFrom?.setImageResource(R.drawable.icon_asr_stop)
                holder.ivPlayVideoTo?.setImageResource(R.drawable.icon_asr_stop)
            } else {
                holder.ivPlayVideoFrom?.setImageResource(R.drawable.icon_asr_start)
                holder.ivPlayVideoTo?.setImageResource(R.drawable.icon_asr_start)
            }
        }

    }

    override fun onBindViewHolder(holder: AutoHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // A 180° turn about both X and Y equals a 180° turn in the screen plane, so the row
        // appears upside down but not mirrored.
        holder.itemView.rotationX = 180f
        holder.itemView.rotationY = 180f
    }


    inner class AutoHolder(vi: View) : BaseViewHolder(vi) {
        val ivPlayVideoFrom: ImageView = vi.findViewById(R.id.ivPlayVideoFrom) //播放声音
        val ivPlayVideoTo: ImageView = vi.findViewById(R.id.ivPlayVideoTo) //播放声音
        val tvFromTranslateSource: TextView = vi.findViewById(R.id.tvFromTranslateSource)
        val tvToTranslateSource: TextView = vi.findViewById(R.id.tvToTranslateSource)
    }
}
