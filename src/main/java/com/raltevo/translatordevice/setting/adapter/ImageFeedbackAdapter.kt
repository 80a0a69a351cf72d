/*
 * Shows feedback image thumbnails with Glide and registers iv_delete so the host receives
 * item-child clicks for removing an entry.
 */
package com.raltevo.translatordevice.setting.adapter

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.setting.data.LocalSourceBean
import javax.inject.Inject

class ImageFeedbackAdapter@Inject constructor():BaseQuickAdapter<LocalSourceBean,BaseViewHolder>(R.layout.item_feedback,null) {
    init {
        addChildClickViewIds(R.id.iv_delete)
    }
    override fun convert(holder: BaseViewHolder, item: LocalSourceBean) {
        Glide.with(context)
            .load(if (item.sourceUrl?.startsWith("content://media") == true)Uri.parse(item.sourceUrl) else item.sourceUrl)
            .error(R.drawable.bg_rectangle_radius_gray_5dp)
            .placeholder(R.drawable.bg_rectangle_radius_gray_5dp)
            .into(holder.getView<ImageView>(R.id.img))
    }
}
