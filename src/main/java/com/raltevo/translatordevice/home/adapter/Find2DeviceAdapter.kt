/*
 * Shows each FindData as a name plus an image loaded by Glide from pictureOut, resized to 500 by
 * 400.
 */
package com.raltevo.translatordevice.home.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.find.data.FindData

class Find2DeviceAdapter : BaseQuickAdapter<FindData, BaseViewHolder>(R.layout.item_find_left) {

    override fun convert(holder: BaseViewHolder, item: FindData) {
        holder.setText(R.id.tv_name,title(item))
        Glide.with(context).load(item.pictureOut).override(500,400).into(holder.getView<ImageView>(R.id.iv_icon))
    }
    private  fun title(item: FindData):String{
        // Only the exact title BrandSound01 is split after its first 'd' (index 4), so it shows as
        // Brand and Sound01 on two lines; any other title is shown as is, and a null title throws
        // at the !!.
        return  if(item.title=="BrandSound01"){
            val indexOf = item.title!!.indexOf('d')
            if(indexOf!=-1&& indexOf<item.title!!.length-1){
                item.title!!.substring(0,indexOf+1)+"\n"+item.title!!.substring(indexOf+1)
            }else {
                item.title!!
            }
        }else {
            item.title!!
        }
    }
}
