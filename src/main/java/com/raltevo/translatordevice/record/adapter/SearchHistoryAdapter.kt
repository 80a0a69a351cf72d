/*
 * Binds each RecordDetail into a search result row with its source, translation and English text.
 * The translation and English views are hidden when their text is null or empty.
 */
package com.raltevo.translatordevice.record.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.data.RecordDetail
import javax.inject.Inject

class SearchHistoryAdapter
@Inject
constructor() :
    BaseQuickAdapter<RecordDetail, BaseViewHolder>(R.layout.item_search_record_detail) {

    override fun convert(holder: BaseViewHolder, item: RecordDetail) {
        holder.setText(R.id.tv_source, item.source)
            .setText(R.id.tv_translation, item.target)
            .setText(R.id.tv_en, item.enSubsidiary)
            .setGone(R.id.tv_translation, item.target.isNullOrEmpty())
            .setGone(R.id.tv_en, item.enSubsidiary.isNullOrEmpty())
    }
}
