/*
 * Lists FindDeviceData items in two layouts chosen by each item's itemType, and reports taps on a
 * whole row to the FindDeviceClickCallBack given at construction. getItemViewType passes itemType
 * to onCreateViewHolder, which inflates the left layout for 0 and the right layout for any other
 * value. convert fills name and icon the same way for both, so each layout must contain tv_name
 * and iv_icon.
 */
package com.raltevo.translatordevice.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.databinding.ItemFindLeftBinding
import com.raltevo.translatordevice.databinding.ItemFindRightBinding
import com.raltevo.translatordevice.home.data.FindDeviceData
import com.raltevo.translatordevice.home.listener.FindDeviceClickCallBack

class FindDeviceAdapter(findClickBack: FindDeviceClickCallBack) :
    BaseMultiItemQuickAdapter<FindDeviceData, BaseViewHolder>() {

    private val findClickCallBack = findClickBack

    override fun convert(holder: BaseViewHolder, item: FindDeviceData) {
        holder.setText(R.id.tv_name, item.name).setImageResource(R.id.iv_icon, item.icon)
            .also {
                // The listener is replaced on every bind and reads layoutPosition at tap time, so
                // the reported index follows the row's current position.
                holder.itemView.setOnClickListener {
                    findClickCallBack.onItemChildClick(holder.layoutPosition)
                }
            }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == 0) {
            BaseViewHolder(
                ItemFindLeftBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
            )
        } else BaseViewHolder(
            ItemFindRightBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        )

    }
}
