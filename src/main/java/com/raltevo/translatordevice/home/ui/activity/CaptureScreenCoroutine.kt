/*
 * Waits 800 ms, then saves a PNG screenshot of the area under imgShow. On success it appends the
 * file's path to the last visible record's photoPath and saves that record through the view model.
 * The screen is reset either way.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.util.Log
import android.view.View
import com.raltevo.translatordevice.home.data.RecordDetail
import com.raltevo.translatordevice.twslibrary.util.BitmapUtil
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.SystemUtil
import java.io.File
import kotlinx.coroutines.delay

internal class CaptureScreenCoroutine(private val activity: InterpretActivity) {
    suspend fun run() {
        delay(800L)

        val starX = activity.binding.imgShow.left
        // The view's bounds are relative to its parent, and only the rows get the status bar
        // height added. For example, top 100, bottom 700 and a 60 px bar give 160 and 760.
        val starY: Int = SystemUtil.getStatusBarHeight(activity)+activity.binding.imgShow.top
        val endX: Int = activity.binding.imgShow.right
        val endY: Int = SystemUtil.getStatusBarHeight(activity)+activity.binding.imgShow.bottom

        Log.d("图片坐标", "starX=" + starX + ";;" + "starY=" + starY + ";;" + "endX=" + endX + ";;" + "endY=" + endY)
        val path = activity.filesDir.absolutePath + "/cap_img"
        FileConvertUntil.createFileDirectory(path)
        // The name is sessionId, an underscore, then the current millis, so repeated captures in
        // one session do not overwrite each other.
        val file = File(path, activity.sessionId + "_" + System.currentTimeMillis() + ".png")

        val ims = BitmapUtil.captureScreenWithCustomArea(
            file.absolutePath, starX, starY, endX, endY, activity.window.decorView.rootView
        )

        if (ims) {
            // Attach the saved screenshot to the last visible record
            var pos: Int = activity.managerLinearLayout.findLastCompletelyVisibleItemPosition()
            if (!activity.captureTranslateAdapter?.data.isNullOrEmpty()) {
                // 找到最后一项
                if (pos < 0) {
                    // No item is fully visible, so fall back to the last item that is partly
                    // visible.
                    pos = activity.managerLinearLayout.findLastVisibleItemPosition()
                }
                if (pos >= 0 && pos < activity.captureTranslateAdapter?.itemCount!!) {
                    activity.longClickPosition = pos
                    val translation: RecordDetail? = activity.captureTranslateAdapter?.getItem(activity.longClickPosition)
                    if (translation?.photoPath.isNullOrEmpty()) {
                        translation?.photoPath = ArrayList()
                    }
                    translation?.photoPath!!.add(file.absolutePath)
                    activity.vm.savaCommentAndCamera(translation)
                }
            }
        }

        // Runs whatever the outcome: hides the preview, clears the drawing and shows the bottom
        // tag again.
        activity.binding.imgShow.setVisibility(View.GONE)
        activity.binding.captureEdit.clearSignature()
        activity.binding.ivBottomTag.setVisibility(View.VISIBLE)
    }
}
