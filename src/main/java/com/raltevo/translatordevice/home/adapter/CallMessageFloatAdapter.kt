/*
 * Renders call messages as chat bubbles whose layout follows the item type, always showing the
 * source line and showing or hiding a translation line plus divider per message. Display flags are
 * read from UserSettingsUtil at construction and can be replaced through updateTranslateState,
 * which rebinds every row, while changSize sets one text size for both lines.
 */
package com.raltevo.translatordevice.home.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.ui.fragment.TranslateFragment
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.UserSettingsUtil
import com.raltevo.translatordevice.voip.data.CallMessage

class CallMessageFloatAdapter : BaseMultiItemQuickAdapter<CallMessage, CallMessageFloatAdapter.CallMessageFloatViewHolder>(null) {
    private var needEnglish = false
    private var videoMeeting = false
    private var vSize = 16f

    private var needTranslate = false
    private var needReverse = false;

    init {
        addItemType(0, R.layout.item_call_message_float_left)
        addItemType(1, R.layout.item_call_message_float_right)
        needTranslate = UserSettingsUtil.getInstance().enableTranslate();
        needReverse = UserSettingsUtil.getInstance().enableReverse();
    }

    /**
     * Maps MMKVConstant.constant_0, constant_1 and constant_2 to 16, 18 and 22 sp; any other code
     * keeps the current size but still rebinds all rows.
     */
    fun changSize(type: Int) {
        if (type == MMKVConstant.constant_0) {
            vSize = 16f
        } else if (type == MMKVConstant.constant_1) {
            vSize = 18f
        } else if (type == MMKVConstant.constant_2) {
            vSize = 22f
        }
        notifyDataSetChanged()
    }

    override fun convert(holder: CallMessageFloatViewHolder, item: CallMessage) {
        // showTranslation decides whether the translation line and divider are shown; an empty target also
        // counts as showing.
        val showTranslation = shouldShowTranslation(item) || TextUtils.isEmpty(item.target)
        holder.tv_1.textSize = vSize
        holder.tv_2.textSize = vSize
        holder.setText(R.id.tv_1, item.source)
                .setGone(R.id.tv_2,!showTranslation)
                .setGone(R.id.divider,!showTranslation)
                .setText(R.id.tv_2, getTranslationText(item))
    }

    /**
     * With needEnglish set and target2 non-empty, trimIndent drops the raw string's outer blank
     * lines and indent, so target "hola" and target2 "hello" give "hola\nhello"; otherwise target
     * alone is returned, possibly null.
     */
    private fun getTranslationText(item: CallMessage): String? {
        return if (needEnglish && !TextUtils.isEmpty(item.target2)) {
            """
     ${item.target}
     ${item.target2}
     """.trimIndent()
        } else item.target
    }

    /**
     * Type 0 with a target is always shown; type 1 is shown whenever
     * TranslateFragment.showTranslate is set; in every other case the result is needTranslate with
     * a non-empty target, except that a source equal to its target gives false, e.g. "ok"/"ok" is
     * hidden while "hi"/"hola" follows needTranslate.
     */
    private fun shouldShowTranslation(item: CallMessage): Boolean {
        // 对方的信息有译文时显示译文
        if (item.type == 0 && !TextUtils.isEmpty(item.target)){
            return true
        }
        val show = needTranslate && !TextUtils.isEmpty(item.target)
        return if (item.type == 1 && TranslateFragment.showTranslate) {
            return true
        } else if (item.source == null || item.source != item.target) show else false
    }

    fun updateTranslateState(translated: Boolean, english: Boolean, reverse: Boolean) {
        needTranslate = translated
        needEnglish = english
        needReverse = reverse
        notifyDataSetChanged()
    }

    /**
     * Unlike updateTranslateState, this does not rebind, so visible rows change only when they are
     * next bound.
     */
    fun setShowEnglish(showEnglish: Boolean) {
        needEnglish = showEnglish
    }

    fun setVideoMeeting(videoMeeting: Boolean) {
        this.videoMeeting = videoMeeting
    }

    inner class CallMessageFloatViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var tv_1: TextView
        var tv_2: TextView

        init {
            tv_1 = itemView.findViewById(R.id.tv_1)
            tv_2 = itemView.findViewById(R.id.tv_2)
        }
    }

}
