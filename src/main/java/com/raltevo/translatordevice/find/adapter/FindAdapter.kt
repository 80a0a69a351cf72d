/*
 * Binds each FindData into the item_find row: title and content fill two text views, Glide loads
 * pictureOut into the icon, and a tap on the more view passes the item's url to the listener last
 * given to setMoreOnClickListener.
 */
package com.raltevo.translatordevice.find.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.find.data.FindData

class FindAdapter : BaseQuickAdapter<FindData, BaseViewHolder>(R.layout.item_find) {
    private var listener: onMoreOnclickListener? = null

    interface onMoreOnclickListener {
        fun onClick(url: String)
    }

    fun setMoreOnClickListener(listener: onMoreOnclickListener) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: FindData) {
        holder.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_count, item.content)
        Glide.with(context).load(item.pictureOut).into(holder.getView<ImageView>(R.id.iv_icon))
        holder.getView<TextView>(R.id.tv_more).setOnClickListener {
            // With no listener set, the tap does nothing; the url must be non-null at tap time,
            // since !! throws otherwise.
            listener?.onClick(item.url!!)
        }
    }
}
