/*
 * Renders offline language resources as rows with a name, a formatted size and either a circular
 * progress control or a done marker, chosen by the item state. convert fills each row, hands the
 * whole item to the holder's CircleProgressView, and wires taps on the name and size to the
 * optional listener set through setOnClickListener. The progress view is also registered as a
 * child-click target, so its taps go through the base adapter's child-click callback.
 */
package com.raltevo.translatordevice.adapter

import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.customview.CircleProgressView
import com.raltevo.translatordevice.home.data.OfflineResources
import com.raltevo.translatordevice.utils.GsonTools

class OfflineDownAdapter : BaseQuickAdapter<OfflineResources, OfflineDownAdapter.OfflineDownHolder>(R.layout.item_offline_down) {
    var listener:onClick?=null
    init {
        addChildClickViewIds(R.id.progress_bar)
    }

    fun setOnClickListener(listener: onClick){
        this.listener=listener
    }
    override fun convert(holder: OfflineDownHolder, item: OfflineResources) {

        holder.setText(R.id.tvName, item.lanName)
            .setText(R.id.tvDownSize,
                String.format(context.getString(R.string.大小), getFileSize(item.size))
            )
            .setGone(R.id.ddz,  item.state!=3)
            .setGone(R.id.progress_bar, item.state==3)
        val  name  =  holder.getView<TextView>(R.id.tvName)
        val  size  = holder.getView<TextView>(R.id.tvDownSize)
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        size.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            Log.d("离线下载 convert--->",GsonTools().toJson(item).toString())
        holder.criProcess.setProgress(item)

        val  name1  =  holder.getView<TextView>(R.id.tvName)
        val  size1  = holder.getView<TextView>(R.id.tvDownSize)
        // The listener is read at tap time, so one set after binding still gets clicks; with none
        // set, taps do nothing.
        name1.setOnClickListener {
            listener?.onClick(item)
        }
        size1.setOnClickListener {
            listener?.onClick(item)
        }
    }


    /**
     * Divides bytes by 1024 up to three times, e.g. 5,242,880 becomes 5120 KB and then 5.00 MB.
     */
    private fun getFileSize(size: Long): String {
        val  m  = size.toDouble()
        var  k  = size / 1024.0f
        var  suffix  = "KB"

        if (k > 1024) {
            k /= 1024.0f
            suffix = "MB"
        }

        if (k > 1024) {
            k /= 1024.0f
            suffix = "GB"
        }

        // The byte branch is reached only when size is zero or negative, e.g. 0 gives "0.0 B".
        val  size_to_k  = if (k > 0) String.format("%.2f %s", k, suffix) else "$m B"

        return size_to_k
    }

    inner class OfflineDownHolder(val itemView: View) :BaseViewHolder (itemView){
        val criProcess:CircleProgressView = itemView.findViewById(R.id.progress_bar)
    }

    public interface onClick{
        fun onClick(item: OfflineResources)
    }

}
