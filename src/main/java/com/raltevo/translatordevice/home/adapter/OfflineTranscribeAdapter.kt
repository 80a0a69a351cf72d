/*
 * Shows offline transcription rows, with source text above the translation, at a font size read
 * from MMKV. convert only reads vSize, which starts at 16f, so setIsAsr or changSize must run
 * before binding for a stored size to take effect. A translation of "{}" is shown as an ellipsis
 * with a small icon, and a null or empty target is shown as one blank line. Only tv_translation is
 * registered for child clicks.
 */
package com.raltevo.translatordevice.home.adapter

import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.SystemUtil

class OfflineTranscribeAdapter(data: MutableList<RecordDetail>?, tzService: String) :
    BaseQuickAdapter<RecordDetail, OfflineTranscribeAdapter.CaptureViewHolder>(
        R.layout.item_offline_translate,
        data
    ) {
    private var vSize = 16f
    /**
     * serviceName keeps the constructor argument, while the tzService field starts empty until
     * setIsAsr copies it in.
     */
    private val serviceName = tzService
    private var tzService = ""


    init {
        // Registers tv_translation with the library so taps on it reach the adapter's child-click
        // listener.
        addChildClickViewIds(R.id.tv_translation)
    }

    /**
     * 根据服务名重新读取字体大小
     *
     */
    fun setIsAsr() {
        // Copies the service name given at construction into the class field. The font key is
        // then built from that service name, followed by "_" and FONT_SIZE.
        this.tzService = serviceName
        changSize("${tzService}_${MMKVConstant.FONT_SIZE}")
    }

    override fun convert(holder: CaptureViewHolder, item: RecordDetail) {
        // 字体大小调整
        if (SystemUtil.isPad(context)) {
            // On tablets both texts are 2 larger than vSize, for example 18 when vSize is 16.
            holder.tvSource.textSize = vSize + 2
            holder.tvTranslation.textSize = vSize + 2
        } else {
            holder.tvSource.textSize = vSize
            holder.tvTranslation.textSize = vSize
        }

        // A null or empty target gets getPlaceHolder(1), which is a single newline, so the
        // translation view holds one blank line.
        holder.setText(R.id.tv_source, item.source.toString())
            .setText(
                R.id.tv_translation, if (item.target.isNullOrEmpty())
                    getPlaceHolder(1)
                else
                    getTranslation(item.target!!, holder.getView<TextView>(R.id.tv_translation))
                        .toString()
            )
    }

    /**
     * Returns lineCount newlines; a count of zero or less gives an empty string.
     */
    private fun getPlaceHolder(lineCount: Int): String {
        val sb = StringBuilder()
        for (i in 0 until lineCount) {
            sb.append("\n")
        }
        return sb.toString()
    }

    /**
     * 设置字体大小
     */
    fun changSize(key: String) {
        val positionFont = MMKVUtils.getInt(key, 1)
        Log.d("设置字体大小--->", "positionFont===$positionFont")
        Log.d("设置字体大小--->", "vSize===$vSize")
        // The stored index maps to a size of index × 2 + 14, and the default index 1 gives 16.
        // Example: index 3 gives 20. The logs above print the size from before this update.
        vSize = (positionFont * 2 + 14).toFloat()
    }

    private fun getTranslation(translation: String, tv: TextView): CharSequence {
        if ("{}" == translation) {
            val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_moment_translate)
            // setCompoundDrawables draws using the drawable's own bounds, so the icon is sized
            // here to 50×50 pixels.
            drawable?.setBounds(0, 0, 50, 50)
            tv.setCompoundDrawables(drawable, null, null, null)
            return "……"
        }
        // Holders are reused, so the icon is cleared here; otherwise a row that once showed "{}"
        // would keep it.
        tv.setCompoundDrawables(null, null, null, null)
        return translation
    }

    inner class CaptureViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var tvTranslation: TextView
        var tvSource: TextView

        init {
            // Both views are looked up once per holder, and convert reuses them on every bind.
            tvTranslation = itemView.findViewById(R.id.tv_translation)
            tvSource = itemView.findViewById(R.id.tv_source)
        }
    }
}
