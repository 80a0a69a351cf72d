/*
 * Shows one stored summary record, found by the id in the launch intent, and lets the user export
 * and share it as a text file. init reads the id and asks the view model for both the
 * teleconference record and the summary. LiveData observers then write each text into its own
 * TextView under a styled heading, hiding blank sections. Export reads back whatever those four
 * views hold, and a delete event from the view model closes the screen.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.core.content.FileProvider

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivitySummaryDetailBinding
import com.raltevo.translatordevice.home.data.Summary
import com.raltevo.translatordevice.home.viewmodel.SummaryDetailViewModel
import com.raltevo.translatordevice.utils.FileUtils
import com.raltevo.translatordevice.utils.ToastUtil

import java.io.File
import java.io.FileWriter

class AiSummarizeActivity : BaseBindingActivity<ActivitySummaryDetailBinding>() {
    val vm: SummaryDetailViewModel by viewModels()

    var summaryId: Int = 0
    protected override fun createBinding(): ActivitySummaryDetailBinding {
        hasLayoutTop = false
        return ActivitySummaryDetailBinding.inflate(layoutInflater)
    }

    var summary: Summary? = null
    override fun init() {
        // The key must match the one skipPage writes; if the extra is missing, -1 is passed on to
        // the view model as is.
        summaryId = intent.getIntExtra("summaryId", -1)
        vm.getTeleconferenceRecord(summaryId)
        initListener()
        initObserver()
    }

    private fun initObserver() {
        // Null summaries are ignored. Each text gets its heading plus ":\n" in front, so
        // spanString can style the heading by its length.
        vm.mSummary.observe(this, {
            it?.run {
                summary = this
                val summaryTitle = getString(R.string.总结原文)
                val summaryOriginalText = "$summaryTitle:\n${source}"
                spanString(summaryOriginalText,0,summaryTitle.length,binding.tvSummarySource)
                isEmptyView(source?.trim()?.isEmpty() == true,binding.tvSummarySource)
                val summaryTitle1 = getString(R.string.总结译文)
                val summaryTranslationText = "$summaryTitle1:\n${target}"
                spanString(summaryTranslationText,0,summaryTitle1.length,binding.tvSummaryTranslation)
                isEmptyView(target?.trim()?.isEmpty() == true,binding.tvSummaryTranslation)
            }
        })
        vm.getSummary(summaryId)

        vm.sourceString.observe(this, {
            // An empty string leaves the view untouched; unlike the translation observer, it is
            // neither cleared nor hidden.
            if (it.isNotEmpty()){
                val summaryTitle = getString(R.string.原文)
                val summaryOriginalText = "$summaryTitle:\n${it}"
                spanString(summaryOriginalText,0,summaryTitle.length,binding.tvSource)
                isEmptyView(it.trim().isEmpty(),binding.tvSource)
            }
        })

        vm.tageString.observe(this, {
            val summaryTitle = getString(R.string.译文)
            val summaryOriginalText = "$summaryTitle:\n${it}"
            spanString(summaryOriginalText,0,summaryTitle.length,binding.tvTranslation)
            isEmptyView(it.trim().isEmpty(),binding.tvTranslation)

        })

        // Any emitted value closes the screen, whatever it holds.
        vm.deleteSuccess.observe(this, {
            finish()
        })
    }

    private fun initListener() {
        binding.tvEduce.setOnClickListener {
            educe()
        }
    }

    /**
     * Take heading length 4 in "abcd:\nxyz". Indices 0–4, the heading and colon, get the dark
     * color. Indices 0–3 get the 65 px size. Index 4 to the end gets gray, so both color spans
     * cover the colon. The ":\n" suffix keeps endTitle+1 within the string.
     */
    private fun spanString(source: String, startTitle: Int, endTitle: Int, textView: TextView) {
        // 字符串拼接
        val stringBuilder = SpannableStringBuilder().append(source)
        val sizeSpan: AbsoluteSizeSpan = AbsoluteSizeSpan(65)
        val sourceColor = ForegroundColorSpan(Color.parseColor("#FF1D123C"))
        val tageColor = ForegroundColorSpan(Color.parseColor("#898C91"))
        stringBuilder.setSpan(
            sourceColor, startTitle, endTitle + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        stringBuilder.setSpan(
            sizeSpan, startTitle, endTitle, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        stringBuilder.setSpan(
            tageColor, endTitle, source.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        textView.text = stringBuilder
    }

    private fun isEmptyView(isEmptyView:Boolean,textView: TextView){
        // Clearing the text matters because educe exports what the views hold, so hidden sections
        // add only empty strings.
        if (isEmptyView) textView.text = ""
        textView.visibility = if (isEmptyView) View.GONE else View.VISIBLE
    }

    companion object {
        fun skipPage(context: Context, summaryId: Int) {
            context.startActivity(
                Intent(context, AiSummarizeActivity::class.java).putExtra(
                    "summaryId", summaryId
                )
            )
        }

    }


    /**
     * 导出
     */
    private fun educe() {
        val info = StringBuilder()
        info.append(binding.tvSummarySource.text.toString())
            .append("\n\n")
        info.append(binding.tvSummaryTranslation.text.toString())
            .append("\n\n")
        info.append(binding.tvSource.text.toString())
            .append("\n\n")
        info.append(binding.tvTranslation.text.toString())
            .append("\n")
        if (info.isEmpty()) {
            ToastUtil.showLong(this,R.string.导出失败)
            return
        }

        // mkdir creates only the last level, so the SD path must already exist. The millisecond
        // timestamp gives each export its own file name.
        val sDPath: String = FileUtils.getSDPath() + File.separator + "AISummary"
        val summaries = File(sDPath)
        if (!summaries.exists()) {
            summaries.mkdir()
        }
        val filePath: String =sDPath + File.separator + "AI_" + System.currentTimeMillis() + ".txt"
        val file = File(filePath)
        val fw: FileWriter
        try {
            // A failure while opening, writing or sharing lands in the catch, which logs it and
            // shows a generic failure toast. Sharing starts only after the file is closed.
            fw = FileWriter(file)
            fw.write(info.toString())
            fw.close()
            ToastUtil.showLong(
                this,
                String.format(getString(R.string.ChatGpt记录目录), filePath)
            )
            shareFiles(file)
        } catch (e: java.lang.Exception) {
            Log.d(TAG, "educe 3: ${e}")
            e.printStackTrace()
            ToastUtil.showLong(this, R.string.failed)
        }
    }


    private fun shareFiles(file: File?) {
        if (file != null && file.exists()) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            // The authority must match a FileProvider declared in the manifest, or getUriForFile
            // throws; educe's catch then handles it.
            val uri = FileProvider.getUriForFile(
                mContext,
                "com.raltevo.translatordevice.provider",
                file
            )
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            //传输在excel文件类型
            shareIntent.setType("application/vnd.ms-excel")
            // Assigning flags replaces the read-URI grant added above, so the next line adds it
            // again.
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            mContext.startActivity(Intent.createChooser(shareIntent, getString(R.string.分享文件)))
        } else {
            Toast.makeText(mContext, R.string.分享文件不存在, Toast.LENGTH_LONG).show()
        }
    }




}
