/*
 * Shows the live interpretation record list. Each item type gets one of two bubble layouts, and
 * each row binds source and translated text using the font size, colors and source visibility read
 * from MMKV. Clicks on the copy, enlarge and play icons go to the AsrListenerClickCallBack with
 * the row's current position. addPlayCartoon and stopCartoon set the shared isPlay and
 * playVoicePosition state that convert reads to pick each row's play icon. updateList swaps in a
 * new list through DiffUtil.
 */
package com.raltevo.translatordevice.home.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.databinding.ItemSimultaneousMsgAppBinding
import com.raltevo.translatordevice.databinding.ItemSimultaneousMsgDeviceListenBinding
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.home.listener.AsrListenerClickCallBack
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils

/**
 * 同声传译
 */
class TalkAdapter(
    private val asrListenerClickCallBack: AsrListenerClickCallBack,
    private var mLxService: String
) :
    BaseMultiItemQuickAdapter<RecordDetail, BaseViewHolder>(null) {
    /**
     * Adapter position of the row whose audio is playing; -1 when none. convert reads it together
     * with isPlay.
     */
    var playVoicePosition = -1
    var isPlay = false
    /**
     * Text size in sp applied to both text views; starts at 16 and is recomputed by changSize.
     */
    private var vSize = 16F
    private var black = 0xff000000

    init {
        // The key joins the service name to the font-size key, so each service keeps its own size
        // setting.
        changSize("${mLxService}_${MMKVConstant.FONT_SIZE}")
    }

    //添加播放动画
    fun addPlayCartoon(position: Int) {
        Log.d("playAudio", "添加动画；；；position==$position")
        isPlay = true
        playVoicePosition = position
        // Rebinds only that row so convert can give it the start icon.
        notifyItemChanged(playVoicePosition)
    }

    //暂停播放动画
    fun stopCartoon() {
        Log.d("playAudio", "暂停动画；；；stopAnimation==$playVoicePosition")
        isPlay = false
        // When no row is marked as playing there is nothing to reset, so no rebind happens.
        if (playVoicePosition != -1) {
            // Every row is rebound; with isPlay now false, convert gives all of them the stop
            // icon.
            this.notifyDataSetChanged()
            playVoicePosition = -1
        }
    }


    override fun convert(
        holder: BaseViewHolder,
        item: RecordDetail
    ) {
        val source = item.source
        val target = item.target
        // The modify icon and second target line are always hidden; player, copy and enlarge are
        // hidden only while isSystemCall is set.
        holder.setText(R.id.source_text, source)
            .setText(R.id.target_text, target)
            .setGone(R.id.img_modify, true)
            .setGone(R.id.target_text2, true)
            .setGone(R.id.img_player, isSystemCall)
            .setGone(R.id.img_copy, isSystemCall)
            .setGone(R.id.img_enlarge, isSystemCall)
            .setTextColor(
                R.id.target_text,
                MMKVUtils.getInt(MMKVConstant.TEXT_COLOR, black.toInt())
            )
            .setTextColor(
                R.id.source_text,
                MMKVUtils.getInt(MMKVConstant.SOURCE_TEXT_COLOR, black.toInt())
            )
            .setVisible(
                R.id.source_text,
                MMKVUtils.getBoolean(MMKVConstant.TALK_START_TEXT, true)
            )
        val sourceTv = holder.getView<TextView>(R.id.source_text)
        val targetTv = holder.getView<TextView>(R.id.target_text)
        targetTv.textSize = vSize
        sourceTv.textSize = vSize
        var imgCopy = holder.getView<ImageView>(R.id.img_copy)
        var imgEnlarge = holder.getView<ImageView>(R.id.img_enlarge)
        var imgPlayer = holder.getView<ImageView>(R.id.img_player)

        imgCopy.setOnClickListener {
            // layoutPosition is read at click time, so the callback gets the row's current
            // position even after items have moved.
            asrListenerClickCallBack.onItemChildClick(holder.layoutPosition, imgCopy)
        }
        imgCopy.setOnLongClickListener {
            asrListenerClickCallBack.onItemChildLongClick(holder.layoutPosition, imgCopy)
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
        imgEnlarge.setOnClickListener {
            asrListenerClickCallBack.onItemChildClick(holder.layoutPosition, imgEnlarge)
        }

        imgPlayer.setOnClickListener {
            asrListenerClickCallBack.onItemChildClick(holder.layoutPosition, imgPlayer)
        }
        try {
            // Only the row matching playVoicePosition shows icon_asr_start; all other rows, and
            // every row when isPlay is false, show icon_asr_stop.
            if (isPlay) {
                if (holder.layoutPosition == playVoicePosition) {
                    imgPlayer.setImageResource(R.drawable.icon_asr_start)

                } else {
                    imgPlayer.setImageResource(R.drawable.icon_asr_stop)
                }
            } else {
                imgPlayer.setImageResource(R.drawable.icon_asr_stop)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun changSize(key: String) {
        // Stored level n maps to 2n+14 sp: a missing key gives 1 → 16, and level 3 gives 20. Rows
        // already shown keep their old size until they are rebound.
        vSize = (2 * MMKVUtils.getInt(key, 1) + 14).toFloat()
    }


    override fun getItemViewType(position: Int): Int {
        return data[position].itemType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // itemType 0 uses the app bubble layout; any other value uses the device-listen layout.
        return if (viewType == 0) {
            BaseViewHolder(
                ItemSimultaneousMsgAppBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
            )
        } else {
            BaseViewHolder(
                ItemSimultaneousMsgDeviceListenBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
            )
        }

    }

    private var isSystemCall: Boolean = false
    fun setSystemCall(isCall: Boolean) {
        // Only rows bound after this call pick up the new icon visibility.
        this.isSystemCall = isCall
    }

    //增量更新
    fun updateList(newList: List<RecordDetail>) {
        // calculateDiff runs synchronously over the current data, so it must finish before
        // setNewInstance replaces that list.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = data.size

            override fun getNewListSize() = newList.size

            // A matching id marks the same record; equals then decides whether that row needs a
            // rebind.
            override fun areItemsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ) = data[oldItemPosition].id == newList[newItemPosition].id

            override fun areContentsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ) = data[oldItemPosition] == newList[newItemPosition]
        })
        setNewInstance(newList as MutableList<RecordDetail>)
        // Sends the computed inserts, removals, moves and changes to the adapter.
        diffResult.dispatchUpdatesTo(this)
    }

}
