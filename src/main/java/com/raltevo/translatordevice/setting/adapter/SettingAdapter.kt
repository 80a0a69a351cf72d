/*
 * Binds settings rows, setting each row's text and count. The iv_setting_num badge shows for the
 * HEAD_UPDATE row when setUpdate(true) was called and Condition.isHave22Pro() holds, or for the
 * ABOUT_US row when Config.hasNewVersion is set. setUpdate only stores the flag, which is read at
 * the next bind.
 */
package com.raltevo.translatordevice.setting.adapter

import android.util.Log
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.data.MyItemEnum
import com.raltevo.translatordevice.data.MyItemText
import com.raltevo.translatordevice.utils.Condition

class SettingAdapter :
    BaseQuickAdapter<MyItemText, BaseViewHolder>(R.layout.item_setting) {
    private var isUpDate = false
    fun setUpdate(update: Boolean) {
        isUpDate = update
    }

    override fun convert(holder: BaseViewHolder, item: MyItemText) {
        // For ABOUT_US rows the logged badge condition reduces to Config.hasNewVersion.
        if (item.type == MyItemEnum.ABOUT_US) {
            Log.d("Config.hasNewVersion", "" + Config.hasNewVersion)
            Log.d(
                "Config.hasNewVersion", "" + ((isUpDate && item.type == MyItemEnum.HEAD_UPDATE
                        && Condition.isHave22Pro())
                        || (item.type == MyItemEnum.ABOUT_US && Config.hasNewVersion))
            )
        }
        holder.setText(R.id.tv_text, item.text).setText(R.id.tv_count, item.count).setVisible(
            R.id.iv_setting_num, (isUpDate && item.type == MyItemEnum.HEAD_UPDATE
                    && Condition.isHave22Pro())
                    || (item.type == MyItemEnum.ABOUT_US && Config.hasNewVersion)
        )
    }
}
