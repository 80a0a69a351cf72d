/*
 * Renders several item kinds in one list on a single layout, item_server_node, and runtime type
 * checks in convert choose how to bind each row. Service nodes show an area name, a colored speed
 * dot, and a selected mark when they match the node stored in MMKV, which is read on every bind.
 * String items show plain text or a speed label, depending on isSex. Chat and translate model
 * items show a selected mark when their name equals the one set by setPosition. Items of any other
 * type leave the row as it was.
 */
package com.raltevo.translatordevice.home.adapter

import android.util.Log

import androidx.constraintlayout.widget.Guideline

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.data.ChatModelTypeBean
import com.raltevo.translatordevice.home.data.EditRecordBean
import com.raltevo.translatordevice.home.data.ServiceNode
import com.raltevo.translatordevice.home.data.TranslateModelBean
import com.raltevo.translatordevice.utils.AppUtil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils

/**
 * 节点选择的Adapter
 *
 */
class ServerNodeAdapter<T>(data: MutableList<T>?) :
    BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_server_node, data),
    LoadMoreModule {

    /**
     * When true, String items show as plain text; when false, they show as a speed label.
     */
    private var isSex = false
    /**
     * Compared with the name of each ChatModelTypeBean or TranslateModelBean to decide whether the
     * selected mark shows.
     */
    private var selectName = ""
    fun setSex(
        isSex: Boolean
    ) {
        this.isSex = isSex
    }

    /**
     * Only the field is stored here; rows already bound update only when the caller refreshes the
     * adapter.
     */
    fun setPosition(name: String) {
        this.selectName = name
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        if (item is ServiceNode) {
            // A missing value or a JSON parse failure yields an empty string in place of the
            // stored node's area.
            val selectStr = try {
                val selectNode = MMKVUtils.getString(MMKVConstant.SELECT_NODE_SERVICE, "")
                if (selectNode.isNullOrEmpty()) "" else GsonTools().fromJson(
                    selectNode,
                    ServiceNode::class.java
                ).area.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            item as ServiceNode
            Log.d("当前节点选择-->", "nodeName==" + selectStr + ";;" + item.area)
            holder.getView<Guideline>(R.id.gl).setGuidelinePercent(0.0f)
            // Auto nodes get an "Auto_" prefix on screen, but selection still compares the bare
            // area. The divider is hidden only on the last row: with 5 items, row 4 has none.
            holder.setText(R.id.tv_name, if (item.isAuto) "Auto_" + item.area else item.area)
                .setVisible(R.id.ivSpeed, true)
                .setVisible(R.id.ivSelected, selectStr == item.area)
                .setImageResource(
                    R.id.ivSpeed,
                    when (item.speedState) {
                        // speedState picks the dot: 0 is green, 1 yellow, 2 red80, and any other
                        // value red.
                        0 -> R.drawable.bg_iv_rounded_green
                        1 -> R.drawable.bg_iv_rounded_yellow
                        2 -> R.drawable.bg_iv_rounded_red80
                        else -> R.drawable.bg_iv_rounded_red
                    }
                ).setVisible(R.id.divider, holder.layoutPosition != itemCount - 1)
        } else if (item is String) {
            if (isSex) {
                // In Chinese the text starts at 35% of the row width, and in other languages at
                // 10%.
                if (AppUtil.languageType=="zh-CN"){
                    holder.getView<Guideline>(R.id.gl).setGuidelinePercent(0.35f)
                }else{
                    holder.getView<Guideline>(R.id.gl).setGuidelinePercent(0.10f)
                }
                holder.setText(R.id.tv_name, item.toString())
                    .setVisible(R.id.divider, holder.layoutPosition != itemCount - 1)
                    .setVisible(R.id.ivSpeed, false)
                    .setVisible(R.id.ivSelected, false)
            } else {
                holder.getView<Guideline>(R.id.gl).setGuidelinePercent(0.35f)
                // Example: the item "1.5" shows as the speed label, then "：1.5X".
                holder.setText(R.id.tv_name, "${context.getString(R.string.倍速)}：$item" + "X")
                    .setVisible(R.id.ivSpeed, false)
                    .setVisible(R.id.ivSelected, false)
                    .setVisible(R.id.divider, holder.layoutPosition != itemCount - 1)
            }

        } else if (item is EditRecordBean) {

            item as EditRecordBean
            // Only the name, divider and speed icon are set for this type; the guideline and the
            // selected mark are not touched.
            holder.setText(R.id.tv_name, item.funName.toString())
                .setVisible(R.id.divider, holder.layoutPosition != itemCount - 1)
                .setVisible(R.id.ivSpeed, false)
        } else if (item is ChatModelTypeBean) {
            item as ChatModelTypeBean
            // setGone removes the mark from layout entirely, instead of only hiding it, when the
            // names differ.
            holder.setGone(R.id.ivSelected, selectName != item.name)
            holder.getView<Guideline>(R.id.gl).setGuidelinePercent(0.0f)
            holder.setText(R.id.tv_name, item.name.toString())
                .setVisible(R.id.divider, holder.layoutPosition != itemCount - 1)
                .setVisible(R.id.ivSpeed, false)
        } else if (item is TranslateModelBean) {
            item as TranslateModelBean
            // This follows the same rule as chat models: the mark shows only when item.name equals
            // selectName.
            holder.setGone(R.id.ivSelected, selectName != item.name)
            holder.getView<Guideline>(R.id.gl).setGuidelinePercent(0.0f)
            holder.setText(R.id.tv_name, item.name.toString())
                .setVisible(R.id.divider, holder.layoutPosition != itemCount - 1)
                .setVisible(R.id.ivSpeed, false)
        }
    }
}
