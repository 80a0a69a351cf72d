/*
 * After an 800 ms pause, this screenshots the screen area under imgShow into a PNG in the app's
 * files directory. It appends that path to the photo list of one history item and asks the view
 * model to save the item. Whether or not the capture worked, it then clears the editing overlay.
 * It is a suspend extension on the activity, so it has to be launched from a coroutine.
 */
package com.raltevo.translatordevice.record.ui

import android.util.Log
import android.view.View

import com.raltevo.translatordevice.twslibrary.util.BitmapUtil
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.SystemUtil

import java.io.File

import kotlinx.coroutines.delay

suspend fun HistoryDetailActivity.captureAndSaveAfterDelay() {
    delay(800)
    val starX = binding.imgShow.left
    // The status bar height is added because top and bottom are relative to the parent view, while
    // the capture reads from the window's root view. For example, a top of 200 with a 60 px bar
    // gives starY 260.
    val starY: Int = binding.imgShow.top + SystemUtil.getStatusBarHeight(this)
    val endX = binding.imgShow.right
    val endY = binding.imgShow.bottom + SystemUtil.getStatusBarHeight(this)
    Log.d("图片坐标", "starX=" + starX + ";;starY=" + starY + ";;endX=" + endX + ";;endY=" + endY)
    val filePath = filesDir.absolutePath + "/cap_img"
    FileConvertUntil.createFileDirectory(filePath)
    // The name joins sessionId and the current time in milliseconds, so repeated captures in one
    // session get distinct files.
    val imgFile = File(filePath, "${sessionId}_${System.currentTimeMillis()}.png")
    if (BitmapUtil.captureScreenWithCustomArea(
            imgFile.absolutePath,
            starX,
            starY,
            endX,
            endY,
            window.decorView.rootView
        )
    ) {
        // Attach the capture to the last visible item, or to the last item if none is visible
        lastVisibleItemPosition = managerLinearLayout.findLastVisibleItemPosition()
        clickPosition = if (lastVisibleItemPosition in 0..<historyDetailAdapter.itemCount) {
            lastVisibleItemPosition
        } else {
            // findLastVisibleItemPosition gives -1 when no item is visible, which falls here. With
            // 5 items that picks index 4. With an empty adapter the result is -1, and the check
            // below skips saving.
            historyDetailAdapter.itemCount - 1
        }
        if (clickPosition >= 0) {
            val historyDetailData = historyDetailAdapter.getItem(clickPosition)
            if (historyDetailData.photoPath.isNullOrEmpty()) {
                // A null or empty list is replaced with a new ArrayList so the add below always
                // has a list to append to.
                historyDetailData.photoPath = ArrayList()
            }
            historyDetailData.photoPath?.add(imgFile.absolutePath)
            vm.savaCommentAndCamera(historyDetailData, capture(), true)
        }
    }
    // These reset steps run on both capture success and failure.
    binding.captureEdit.clearSignature()
    binding.imgShow.visibility = View.GONE
    isEditing = false
    if (isPlaying) {
        binding.ibPlay.performClick()
    }
}
