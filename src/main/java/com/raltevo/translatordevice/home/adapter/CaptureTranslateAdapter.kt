/*
 * Binds each RecordDetail to a list row: the source text with highlighted annotation ranges, an
 * optional English line and translation, a comment icon, and a grid of attached photos. The
 * service string passed to the constructor picks ASR mode, which shows only the source, or
 * translation mode, and it also forms the stored font-size key. changSize reads the size into
 * vSize, and convert applies it on every bind, adding 2 on tablets. Text colours are read from
 * MMKV on each bind, so a rebind picks up changed settings. Clicks on the translation and label
 * and long clicks on the source are registered for the host to handle.
 */
package com.raltevo.translatordevice.home.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.customview.UnderLineColorSpan
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.SystemUtil

class CaptureTranslateAdapter(data: MutableList<RecordDetail>?, mLxService: String) : BaseQuickAdapter<RecordDetail, CaptureTranslateAdapter.CaptureViewHolder>(R.layout.item_capture_translate, data) {
    private var vSize: Float = 16f
    private var mLxService: String = ""
    /**
     * Opaque ARGB black; toInt() turns it into the matching negative Int colour, used as the
     * default when no colour is stored.
     */
    private var black: Long = 0xFF000000
    private val isAsr:Boolean

    init {
        // Both "ASR" and "ASR_TRANSLATION" count as ASR mode, which hides the translation and
        // English views in convert.
        isAsr = mLxService == "ASR" || mLxService == "ASR_TRANSLATION"
        this.mLxService = mLxService
        // The key is the service name, an underscore and the font-size constant, so each service
        // keeps its own size.
        changSize(mLxService + "_" + MMKVConstant.FONT_SIZE)
        addChildClickViewIds(R.id.tv_translation)
        addChildClickViewIds(R.id.ivLabel)
        addChildLongClickViewIds(R.id.tv_source)
    }

    override fun convert(holder: CaptureViewHolder, item: RecordDetail) {
        if (SystemUtil.isPad(context)) {
            holder.tvSource.textSize = vSize + 2
            holder.tvTranslation.textSize = vSize + 2
        } else {
            holder.tvSource.textSize = vSize
            holder.tvTranslation.textSize = vSize
        }
        addHighLight(item, holder.tvSource)
        if (isAsr) {
            // The divider shows on every row except the last.
            holder.setVisible(R.id.divider, holder.layoutPosition != itemCount - 1)
                .setGone(R.id.tv_en, isAsr)
                .setGone(R.id.tv_translation, isAsr)
                .setGone(R.id.ivLabel, item.commentContent.isNullOrEmpty())
                .setTextColor(R.id.tv_source, MMKVUtils.getInt(MMKVConstant.TEXT_COLOR, black.toInt()))
        } else {
            Log.d("同传适配器-->", (item.target.isNullOrEmpty()).toString())
            holder.setText(R.id.tv_en, item.enSubsidiary.toString())
                .setGone(R.id.tv_en, TextUtils.isEmpty(item.enSubsidiary))
                .setGone(R.id.ivLabel, item.commentContent.isNullOrEmpty())
                .setGone(R.id.tv_source, !MMKVUtils.getBoolean(MMKVConstant.CAP_START_TEXT, true))
                .setText(R.id.tv_translation, if (item.target.isNullOrEmpty()) getPlaceHolder(holder.getView(R.id.tv_translation)) else getTranslation(item.target!!, holder.getView(R.id.tv_translation)))
                .setGone(R.id.tv_translation, item.target.isNullOrEmpty())
                .setTextColor(R.id.tv_translation, MMKVUtils.getInt(MMKVConstant.TEXT_COLOR, black.toInt()))
                .setTextColor(R.id.tv_source, MMKVUtils.getInt(MMKVConstant.SOURCE_TEXT_COLOR, black.toInt()))
        }
        if (!item.photoPath.isNullOrEmpty()) {
            holder.rcvChild.visibility = View.VISIBLE
            // A new four-column layout manager and child adapter are set on every bind, so
            // recycled rows never keep another record's photos.
            holder.rcvChild.setLayoutManager(GridLayoutManager(context, 4))
            val adapter = CaptureImgAdapter(item.photoPath!!)
            holder.rcvChild.setAdapter(adapter)
            // Tapping a thumbnail opens a full-screen viewer over all of the record's photos,
            // starting at the tapped one, without a save button.
            adapter.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.ivCaptureImg)
                    XPopup.Builder(context).watchView(holder.itemView)
                        .atView(holder.itemView)
                        .asImageViewer(view as ImageView?, position,item.photoPath?.toList(), null, SmartGlideImageLoader())
                        .isShowSaveButton(false)
                        .show()
            }
        } else {
            holder.rcvChild.visibility = View.GONE
        }
    }

    /**
     * 按存储的字号设置字体大小
     * */
    fun changSize(key: String) {
        val info = MMKVUtils.getInt(key, 1)
        // Stored level 1 (the default) gives 16sp, and level 3 gives 20sp.
        vSize = (14 + info * 2).toFloat()
    }

    private fun getPlaceHolder(tv: TextView): CharSequence {
        return ""
    }

    private fun getTranslation(translation: String, tv: TextView): CharSequence {
        // A literal "{}" counts as no translation.
        if ("{}" == translation) return ""
        tv.setCompoundDrawables(null, null, null, null)
        return translation
    }

    /**
     * 添加原文标注
     */
    private fun addHighLight(recordDetail: RecordDetail, tv: TextView) {
        // Clearing the text stops a recycled row from showing the previous record's source.
        if (recordDetail.source.isNullOrEmpty()) {
            tv.text = ""
            return
        }
        val spanText = SpannableStringBuilder(recordDetail.source)
        recordDetail.comments?.forEach {
            // Each comment is a "start,end" pair of character offsets, so "2,5" marks characters 2
            // to 4.
            val start = it.split(",")[0].toInt()
            val end = it.split(",")[1].toInt()
            val highlightSpan = BackgroundColorSpan(Color.parseColor("#F9FA92"))
            val underlineSpan = UnderLineColorSpan()
            // Ranges that are empty, reversed or past the end of the source are skipped and get no
            // span.
            if (start >= 0 && start < end && recordDetail.source!!.length >= end) {
                // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the start of a range join the
                // span.
                spanText.setSpan(highlightSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                spanText.setSpan(underlineSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        tv.text = spanText

    }

    inner class CaptureViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var tvTranslation: TextView
        var tvSource: TextView
        var rcvChild: RecyclerView

        init {
            tvTranslation = itemView.findViewById(R.id.tv_translation)
            tvSource = itemView.findViewById(R.id.tv_source)
            rcvChild = itemView.findViewById(R.id.rcvChild)
        }
    }
}
