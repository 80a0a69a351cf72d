/*
 * Binds RecordDetail rows. Each row shows the source text with its comment ranges highlighted and
 * underlined, a translation or a placeholder, an optional label icon, and a three-column grid of
 * captured photos that opens a full-screen viewer. convert drives the binding for each row and
 * calls the private helpers for the highlight and translation text. isAsr hides the translation
 * view in every row. Clicks on the label and long clicks on the source are reported through the
 * base adapter's child listeners.
 */
package com.raltevo.translatordevice.record.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.customview.UnderLineColorSpan
import com.raltevo.translatordevice.home.adapter.CaptureImgAdapter
import com.raltevo.translatordevice.home.data.RecordDetail

class HistoryBottomAdapter(

) : BaseQuickAdapter<RecordDetail, BaseViewHolder>(R.layout.item_record_detail) {
    /**
     * Read on every bind, so changing it affects only rows bound afterwards unless the list is
     * refreshed.
     */
    var isAsr = false

    init {
        addChildClickViewIds(R.id.ivLabel)
        addChildLongClickViewIds(R.id.tv_source)
    }

    override fun convert(holder: BaseViewHolder, item: RecordDetail) {
        // A null or empty target gets a placeholder made of one newline, so the translation view
        // keeps a line of height instead of collapsing.
        val translation = if (item.target.isNullOrEmpty()) {
            getPlaceHolder(1)
        } else {
            getTranslation(item.target!!, holder.getView(R.id.tv_translation))
        }
        holder
            .setGone(R.id.ivLabel, item.commentContent.isNullOrEmpty())
            .setGone(R.id.tv_en, item.enSubsidiary.isNullOrEmpty())
            .setText(R.id.tv_translation, translation)
            .setGone(R.id.tv_translation, isAsr)
        addHighLight(item, holder.getView(R.id.tv_source))
        holder.getView<RecyclerView>(R.id.rcvChild).apply {
            if (item.photoPath.isNullOrEmpty()) {
                visibility = View.GONE
                // This return exits convert itself, not just the apply block; it is the last step,
                // so skipping the grid setup leaves the rest of the row bound.
                return
            } else {
                visibility = View.VISIBLE
            }
            layoutManager = GridLayoutManager(this@HistoryBottomAdapter.context, 3)
            val adapter =  CaptureImgAdapter(item.photoPath!!)
            this.adapter = adapter
            adapter.setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.ivCaptureImg) {
                    XPopup.Builder(this@HistoryBottomAdapter.context).watchView(holder.itemView).atView(holder.itemView)
                        .asImageViewer(
                            view as ImageView?,
                            position,
                            item.photoPath?.toList(),
                            null,
                            SmartGlideImageLoader()
                        )
                        .isShowSaveButton(false)
                        .show()
                }
            }
        }
    }

    /**
     * 添加高亮
     */
    private fun addHighLight(item: RecordDetail, tv: TextView) {
        if (item.source.isNullOrEmpty()) {
            tv.text = ""
            return
        }
        val ssb = SpannableStringBuilder(item.source)
        val mHighlightColor = Color.parseColor("#F9FA92")
        item.comments?.forEach {
            // Each comment is a "start,end" pair of character offsets; for example "3,7" marks
            // source characters 3 to 6. A string with no comma or with a non-numeric part throws
            // here.
            val start = it.split(",")[0].toInt()
            val end = it.split(",")[1].toInt()
            val colorSpan = BackgroundColorSpan(mHighlightColor)
            val underLineColorSpan = UnderLineColorSpan()
            if (start >= 0 && start < end && item.source?.length!! >= end) {//skip ranges outside the source text
                // With INCLUSIVE_EXCLUSIVE, text inserted at start grows the span but text
                // inserted at end does not; both spans cover the same range.
                ssb.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                ssb.setSpan(underLineColorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        tv.text = ssb
    }

    private fun getPlaceHolder(lineCount: Int): String {
        val sb = StringBuilder()
        repeat(lineCount) {
            sb.append("\n")
        }
        return sb.toString()
    }

    private fun getTranslation(translation: String, tv: TextView): CharSequence {
        // A target of exactly "{}" shows a 50x50 translate icon and an ellipsis in place of the
        // text. Any other target clears the icon, which matters because recycled views may still
        // carry it.
        return if ("{}" == translation) {
            val drawable: Drawable? =
                AppCompatResources.getDrawable(tv.context, R.drawable.ic_moment_translate)
            drawable?.setBounds(0, 0, 50, 50)
            tv.setCompoundDrawables(drawable, null, null, null)
            "……"
        } else {
            tv.setCompoundDrawables(null, null, null, null)
            translation
        }
    }
}
