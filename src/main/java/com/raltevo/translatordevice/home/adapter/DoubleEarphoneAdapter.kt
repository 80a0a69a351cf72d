/*
 * Shows a two-language conversation list in which each RecordDetail row holds a source text and a
 * target text, each with its own play icon. Text size comes from a stored level through changSize,
 * and text colors and source visibility come from MMKV settings read on every bind. Play icons are
 * drawn from shared playback state: addPlayCartoon marks one row as playing and rebinds it, and
 * stopCartoon clears that state and rebinds every row. Both icons are registered as child-click
 * targets so the host can start playback.
 */
package com.raltevo.translatordevice.home.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.SystemUtil

class DoubleEarphoneAdapter :
    BaseQuickAdapter<RecordDetail, DoubleEarphoneAdapter.AutoHolder>(R.layout.item_auto_dialogue) {
    var isPlay = false//是否在播放动画
    /**
     * -1 means no row is marked.
     */
    var playVoicePosition = -1//点击进行播放的角标
    private var color = 0
    /**
     * Text color used for the target text when type equals the literal checked in convert; toInt
     * keeps the ARGB bits.
     */
    private var black = 0xff000000
    /**
     * Set through setType and compared in convert to choose where the target text color comes
     * from.
     */
    private var type = ""

    //是否在播放声音,false表示在播放目标语言
    private var isToPlayVoice = true

    //传入位置和是否要播放第二个语言的动画
    fun addPlayCartoon(position: Int, isToPlayVoice: Boolean) {
        // Only position is rebound here, and convert then chooses which of its two icons shows
        // start from isToPlayVoice.
        Log.d("双耳机对话--->", "下面开始播放动画")
        isPlay = true
        this.isToPlayVoice = isToPlayVoice
        playVoicePosition = position
        notifyItemChanged(position)
    }
    fun setType(type:String){
        this.type = type
    }
    //关闭动画的播放
    fun stopCartoon() {
        //播放结束，刷新所有数据
        isPlay = false
        // notifyDataSetChanged only schedules the rebind, which runs after playVoicePosition is
        // reset to -1 below, so every row then gets stop icons on both sides.
        notifyDataSetChanged()
        playVoicePosition = -1
    }
    private var vSize: Float = 16f
    fun changSize(key:String){
        //生成公式Y=2x+14
        //每级别递增2
        val mmkvInt = MMKVUtils.getInt(key, 1)
        // Example: the default level 1 gives 16, and level 3 gives 20; on a pad convert adds 2
        // more, so level 3 becomes 22.
        val t = mmkvInt * 2 + 14
        vSize= t.toFloat()
    }
    init {
        // Registers both play icons so that taps on them reach the BaseQuickAdapter child-click
        // listener.
        addChildClickViewIds(R.id.ivPlayVideoFrom)
        addChildClickViewIds(R.id.ivPlayVideoTo)

    }

    override fun convert(holder: AutoHolder, item: RecordDetail) {
        if (SystemUtil.isPad(context)) {
            holder.tvFromTranslateSource.textSize = vSize+2
            holder.tvToTranslateSource.textSize = vSize+2
        } else {
            holder.tvFromTranslateSource.textSize = vSize
            holder.tvToTranslateSource.textSize = vSize
        }
        // When type differs from the literal, the target color is the stored TEXT_COLOR, which
        // defaults to the same black value.
        if (type != "iTour 22 Pro") {
            color = MMKVUtils.getInt(MMKVConstant.TEXT_COLOR, 0xff000000.toInt())
        } else
            color = black.toInt()
        // The source text is hidden only when START_TEXT is off and one of the three Condition
        // checks is true, while the source play icon is hidden whenever START_TEXT is off.
        holder.setText(R.id.tvFromTranslateSource, item.source)
            .setText(R.id.tvToTranslateSource, item.target)
            //TX06、Z50、Mchat机型按开关决定是否显示源文本
            .setGone(
                R.id.tvFromTranslateSource,
                (!MMKVUtils.getBoolean(
                    MMKVConstant.START_TEXT,
                    true
                ) && (Condition.isHaveTX06() || Condition.isHaveZ50() || Condition.isHaveMchat()))
            ).setGone(
                R.id.ivPlayVideoFrom,
                !MMKVUtils.getBoolean(
                    MMKVConstant.START_TEXT, true
                )
            )
            .setTextColor(R.id.tvToTranslateSource, color)
            .setTextColor(
                R.id.tvFromTranslateSource,
                MMKVUtils.getInt(MMKVConstant.SOURCE_TEXT_COLOR, 0xff000000.toInt())
            )
        //角标
        if (isPlay) {
            // Example: on the playing row, isToPlayVoice true gives the source icon the stop
            // drawable and the target icon the start drawable; false swaps them.
            if (holder.layoutPosition == playVoicePosition) {
                holder.ivPlayVideoFrom.setImageResource(if (isToPlayVoice) R.drawable.icon_asr_stop else R.drawable.icon_asr_start)
                holder.ivPlayVideoTo.setImageResource(if (isToPlayVoice) R.drawable.icon_asr_start else R.drawable.icon_asr_stop)
            } else {
                //这个位置要重置，不然会导致不同步
                holder.ivPlayVideoFrom.setImageResource(R.drawable.icon_asr_stop)
                holder.ivPlayVideoTo.setImageResource(R.drawable.icon_asr_stop)
            }
        } else {
            //动画结束，重置view
            if (holder.layoutPosition != playVoicePosition) {
                holder.ivPlayVideoFrom.setImageResource(R.drawable.icon_asr_stop)
                holder.ivPlayVideoTo.setImageResource(R.drawable.icon_asr_stop)
            } else {
                // With isPlay false, the row still equal to playVoicePosition shows start on both
                // icons; after stopCartoon that position is -1, so no row matches.
                holder.ivPlayVideoFrom.setImageResource(R.drawable.icon_asr_start)
                holder.ivPlayVideoTo.setImageResource(R.drawable.icon_asr_start)
            }
        }
    }


    /**
     * Looks up the two play icons and the two text views once per holder, so convert can set sizes
     * and drawables directly.
     */
    inner class AutoHolder(itemView: View) : BaseViewHolder(itemView) {
        val ivPlayVideoFrom: ImageView = itemView.findViewById(R.id.ivPlayVideoFrom)
        val ivPlayVideoTo: ImageView = itemView.findViewById(R.id.ivPlayVideoTo)
        val tvFromTranslateSource: TextView =
            itemView.findViewById(R.id.tvFromTranslateSource)
        val tvToTranslateSource: TextView =
            itemView.findViewById(R.id.tvToTranslateSource)
    }
}
