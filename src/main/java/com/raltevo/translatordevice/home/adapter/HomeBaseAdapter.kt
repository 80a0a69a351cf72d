/*
 * Binds MyItemText entries as item_mchat tiles, giving each a background by its type and then
 * filling name and icon; a null icon throws.
 */
package com.raltevo.translatordevice.home.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.data.MyItemEnum
import com.raltevo.translatordevice.data.MyItemText

class HomeBaseAdapter : BaseQuickAdapter<MyItemText, BaseViewHolder>(R.layout.item_mchat) {

    override fun convert(holder: BaseViewHolder, item: MyItemText) {
        val view = holder.getView<View>(R.id.home_item)
        // SIMULTANEOUS_INTERPRETATION, PHOTO_TRANSLATION and OFFLINE_TRANSLATION each get their
        // own drawable, and every other type falls back to bg_wfms. Every branch assigns a
        // background, so a recycled view never keeps a previous row's drawable.
        when (item.type) {
            MyItemEnum.SIMULTANEOUS_INTERPRETATION -> {
                view.background = ContextCompat.getDrawable(context, R.drawable.bg_tscy)
            }
            MyItemEnum.PHOTO_TRANSLATION -> {
                view.background = ContextCompat.getDrawable(context, R.drawable.bg_pzfy)
            }
            MyItemEnum.OFFLINE_TRANSLATION -> {
                view.background = ContextCompat.getDrawable(context, R.drawable.bg_lxfy)
            }
            else -> {
                view.background = ContextCompat.getDrawable(context, R.drawable.bg_wfms)
            }
        }
        holder.setText(R.id.tv_name, item.title)?.setImageResource(R.id.iv_icon, item.icon!!)

    }
}
