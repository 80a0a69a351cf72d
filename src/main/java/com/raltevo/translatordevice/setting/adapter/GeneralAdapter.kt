/*
 * Binds general-settings rows whose look depends on the item's MyItemEnum type and on two flags
 * the host sets through setIsStart and setUpdate. The flags change only how later binds draw rows,
 * so the host must rebind rows to see a change. Rows of type INTERRUPT also show a switch that
 * writes its state to MMKV.
 */
package com.raltevo.translatordevice.setting.adapter

import android.widget.Switch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.data.MyItemEnum
import com.raltevo.translatordevice.data.MyItemText
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils

class GeneralAdapter :
    BaseQuickAdapter<MyItemText, BaseViewHolder>(R.layout.item_general_setting, null) {

    /**
     * The floating-window count is drawn in color_90 when this is true.
     */
    private var isStart = false
    /**
     * When this is true, the HEAD_UPDATE row shows its count text in red_color. When it is false,
     * that count is hidden.
     */
    private var isUpdate = false

    fun setUpdate(update: Boolean) {
        isUpdate = update
    }

    fun setIsStart(start: Boolean) {
        isStart = start
    }

    override fun convert(holder: BaseViewHolder, item: MyItemText) {
        holder.setText(R.id.tv_text, item.text)
            .setText(R.id.tv_count, item.count)
            .setText(R.id.tv_explint, item.explint)
            .setGone(R.id.tv_explint, item.explint == null)
            .setVisible(
                R.id.tv_count,
                item.type == MyItemEnum.FLOATING_WINDOW || (isUpdate && item.type == MyItemEnum.HEAD_UPDATE) || item.type == MyItemEnum.MULTILINGUAL || item.type == MyItemEnum.INTERRUPT
            )
            .setVisible(R.id.switch_tts, item.type == MyItemEnum.INTERRUPT)
        // Checks run in order, and the first match wins. A started floating window uses color_90,
        // a pending head update uses red_color, and everything else uses bg_38.
        holder.setTextColor(
            R.id.tv_count, if (isStart && item.type == MyItemEnum.FLOATING_WINDOW) {
                context.getColor(R.color.color_90)
            } else if (isUpdate && item.type == MyItemEnum.HEAD_UPDATE) {
                context.getColor(R.color.red_color)
            } else {
                context.getColor(R.color.bg_38)
            }
        )
        // The switch is drawn from Condition.isInterrupt, and each toggle stores the new value
        // under MMKVConstant.INTERRUPT. Every bind attaches a new listener to the switch.
        val switchButton = holder.getView<Switch>(R.id.switch_tts)
        switchButton.setChecked(Condition.isInterrupt())
        switchButton.setOnCheckedChangeListener { _, isChecked ->
            MMKVUtils.putBoolean(MMKVConstant.INTERRUPT, isChecked)
        }
    }
}
