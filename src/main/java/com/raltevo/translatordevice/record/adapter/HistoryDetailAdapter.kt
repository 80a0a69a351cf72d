/*
 * Binds each RecordDetail of a record into a row that shows its source text, translation,
 * secondary English line, comment marker and a grid of captured photos. The seek property marks
 * one row as current. Changing it rebinds the old and new rows, and convert then draws their
 * translation and English text in bold italic blue and their source in blue. addHighLight layers
 * comment ranges over the source text. getPlaceHolder and getTranslation choose between showing a
 * translation and showing a placeholder icon with dots. Clicks on the source, translation and
 * label views go to listeners that the caller registers.
 */
package com.raltevo.translatordevice.record.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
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
import javax.inject.Inject

class HistoryDetailAdapter
@Inject
constructor() :
    BaseQuickAdapter<RecordDetail, BaseViewHolder>(R.layout.item_record_detail) {
    // Index of the current row, or -1 when no row is current.
    private var pos: Int = -1

    var seek: Int
        get() = pos
        set(position) {
            // Both the previous and the new row are rebound, so moving from 2 to 5 refreshes rows
            // 2 and 5. Setting -1 refreshes only the old row, which clears its styling.
            if (pos != position) {
                val old = pos
                pos = position
                if (old >= 0) {
                    notifyItemChanged(old)
                }
                if (pos >= 0) {
                    notifyItemChanged(pos)
                }
            }
        }

    // When true, the translation view is hidden on every row at its next bind. Setting it does not
    // rebind any rows by itself.
    var isAsr = false

    // Registers the views whose long clicks and clicks BaseQuickAdapter forwards to the caller's
    // item child listeners.
    init {
        addChildLongClickViewIds(R.id.tv_source)
        addChildClickViewIds(R.id.tv_translation, R.id.ivLabel)
    }

    override fun convert(holder: BaseViewHolder, item: RecordDetail) {
        // The text set on tv_translation here stays only when there is no usable target. Otherwise
        // addItemPosition below replaces it.
        holder.setGone(R.id.tv_en, item.enSubsidiary.isNullOrEmpty())
            .setGone(R.id.ivLabel, item.commentContent.isNullOrEmpty())
            .setGone(R.id.tv_translation, isAsr)
            .setText(
                R.id.tv_translation,
                if (item.target.isNullOrEmpty()) getPlaceHolder(holder.getView(R.id.tv_translation))
                else getTranslation(item.target!!, holder.getView(R.id.tv_translation))
            )

        val rcvChild = holder.getView<RecyclerView>(R.id.rcvChild)
        // A new three-column grid and a new CaptureImgAdapter are created on every bind, because
        // the row view may be recycled from another record.
        if (item.photoPath.isNullOrEmpty().not()) {
            rcvChild.visibility = View.VISIBLE
            rcvChild.layoutManager = GridLayoutManager(context, 3)
            val captureImgAdapter = CaptureImgAdapter(item.photoPath!!)
            rcvChild.adapter = captureImgAdapter
            captureImgAdapter.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.ivCaptureImg -> {
                        // Opens a full-screen viewer over all of this record's photos, starting at
                        // the tapped one, with the save button turned off.
                        XPopup.Builder(context)
                            .watchView(holder.itemView)
                            .atView(holder.itemView)
                            .asImageViewer(
                                view as ImageView, position, item.photoPath?.toList(), null, SmartGlideImageLoader()
                            )
                            .isShowSaveButton(false)
                            .show()
                    }
                }
            }
        } else
            rcvChild.visibility = View.GONE

        // A row is current when its layout position matches seek.
        val isItemSelected = pos == holder.layoutPosition
        // A target of "{}" counts as no translation, as it does in getTranslation, so the dots
        // placeholder is left in place.
        val hasTarget = !item.target.isNullOrEmpty() && item.target != "{}"
        if (isItemSelected) {
            if (hasTarget) addItemPosition(item.target, holder.getView(R.id.tv_translation))
            addItemPosition(item.enSubsidiary, holder.getView(R.id.tv_en))
            holder.setTextColor(R.id.tv_source, Color.BLUE)
        } else {
            // Unselected rows still get their text set without spans, which clears any spans left
            // from a recycled row that was selected.
            if (hasTarget) addItemPosition(item.target, holder.getView(R.id.tv_translation), false)
            addItemPosition(item.enSubsidiary, holder.getView(R.id.tv_en), false)
            holder.setTextColor(R.id.tv_source, context.getColor(R.color.text_content))
        }
        addHighLight(item, holder.getView(R.id.tv_source), isItemSelected)

    }

    // setCompoundDrawables uses the drawable's own bounds, so they are set to 50 by 50 pixels
    // first. The icon is shown to the left of the dots.
    private fun getPlaceHolder(tv: TextView): CharSequence {
        val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_moment_translate)
        drawable?.setBounds(0, 0, 50, 50)
        tv.setCompoundDrawables(drawable, null, null, null)
        return "……"
    }

    private fun getTranslation(translation: String, tv: TextView): CharSequence {
        if ("{}" == translation) {
            val drawable = AppCompatResources.getDrawable(tv.context, R.drawable.ic_moment_translate)
            drawable?.setBounds(0, 0, 50, 50)
            tv.setCompoundDrawables(drawable, null, null, null)
            return "……"
        }
        // A real translation clears any placeholder icon that a recycled view may still hold.
        tv.setCompoundDrawables(null, null, null, null)
        return translation
    }

    // With spans turned off or an empty source, the text is set as it is, and null clears it.
    // Otherwise the whole string is made bold italic and blue.
    private fun addItemPosition(source: String?, tv: TextView, isSettingSpan: Boolean = true) {
        if (source.isNullOrEmpty() || !isSettingSpan) {
            tv.text = source
            return
        }
        val spannableStringBuilder = SpannableStringBuilder(source)

        spannableStringBuilder.setSpan(
            StyleSpan(android.graphics.Typeface.BOLD_ITALIC), 0, source.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(Color.BLUE), 0, source.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        tv.text = spannableStringBuilder
    }

    // Each comments entry must be two comma-separated integers, or split or toInt throws. For
    // source "hello world" and entry "0,5", "hello" gets the background and underline spans, since
    // end is exclusive.
    private fun addHighLight(recordDetail: RecordDetail, tv: TextView, isItemSelected: Boolean) {
        if (recordDetail.source.isNullOrEmpty()) {
            tv.text = ""
            return
        }
        val spannableStringBuilder = SpannableStringBuilder(recordDetail.source)
        // Each comment holds a "start,end" range into the source text
        recordDetail.comments?.forEach {
            val start = it.split(",")[0].toInt()
            val end = it.split(",")[1].toInt()
            val backgroundColorSpan = BackgroundColorSpan(Color.parseColor("#F9FA92"))
            val underLineColorSpan = UnderLineColorSpan()
            // Skips entries with a negative start or an empty or reversed range. Ranges that run
            // past the end of the source are skipped by the next check.
            if (start < 0 || start >= end) return@forEach
            if (!recordDetail.source.isNullOrEmpty() && recordDetail.source!!.length >= end) {
                spannableStringBuilder.setSpan(
                    backgroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    underLineColorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        // On the selected row, the whole source is made bold italic on top of the comment spans.
        if (isItemSelected) {
            val spanStyle = StyleSpan(android.graphics.Typeface.BOLD_ITALIC)
            spannableStringBuilder.setSpan(
                spanStyle, 0, recordDetail.source!!.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        tv.text = spannableStringBuilder
    }
}
