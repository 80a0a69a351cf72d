/*
 * Binds each RecordDetail the same way as CaptureFloatAdapter: a source and a translation line in
 * item_capture, sized by changSize, with the translation line hidden while isAsr is true.
 */
package com.raltevo.translatordevice.home.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.utils.MMKVConstant

/**
 * 描述： 离线
 */
class CaptureFloatOfflineAdapter(data: MutableList<RecordDetail>) :
    BaseQuickAdapter<RecordDetail, CaptureFloatOfflineAdapter.CaptureFloatViewHolder>(
        R.layout.item_capture,
        data
    ) {
    private var vSize = 16f

    /**
     * constant_0, constant_1 and constant_2 map to 16, 18 and 22 sp, any other value leaves vSize
     * unchanged, and notifyDataSetChanged then redraws all rows.
     */
    open fun changSize(type: Int) {
        if (type == MMKVConstant.constant_0) {
            vSize = 16f
        } else if (type == MMKVConstant.constant_1) {
            vSize = 18f
        } else if (type == MMKVConstant.constant_2) {
            vSize = 22f
        }
        notifyDataSetChanged()
    }

    private var mLxService = ""
    private var isAsr = false

    /**
     * No rebind happens here; the new visibility appears only when rows are bound again.
     */
    fun setIsAsr(isAsr:Boolean){
        this.isAsr = isAsr
    }

    fun setLxService(mLxService: String) {
        this.mLxService = mLxService
    }


    inner class CaptureFloatViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var tvTranslation: TextView = itemView.findViewById(R.id.tv_target)
        var tvSource: TextView = itemView.findViewById(R.id.tv_source)
    }

    override fun convert(holder: CaptureFloatViewHolder, item: RecordDetail) {
        holder.tvSource.textSize = vSize
        holder.tvTranslation.textSize = vSize

        holder.tvSource.text = item.source.toString()
        // A null target becomes an empty string, so a recycled row never keeps an older
        // translation.
        holder.tvTranslation.text = item.target?.toString() ?: ""

        holder.tvTranslation.visibility = if(isAsr){
            View.GONE
        } else{
            View.VISIBLE
        }
    }
}
