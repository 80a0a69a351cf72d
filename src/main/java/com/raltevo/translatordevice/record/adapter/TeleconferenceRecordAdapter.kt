/*
 * Binds each TeleconferenceRecord into a list row that shows its title and formatted creation
 * time. In batch mode, a row shows a selection icon that reflects isSelect in place of the more
 * button. Clicks and long clicks on the listed child views go to listeners that the caller
 * registers.
 */
package com.raltevo.translatordevice.record.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.data.TeleconferenceRecord
import com.raltevo.translatordevice.utils.SystemUtil
import javax.inject.Inject

class TeleconferenceRecordAdapter @Inject constructor() :
    BaseQuickAdapter<TeleconferenceRecord, BaseViewHolder>(R.layout.item_teleconference_record) {

    init {
        addChildClickViewIds(R.id.iv_selected, R.id.tv_lan, R.id.tv_createTime,
            R.id.root_item, R.id.history_more)
        addChildLongClickViewIds(R.id.root_item, R.id.tv_lan, R.id.tv_createTime)
    }

    /**
     * Changing this does not rebind any rows, so the caller has to refresh the list before visible
     * rows switch mode.
     */
    private var batchOperation = false

    fun setBatchOperation(batchOperation: Boolean) {
        this.batchOperation = batchOperation
    }

    override fun convert(holder: BaseViewHolder, item: TeleconferenceRecord) {
        // Records for VOIP telephone translation add groupID in parentheses after the title. The
        // divider is hidden only on the last row.
        holder.setText(R.id.tv_lan,
            if(item.lxService == "VOIP_TELEPHONE_TRANSLATION")
                "${item.subheadTitle}(${item.groupID})"
            else "${item.subheadTitle}")
            .setText(R.id.tv_createTime, SystemUtil.formatDate(item.createTime))
            .setVisible(R.id.divider, holder.layoutPosition != itemCount - 1)
            .setGone(R.id.iv_selected, !batchOperation)
            .setGone(R.id.history_more, batchOperation)
            .setImageResource(R.id.iv_selected,
                if (item.isSelect) R.drawable.icon_file_select else R.drawable.icon_file_unselect)
    }
}
