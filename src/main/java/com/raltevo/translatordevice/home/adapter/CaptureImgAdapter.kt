/*
 * Shows a list of image file paths as thumbnails, loading each existing file with Glide as a
 * center-cropped, round-cornered image, and routes taps on the image view to the adapter's child
 * click listener.
 */
package com.raltevo.translatordevice.home.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.FileConvertUntil
import java.io.File

class CaptureImgAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_capture_img, data) {
    init {
        addChildClickViewIds(R.id.ivCaptureImg)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        // Empty paths and paths failing FileConvertUntil.isExistsFile start no load.
        if (item.isNotEmpty() && FileConvertUntil.isExistsFile(item)) {
            // Cropping runs before rounding, so the 20 px corners are cut from the already cropped
            // image.
            Glide.with(context).load(File(item))
                .placeholder(R.drawable.bg_pic_placeholder)
                .transform(
                    CenterCrop(),
                    RoundedCorners(20)
                )
                .into(holder.getView<ImageView>(R.id.ivCaptureImg))
        }
    }
}
