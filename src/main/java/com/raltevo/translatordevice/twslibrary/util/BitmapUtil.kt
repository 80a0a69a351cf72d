/*
 * Decodes, scales, rotates, crops and saves bitmaps, and exports lists of records to multi-page A4
 * PDF files. The decode helpers work in two passes: a bounds-only decode reads the size first, and
 * calculateInSampleSize or getResizeFromFile then choose the scale. The EXIF helpers map
 * orientation tags to right-angle turns done by rotateImage. readPdf styles each record with
 * applyHighlights, lays it out with StaticLayout and places photos scaled by getResizeFromFile.
 * Both PDF exporters keep a running page, canvas and vertical cursor, open a new page when space
 * runs out, and write the file on the IO dispatcher.
 */
package com.raltevo.translatordevice.twslibrary.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View

import androidx.exifinterface.media.ExifInterface

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.home.data.CallMsg
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.utils.DateUtil
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.SystemUtil

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import kotlin.math.floor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no fields, so every method depends only on its arguments and the files or views it is
 * given.
 */
object BitmapUtil {


    /**
     * 获取图片尺寸
     */
    fun getLocalFileTranslation(picturePath: String?): String {
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no pixels, so the result is "width:height". An undecodable file makes BitmapFactory
        // report -1 for both, giving "-1:-1". The empty string is returned only when an exception
        // is thrown.
        try {
            Log.d("文件路径", "picturePath==" + picturePath);
            var options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(picturePath, options)
            val bitmapHeight = options.outHeight
            val bitmapWidth = options.outWidth
            Log.d("文件路径", "" + bitmapWidth + ":" + bitmapHeight)
            return "$bitmapWidth:$bitmapHeight"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 读取照片
     *
     */
    fun autoResizeFromLocalFile(
        picturePath: String?,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap? {
        // Works in two passes: a bounds-only decode reads the size, calculateInSampleSize picks a
        // power-of-two divisor, and a second decode loads the reduced bitmap. It returns null when
        // decoding fails.
        try {
            var options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(picturePath, options)
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
            options.inJustDecodeBounds = false
            return BitmapFactory.decodeFile(picturePath, options)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 旋转裁剪照片并保存
     *
     */
    fun autoResizeFromFile(
        file: File,
        targetWidth: Int,
        targetHeight: Int,
        saveFile: File,
        rotation: Int,
        compressNumber: Int
    ): String? {
        // Decodes the whole file, then takes the region from (0,0) sized targetWidth by
        // targetHeight in source pixels, rotates it, and writes it as JPEG with quality
        // compressNumber (0 to 100). The path is returned once the crop succeeds; an IOException
        // during the write is only printed.
        try {
            Log.d("OCR翻译", "图片转换-targetWidth==${targetWidth};;targetHeight=${targetHeight}")

            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            val matrix = Matrix()
            // The matrix applies to the cropped subset, so a 90 or 270 rotation swaps the output's
            // width and height. A target larger than the decoded image makes createBitmap throw,
            // and the method returns null.
            matrix.postRotate(rotation.toFloat())
            var mutableBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, targetWidth, targetHeight, matrix, true)

            var fileOutputStream: FileOutputStream? = null
            try {
                fileOutputStream = FileOutputStream(saveFile)
                mutableBitmap.compress(Bitmap.CompressFormat.JPEG, compressNumber, fileOutputStream)
                fileOutputStream.flush()
                fileOutputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return saveFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * 图片缩放
     */
    private fun getResizeFromFile(
        inputImagePath: String?,
        targetWidth: Int,
        targetHeight: Int
    ): Bitmap? {
        // Scales uniformly by the smaller of the two ratios so the image fits inside the target
        // box, and it also enlarges small images. Example: a 3000x4000 photo into a 178x200 cell
        // gives ratios 0.0593 and 0.05; 0.05 wins, so the result is 150x200. The file is decoded
        // twice: once for bounds and once at full size for the scaled copy.
        try {
            // 获取图片尺寸
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(inputImagePath, options)

            val bitmapWidth = options.outWidth
            val bitmapHeight = options.outHeight

            // 计算缩放,按比例计算------设置缩放比例
            var scaleWidth: Float = targetWidth.toFloat() / bitmapWidth
            var scaleHeight: Float = targetHeight.toFloat() / bitmapHeight
            if (scaleWidth < scaleHeight) {
                scaleHeight = scaleWidth
            } else {
                scaleWidth = scaleHeight
            }
            Log.d("当前坐标", "scale==>" + scaleWidth + ";;" + bitmapWidth + ";;" + bitmapHeight)
            // 矩阵变换
            val matrix = Matrix().apply {
                postScale(scaleWidth, scaleHeight)
            }
            // 设置图片
            return Bitmap.createBitmap(
                BitmapFactory.decodeFile(inputImagePath),
                0,
                0,
                bitmapWidth,
                bitmapHeight,
                matrix,
                true
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Doubles the divisor while both half-dimensions divided by it still exceed the request, so
     * both decoded sides stay at or above the requested size. Example: a 4000x3000 image with a
     * 1000x1000 request gives halves of 2000 and 1500. At divisor 1 both exceed 1000, so it
     * becomes 2; 1500/2=750 stops the loop, and the result is 2 (about 2000x1500).
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    fun captureScreenWithCustomArea(
        filePath: String,
        startX: Int,  // 截图区域的左上角 X 坐标
        startY: Int,  // 截图区域的左上角 Y 坐标
        endX: Int,    // 截图区域的右下角 X 坐标
        endY: Int,     // 截图区域的右下角 Y 坐标
        rootView: View
    ): Boolean {
        try {
            // Turns on the drawing cache to snapshot the view, copies it into a new bitmap, then
            // turns the cache off again before cropping.
            rootView.isDrawingCacheEnabled = true
            val bitmap = Bitmap.createBitmap(rootView.drawingCache)
            rootView.isDrawingCacheEnabled = false
            // The end coordinates are exclusive: (10,20) to (110,70) gives a 100x50 crop. A region
            // outside the snapshot throws, and the method returns false.
            val croppedBitmap = Bitmap.createBitmap(bitmap, startX, startY, endX - startX, endY - startY)

            return saveBitmapToFile(filePath, croppedBitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun saveBitmapToFile(filePath: String, bitmap: Bitmap): Boolean {
        // Creates or overwrites the file at filePath. PNG is lossless, so the quality value of 100
        // is ignored. It returns false on any exception.
        return try {
            val file = File(filePath)
            val outputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream) // PNG 格式，质量为 100
            outputStream.flush()
            outputStream.close()
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @Throws(IOException::class)
    private fun rotateImageIfRequired(img: Bitmap, selectedImage: Uri?, context: Context): Bitmap {
        // Reads the EXIF orientation through the content resolver. A null Uri, or a stream that
        // cannot be opened, leaves ei null, so the !! throws NullPointerException to the caller.
        var ei: ExifInterface? = null
        if (selectedImage != null) {
            var inputStream: InputStream? = null
            inputStream = context.contentResolver.openInputStream(selectedImage)
            if (inputStream != null) {
                ei = ExifInterface(inputStream)
            }
        }
        val orientation = ei!!.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        // Only the three pure rotation tags turn the image. Normal, flipped, transposed and
        // missing orientations return the bitmap unchanged.
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(img, 90)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(img, 180)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(img, 270)
            else -> img
        }
    }

    @Throws(IOException::class)
    fun rotateImageIfRequiredInputStream(img: Bitmap, selectedImage: FileInputStream): Bitmap {
        // ExifInterface reads from the stream's current position, and the stream is not closed
        // here, so the caller owns it. When a rotation happens, rotateImage recycles img, so
        // callers must use only the returned bitmap.
        var ei: ExifInterface? = null
        ei = ExifInterface(selectedImage)
        val orientation = ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage(img, 90)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage(img, 180)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage(img, 270)
            else -> img
        }
    }

    @Throws(IOException::class)
    fun rotateImageDir(selectedImage: FileInputStream): Int {
        // Returns the raw EXIF orientation constant, and ORIENTATION_NORMAL when the tag is
        // absent. Callers map it to degrees themselves.
        val ei = ExifInterface(selectedImage)
        return ei.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
    }

    /**
     * Rotates around the origin with filtering. createBitmap sizes the output to the rotated
     * bounds, so 90 and 270 swap width and height. The source is recycled, so pass only a bitmap
     * the caller no longer needs.
     */
    private fun rotateImage(img: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        img.recycle()
        return rotatedImg
    }


    suspend fun readPdf(
        title: String,
        time: String,
        dataList: List<RecordDetail>,
        context: Context
    ): File {
        var path = context.filesDir.toString() + "/sharImg"
        if (FileConvertUntil.isExistsDirectory(path)) {
            FileConvertUntil.deleteFileDirectory(path)
        } else {
            File(path).mkdirs()
        }
        // The PDF name is the title followed by the time formatted by SystemUtil.formatDate,
        // placed inside the export directory prepared above.
        path += "/${title}${SystemUtil.formatDate(time)}.pdf"
        val file = File(path)
        try {
            val document = PdfDocument()
            // A4尺寸（72dpi）: 595x842点
            val pageWidth = 595
            val pageHeight = 842
            val margin = 30f
            var pageNumber = 1
            var pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create()
            var page = document.startPage(pageInfo)
            var canvas: Canvas = page.canvas
            var yPosition = margin
            // 文本配置
            val textPaint = TextPaint().apply {
                textSize = 12f
                isAntiAlias = false
            }
            //文本内容
            dataList.forEachIndexed { _, bean ->
                val source = bean.source ?: ""
                val sourceNote = bean.target ?: ""
                // dataStr leads the text block, and applyHighlights shifts every highlight offset
                // by its length.
                val dataStr = DateUtil.stampToDateDetail(bean.progressReception.toString()) ?: ""
                var text = "$dataStr\n${source}\n${sourceNote}"
                val commentContent = bean.commentContent ?: ""//摘要
                // A non-empty summary is appended as a last line built from the R.string.导出摘要
                // format, and isComment=true makes applyHighlights colour it red.
                val styledText = if (commentContent.isNotEmpty()) {
                    var abstractNote =
                        String.format(context.getString(R.string.导出摘要), commentContent)
                    text += "\n" + abstractNote
                    applyHighlights(text, dataStr, bean.comments, true, context)
                } else {
                    applyHighlights(text, dataStr, bean.comments, false, context)
                }
                Log.d("导出pdf--->", "${styledText}")
                //构建文本
                val staticLayout = StaticLayout.Builder.obtain(
                    styledText, 0, styledText.length, textPaint, pageWidth - 100
                ).build()
                // 文本换页判断
                val lineHeight = staticLayout.height + 5
                // Starts a new page when the space left below yPosition is smaller than the block
                // height plus 5. Example: at y=700, a 150-point block needs 155 but only 142
                // remain, so it moves to a fresh page at y=30.
                if (pageInfo.pageHeight - yPosition < lineHeight) {
                    document.finishPage(page)
                    pageNumber++
                    pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber)
                        .create()
                    page = document.startPage(pageInfo)
                    canvas = page.canvas
                    yPosition = margin
                }
                // 绘制文本
                canvas.save()
                // Text is drawn 50 points from the left edge with a layout width of 495 (595-100),
                // leaving 50 points on the right.
                canvas.translate(50f, yPosition)
                staticLayout.draw(canvas)
                canvas.restore()
                // Moves the cursor past the block plus a 30-point gap before the next record or
                // the photos.
                yPosition += staticLayout.height + 30
                val bitMapList = bean.photoPath
                if (!bitMapList.isNullOrEmpty()) {
                    // A record with photos ends its text page, so the photos always begin on a
                    // fresh page.
                    document.finishPage(page)
                    pageNumber++
                    pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber)
                        .create()
                    page = document.startPage(pageInfo)
                    canvas = page.canvas
                    yPosition = margin
                    // 200 is both the height of each photo row and the cell height passed to
                    // getResizeFromFile.
                    val imageWidth = 200 //图片宽
                    var rows = 0F//图片行数
                    bitMapList.forEachIndexed { index, s ->
                        // 每行三张图片
                        val currentRow = floor((index / 3f))
                        // Photos go three to a row. Each time the row index changes, the cursor
                        // drops 200 points: indices 0-2 sit at y=30, 3-5 at y=230, and 6-8 at
                        // y=430.
                        if (currentRow != rows) {
                            rows = currentRow
                            yPosition += imageWidth
                        }
                        //图片换页判断
                        if (pageInfo.pageHeight - yPosition <= imageWidth) {
                            document.finishPage(page)
                            pageNumber++
                            pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber)
                                    .create()
                            page = document.startPage(pageInfo)
                            canvas = page.canvas
                            yPosition = margin
                        }
                        // Scales to fit one cell: a third of the printable width and one row high,
                        // placed in its column of the row.
                        val cellWidth = ((pageWidth - 2 * margin) / 3).toInt()
                        // Each photo is decoded and scaled separately and recycled after drawing,
                        // so only one photo bitmap is in memory at a time.
                        val bitmap = getResizeFromFile(s, cellWidth, imageWidth)
                        if (bitmap != null) {
                            canvas.save()
                            // Columns start at x=30, 208 and 386 (margin plus column times 178).
                            canvas.translate(margin + (index % 3) * cellWidth, yPosition)
                            canvas.drawBitmap(bitmap, 0f, 0f, null)  // 0,0 是目标区域的位置
                            canvas.restore()
                            bitmap.recycle()// 释放内存
                        }
                    }
                    yPosition += imageWidth + 30
                    rows = 0F
                    // After the photos, the page is closed and a new one started, so the next
                    // record begins at the top of a fresh page.
                    document.finishPage(page)
                    pageNumber++
                    pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber)
                        .create()
                    page = document.startPage(pageInfo)
                    canvas = page.canvas
                    yPosition = margin
                }
            }
            // 完成最后一页并写入文件
            document.finishPage(page)
            // 在协程中写入文件
            withContext(Dispatchers.IO) {
                // Writing the encoded pages is the blocking step, so only it runs on the IO
                // dispatcher. The document is closed afterwards to release its pages.
                document.writeTo(FileOutputStream(file))
            }
            document.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The File is returned even when an exception was caught above, so it may not exist or may
        // be incomplete.
        return file
    }

    private fun applyHighlights(
        text: String,
        time: String,
        highlights: List<String>?,
        isComment: Boolean = false,
        context: Context
    ): SpannableString {
        // Each highlight is a "start,end" string of offsets into the text after the time prefix. A
        // non-numeric part or a missing comma throws, and readPdf's catch ends the export.
        val spannable = SpannableString(text)
        // 高亮显示标注
        highlights?.forEach { range ->
            val (start, end) = range.split(",").map { it.toInt() }
            // The bounds check uses the unshifted offsets, and the span is then moved right by
            // time.length. Example: a 19-character time and "3,8" colour characters 22 to 27.
            if (start >= 0 && end <= text.length) {
                spannable.setSpan(
                    BackgroundColorSpan(Color.parseColor("#F9FA92")),
                    start + time.length,
                    end + time.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        // 继续添加颜色样式-设置摘要
        if (isComment) {
            // Formatting the summary template with an empty argument yields its fixed label. The
            // first match of that label starts the red span, which runs to the end of the text.
            val format = String.format(
                context.getString(R.string.导出摘要),
                ""
            )
            val startIndex = text.indexOf(format)
            if (startIndex >= 0) {
                val endIndex = text.length
                spannable.setSpan(
                    ForegroundColorSpan((Color.RED)),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        return spannable
    }

    /**
     * Uses the same page size, text placement and page-break rule as readPdf, but each CallMsg
     * gives only its source and, when present, its target text, with no timestamp, highlights or
     * photos.
     */
    suspend fun readVoipPdf(
        title: String,
        time: String,
        dataList: List<CallMsg>,
        context: Context
    ): File {
        var path = context.filesDir.toString() + "/sharImg"
        if (FileConvertUntil.isExistsDirectory(path)) {
            FileConvertUntil.deleteFileDirectory(path)
        } else {
            File(path).mkdirs()
        }
        path += "/${title}${SystemUtil.formatDate(time)}.pdf"
        val file = File(path)
        try {
            val document = PdfDocument()
            // A4尺寸（72dpi）: 595x842点
            val pageWidth = 595
            val pageHeight = 842
            val margin = 30f
            var pageNumber = 1
            var pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create()
            var page = document.startPage(pageInfo)
            var canvas: Canvas = page.canvas
            var yPosition = margin
            // 文本配置
            val textPaint = TextPaint().apply {
                textSize = 12f
                isAntiAlias = false
            }
            //文本内容
            dataList.forEachIndexed { _, bean ->
                val sourceNote = bean.target
                // When target is null or empty, the text is the source alone, and a null source
                // then throws inside the try. Otherwise source and target are joined by a newline.
                val text = if (sourceNote.isNullOrEmpty()) {
                    bean.source!!
                } else {
                    "${bean.source}\n${bean.target}"
                }
                //构建文本
                val staticLayout = StaticLayout.Builder.obtain(
                    text, 0, text.length, textPaint, pageWidth - 100
                ).build()
                // 文本换页判断
                val lineHeight = staticLayout.height + 5
                if (pageInfo.pageHeight - yPosition < lineHeight) {
                    document.finishPage(page)
                    pageNumber++
                    pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber)
                        .create()
                    page = document.startPage(pageInfo)
                    canvas = page.canvas
                    yPosition = margin
                }
                // 绘制文本
                canvas.save()
                canvas.translate(50f, yPosition)
                staticLayout.draw(canvas)
                canvas.restore()
                yPosition += staticLayout.height + 30
            }
            // 完成最后一页并写入文件
            document.finishPage(page)
            // 在协程中写入文件
            withContext(Dispatchers.IO) {
                document.writeTo(FileOutputStream(file))
            }
            document.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return file
    }

    fun bytes2Bitmap(bytes: ByteArray): Bitmap? {
        // Decodes the whole array and returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
