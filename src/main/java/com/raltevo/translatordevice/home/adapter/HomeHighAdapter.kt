/*
 * Binds tiles on the same item_mchat layout as HomeBaseAdapter, but maps a different set of types
 * to backgrounds; name and icon are filled afterwards, and a null icon throws.
 */
package com.raltevo.translatordevice.home.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.data.MyItemEnum
import com.raltevo.translatordevice.data.MyItemText

class HomeHighAdapter : BaseQuickAdapter<MyItemText, BaseViewHolder>(R.layout.item_mchat) {

    override fun convert(holder: BaseViewHolder, item: MyItemText) {
        val view = holder.getView<View>(R.id.home_item)
        // CONFERENCE_TRANSCRIPTION and AI_INTELL share bg_pzfy, SIMULTANEOUS_INTERPRETATION uses
        // bg_tscy, VIDEO_CALL uses bg_lxfy, and every other type falls back to bg_wfms. Every
        // branch assigns, so recycled views never keep a stale background.
        when (item.type) {
            MyItemEnum.SIMULTANEOUS_INTERPRETATION -> {
                view.background = ContextCompat.getDrawable(context, R.drawable.bg_tscy)
            }
            MyItemEnum.CONFERENCE_TRANSCRIPTION -> {
                view.background = ContextCompat.getDrawable(context, R.drawable.bg_pzfy)
            }
            MyItemEnum.VIDEO_CALL -> {
                view.background = ContextCompat.getDrawable(context, R.drawable.bg_lxfy)
            }
            MyItemEnum.AI_INTELL -> {
                view.background = ContextCompat.getDrawable(context, R.drawable.bg_pzfy)
            }
            else -> {
                view.background = ContextCompat.getDrawable(context, R.drawable.bg_wfms)
            }
        }
        holder.setText(R.id.tv_name, item.title)?.setImageResource(R.id.iv_icon, item.icon!!)

    }
}
