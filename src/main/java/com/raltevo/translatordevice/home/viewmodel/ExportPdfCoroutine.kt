/*
 * Renders record details as a paged PDF and reports the written file through the view model's
 * exportFileResult. run either reuses a non-empty file already at filePath or calls generatePdf.
 * generatePdf joins the text, lays it out once to count lines, then draws each page's slice of
 * lines with its own layout. Failures post null, and loading is hidden on every path.
 */
package com.raltevo.translatordevice.home.viewmodel

import android.graphics.Color
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint

import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.utils.FileConvertUntil

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ExportPdfCoroutine(
    private val filePath: String,
    private val list: MutableList<RecordDetail>,
    private val viewModel: AutoDialogueViewModel
) {
    suspend fun run() {
        try {
            // An existing non-empty file is reported as is, on the main dispatcher, instead of
            // being rebuilt.
            if (FileConvertUntil.isExistsFile(filePath) && File(filePath).length()>0L){
                withContext(Dispatchers.Main) {
                    ExportPdfResultCoroutine(viewModel,filePath).run()
                }
            } else {
                generatePdf()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.exportFileResult.postValue(null)
        } finally {
            viewModel.hideLoading()
        }
    }

    private fun generatePdf(){
        val file = File(filePath)
        val ssb = SpannableStringBuilder()
        // Each record adds its source and target on separate lines, skipping null or empty ones; a
        // single record also gets an extra blank line.
        for (detail in list) {
            if (!detail.source.isNullOrEmpty()) {
                ssb.append(detail.source)
                    .append("\n")

            }
            if (!detail.target.isNullOrEmpty()) {
                ssb.append(detail.target)
                    .append("\n")

            }
            if (list.size < 2) {
                ssb.append("\n")
            }
        }
        val pdfDocument = PdfDocument()
        val textPaint = TextPaint()
        textPaint.color = Color.BLACK
        textPaint.textSize = 20f
        // The page is 595 by 842 points, and a 30-point margin leaves a text area 535 wide and 782
        // tall.
        val textAreaRect = Rect(30, 30, 565, 812)
        val staticLayout =
            StaticLayout.Builder.obtain(ssb, 0, ssb.length, textPaint, textAreaRect.width())
                .build()
        // 文本布局的总行数（含自动换行产生的行）
        val lineCount = staticLayout.lineCount
        val layoutHeight: Int = staticLayout.height
        var singleLineHeight = layoutHeight / lineCount
        // Average line height plus one unless it is zero: a 233-pixel layout of 10 lines gives 23,
        // then 24, so 782 / 24 fits 32 lines per page.
        singleLineHeight =
            if (layoutHeight / lineCount == 0) singleLineHeight else singleLineHeight + 1
        var // 每页可容纳的最大行数
            maxLinePerPage: Int = textAreaRect.height() / singleLineHeight
        //当前循环的页码索引，页面页码为 pageIndex+1
        var pageIndex = 0


        // 开始生成 PDF 页面（每循环一次，生成一页 PDF）
        while (true) {

            // 当前页面的起始文本行号，超出总行数时取最后一行
            val curPageFirstLineNum: Int = if (pageIndex * maxLinePerPage >= (staticLayout.lineCount - 1)) {
                staticLayout.lineCount - 1
            } else pageIndex * maxLinePerPage

            // 当前页面的结束文本行号
            val curPageLastLineNum: Int = if ((pageIndex + 1) * maxLinePerPage - 1 >= (staticLayout.lineCount - 1)) {
                staticLayout.lineCount - 1 // 超出总行数时取最后一行
            } else ((pageIndex + 1) * maxLinePerPage - 1)
            // 当前页的起止字符索引，注意是左闭右开，截取需留意
            val startIndex: Int = staticLayout.getLineStart(curPageFirstLineNum)
            val endIndex: Int = staticLayout.getLineEnd(curPageLastLineNum)
            val pageInfo =
                PdfDocument.PageInfo.Builder(595, 842, pageIndex + 1)
                    .setContentRect(textAreaRect).create()
            val page = pdfDocument.startPage(pageInfo)
            val canvas = page.canvas
            val sourcePage: CharSequence =
                ssb.subSequence(startIndex, endIndex)
            val pageLayout: StaticLayout =
                StaticLayout.Builder.obtain(sourcePage, 0, sourcePage.length, textPaint, textAreaRect.width()).build()
            pageLayout.draw(canvas)
            pdfDocument.finishPage(page)
            if (startIndex >= ssb.length) {
                break
            }
            // Stop once this page has reached the end of the text; otherwise move on to the next
            // block of lines.
            if (endIndex >= ssb.length) {
                break
            }
            if (pageIndex == Int.MAX_VALUE) {
                break
            }
            pageIndex++
        }
        // The document is written only after all pages are finished, then closed before the file
        // is posted as the result.
        pdfDocument.writeTo(FileOutputStream(file))
        pdfDocument.close()
        viewModel.exportFileResult.postValue(file)
    }
}
