/*
 * Hosts a JCameraView that takes a photo or records a video, returns the outcome to the caller
 * with setResult, and finishes. A photo is saved through FileUtil, and only its path goes back
 * under PHOTO_RESULT. A video goes back under VIDEO_RESULT with its path, its size in bytes, its
 * duration and a downscaled first frame as Base64 JPEG. onResume and onPause are forwarded to the
 * camera view.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityCameraViewBinding
import com.raltevo.translatordevice.home.listener.JCameraListener
import com.raltevo.translatordevice.utils.FileUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.Serializable
import kotlin.math.roundToInt

class CameraViewActivity : BaseBindingActivity<ActivityCameraViewBinding>() {

    override fun createBinding(): ActivityCameraViewBinding {
        hasLayoutTop = false
        return ActivityCameraViewBinding.inflate(layoutInflater)
    }

    override fun init() {
        //设置视频保存路径
        val file = File(getExternalFilesDir(null), "JCamera")
        // Creates the JCamera folder under the external files directory; the same path is passed
        // to setSaveVideoPath, so recorded videos land there.
        if (!file.exists()) {
            file.mkdir()
        }
        binding.jCameraView.setSaveVideoPath(getExternalFilesDir(null)?.absolutePath + File.separator + "JCamera")
        //JCameraView监听
        binding.jCameraView.setJCameraLisenter(object : JCameraListener {
            override fun captureSuccess(bitmap: Bitmap?) {
                //获取图片bitmap
                Log.i("相机拍照--->", "captureSuccess: $bitmap")
                var path = FileUtil.saveBitmap(application, "JCamera", bitmap)
                val intent = Intent()
                intent.putExtra("path", path)
                setResult(PHOTO_RESULT, intent)
                finish()
            }

            override fun recordSuccess(url: String, firstFrame: Bitmap?, time: Long) {
                //获取视频路径
                Log.i("相机拍照--->", "url = $url, Bitmap = $firstFrame time=$time")
                val videoFile = File(url)
                // With no first frame, width, height and firstFrame are all sent as null.
                var bitmap: Bitmap? = if (firstFrame != null) kind(firstFrame) else null
                val intent = Intent()
                intent.putExtra("path", url)
                // The cast to Serializable? makes the nullable Int use the Serializable overload
                // of putExtra.
                intent.putExtra("width", bitmap?.width as Serializable?)
                intent.putExtra("height", bitmap?.height as Serializable?)
                intent.putExtra("duration", time)
                intent.putExtra("firstFrame", bitmapToBase64(bitmap))
                intent.putExtra("size", videoFile.length())
                setResult(VIDEO_RESULT, intent)
                finish()
            }
        })
        binding.jCameraView.setLeftClickListener {
            finish()
        }
    }

    /**
     * Shrinks the bitmap so its longer side is at most 512 and keeps the aspect ratio. For
     * 1920x1080, max is 1920 and the ratio is 512/1920 ≈ 0.267, giving 512x288. For 400x300, max
     * is 512, so the bitmap is returned unchanged.
     */
    fun kind(bitmap: Bitmap): Bitmap {
        var scaledBitmap = bitmap
        val width = bitmap.width
        val height = bitmap.height
        val max = 512.coerceAtLeast(width).coerceAtLeast(height)
        if (max > 512) {
            val ratio: Float = 512f / max
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, (ratio * width).roundToInt(), (ratio * height).roundToInt(), true)
        }
        return scaledBitmap
    }

    override fun onResume() {
        super.onResume()
        binding.jCameraView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.jCameraView.onPause()
    }

    /**
     * Returns the JPEG bytes at quality 50 as Base64 with the DEFAULT flag, which adds line
     * breaks; a null bitmap or an IOException gives null.
     */
    private fun bitmapToBase64(bitmap: Bitmap?): String? {
        var bos: ByteArrayOutputStream? = null
        try {
            if (null != bitmap) {
                bos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos)//JPEG质量50
                bos.flush()
                bos.close()
                return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (null != bos) {
                try {
                    bos.flush()
                    bos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return null
    }

    companion object{
        /**
         * Result codes passed to setResult to tell a photo result from a video result.
         */
        const val PHOTO_RESULT = 101
        const val VIDEO_RESULT = 102
    }
}
