/*
 * Shows a paged list of local media items, loading each thumbnail with Glide and passing taps to a
 * PageSourceClickItem listener according to a mode flag. DIFFCALLBACK matches items by sourceId
 * and treats them as unchanged when id, url and name agree. setIsModifyHead picks the tap path:
 * normally only the select icon reacts and calls onclickItem, while in modify-head mode the icon
 * is hidden and the whole row calls onClickItemView. Both paths first turn away local files over
 * 30 MB with a toast. Taps do nothing until setClickItem has set a listener.
 */
package com.raltevo.translatordevice.setting.adapter

import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.databinding.ItemLocalSourceSkinListBinding
import com.raltevo.translatordevice.listener.PageSourceClickItem
import com.raltevo.translatordevice.setting.data.LocalSourceBean
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.SystemUtil
import com.raltevo.translatordevice.utils.ToastUtil
import java.io.File
import javax.inject.Inject
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

class LoadLocalPageAdapter @Inject constructor() :
        PagingDataAdapter<LocalSourceBean, BaseViewHolder>(DIFFCALLBACK) {

    object DIFFCALLBACK : DiffUtil.ItemCallback<LocalSourceBean>() {
        override fun areItemsTheSame(
            oldItem: LocalSourceBean,
            newItem: LocalSourceBean
        ): Boolean {
            return oldItem.sourceId == newItem.sourceId
        }

        override fun areContentsTheSame(
            oldItem: LocalSourceBean,
            newItem: LocalSourceBean
        ): Boolean {
            // A change only in isSelect, fileType or the other fields counts as unchanged, so such
            // an item is not rebound through a diff.
            return oldItem.sourceId == newItem.sourceId &&
                    oldItem.sourceUrl == newItem.sourceUrl &&
                    oldItem.sourceName == newItem.sourceName
        }
    }

    /**
     * Read at bind time for the icon's visibility and again at click time by both guards; changing
     * it does not rebind rows by itself.
     */
    private var isModifyHead = false
    private var clickListener: PageSourceClickItem<LocalSourceBean>? = null
    fun setIsModifyHead(isModify: Boolean) {
        isModifyHead = isModify
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // A null item, such as a placeholder not yet loaded, leaves the holder as it was.
        getItem(position)?.let { item ->
            Log.d("加載本地圖片", GsonTools().toJson(item).toString())
            Glide.with(holder.itemView.context)
                .load(
                    if (item.sourceUrl?.startsWith("content://media") == true) Uri.parse(item.sourceUrl)
                    else item.sourceUrl
                ).error(R.drawable.bg_rectangle_radius_gray_5dp)
                .placeholder(R.drawable.bg_rectangle_radius_gray_5dp)
                .transform(
                    CenterCrop(),
                    RoundedCorners(SystemUtil.dp2px(holder.itemView.context, 5f))
                ).into(holder.getView(R.id.ivImage))

            // The video tag shows only for fileType 3.
            holder.setGone(R.id.videoTag, item.fileType != 3)
            holder.setGone(R.id.ivSelect, isModifyHead)
            holder.itemView.findViewById<ImageView>(R.id.ivSelect).setSelected(item.isSelect)
            holder.itemView.findViewById<ImageView>(R.id.ivSelect).setOnClickListener {
                if (isModifyHead) return@setOnClickListener

                var maxVideoSize = (1024 * 1024 * 30).toLong()
                // 检查文件大小
                item.sourceUrl?.let { filePath ->
                    val file = File(filePath)
                    if (file.exists() && file.isFile) {
                        if (file.length() > maxVideoSize) {
                            ToastUtil.showLong(
                                it.context,
                                String.format(
                                    it.context.getString(R.string.文件大小不能超过),
                                    "30M"
                                )
                            )
                            return@setOnClickListener
                        }
                    }
                }
                // The position is the one captured when this row was bound.
                clickListener?.onclickItem(it, position, item)
            }

            // Whole-row taps act only in modify-head mode, the opposite of the icon listener.
            holder.itemView.setOnClickListener {
                if (!isModifyHead) return@setOnClickListener

                var maxVideoSize = (1024 * 1024 * 30).toLong()
                // 检查文件大小
                item.sourceUrl?.let { filePath ->
                    val file = File(filePath)
                    if (file.exists() && file.isFile) {
                        if (file.length() > maxVideoSize) {
                            ToastUtil.showLong(
                                it.context,
                                String.format(
                                    it.context.getString(R.string.文件大小不能超过),
                                    "30M"
                                )
                            )
                            return@setOnClickListener
                        }
                    }
                }

                clickListener?.onClickItemView(position, item)
            }
        }

    }

    /**
     * Only the binding's root is kept; views are later found by id through the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            ItemLocalSourceSkinListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        )
    }

    fun setClickItem(clickListener: PageSourceClickItem<LocalSourceBean>) {
        this.clickListener = clickListener
    }
}
