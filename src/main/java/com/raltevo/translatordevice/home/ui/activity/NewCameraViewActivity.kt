/*
 * Runs a camera screen that takes a photo on a tap or records video while the capture button is
 * held, shows the result for review, and hands it back to the caller through setResult.
 * startCamera binds preview, ImageCapture and VideoCapture to the activity lifecycle for the
 * chosen lens. takePhoto and startVideoRecording write timestamped files and, on success, switch
 * the views into review mode and store the path with a type flag. The send button reads that flag
 * to build the result Intent, and video results also carry a thumbnail, its size, the duration and
 * the file length.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.MediaMetadataRetriever
import android.util.Base64
import android.util.Log
import android.util.Size
import android.view.MotionEvent
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.raltevo.translatordevice.base.BaseBindingActivity
import com.raltevo.translatordevice.databinding.ActivityNewCameraViewBinding
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NewCameraViewActivity : BaseBindingActivity<ActivityNewCameraViewBinding>() {
    /**
     * Stays 0 until a capture succeeds, becomes 2 after a photo is saved and 1 after a video
     * finalizes; the send button treats any value other than 2 as video.
     */
    var type = 0
    /**
     * Set when a recording is started and cleared on stop or finalize; stopRecordingIfNeeded only
     * acts while it is true.
     */
    var recording = false
    private var imageCapture: ImageCapture? = null
    /**
     * Handle returned by start; it stays null if videoCapture was not bound yet, and stopping then
     * does nothing.
     */
    private var currentRecording: Recording? = null
    /**
     * Read by startCamera on each bind, so a change only takes effect after the use cases are
     * rebound.
     */
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    private var videoCapture: VideoCapture<Recorder>? = null

    // Video Length
    private var time: Long = 0
    /**
     * A new player is built for each reviewed video and released by the return button, onStop and
     * onDestroy.
     */
    private var player: ExoPlayer? = null

    /**
     * Assigned only after a recording finalizes without error; the send button's video branch
     * dereferences it with !!.
     */
    var videoFilePath: File? = null
    var imgFilePath: String? = null

    /**
     * Lets the touch listener tell the finger lift that ends a long press from the lift of an
     * ordinary tap, so a tap never stops a recording.
     */
    private var isLongPressing = false

    companion object {
        /**
         * These codes are passed to setResult in place of RESULT_OK, so the calling screen has to
         * compare against them.
         */
        const val PHOTO_RESULT = 101
        const val VIDEO_RESULT = 102
    }

    /**
     * startCamera finishes asynchronously, so imageCapture and videoCapture stay null until the
     * provider is ready, and an early tap makes takePhoto do nothing through the safe call.
     */
    override fun init() {
        startCamera()
        initOnclickListener()
    }
    override fun createBinding(): ActivityNewCameraViewBinding {
        hasLayoutTop = false
        return ActivityNewCameraViewBinding.inflate(layoutInflater)
    }
    private fun initOnclickListener() {
        // Flip the Camera
        binding.flipCamera.setOnClickListener {
            // Invert Camera Selection and Restart Camera
            cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
                CameraSelector.DEFAULT_FRONT_CAMERA
            } else {
                CameraSelector.DEFAULT_BACK_CAMERA
            }
            startCamera() // Rebind Camera with Updated Selector
        }

        // Tap to Take a Photo
        binding.captureButton.setOnClickListener {
            takePhoto()
            Log.d("CameraX", "点击拍照")
        }

        // Long Press to Start Video Recording
        binding.captureButton.setOnLongClickListener {
            isLongPressing = true // 标记为长按录制
            binding.flipCamera.visibility = View.GONE
            binding.ivCancel.visibility = View.GONE
            startVideoRecording()
            binding.captureButton.startRecording()
            Log.d("CameraX", "长按录制")
            true
        }

        // Handle Touch Event for Stopping Video Recording on Finger Lift
        binding.captureButton.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && isLongPressing) {
                isLongPressing = false // 长按结束
                Log.d("CameraX", "长按松开")
                stopRecordingIfNeeded()
                binding.captureButton.stopRecording()
            }
            false
        }

        // Puts the screen back into capture mode and discards the reviewed photo or video view
        // without deleting the file.
        binding.ivReturn.setOnClickListener {
            binding.cameraImg.setImageBitmap(null)
            binding.flipCamera.visibility = View.VISIBLE
            binding.ivCancel.visibility = View.VISIBLE
            binding.cameraImg.visibility = View.GONE
            binding.previewView.visibility = View.VISIBLE
            binding.ivSend.visibility = View.GONE
            binding.ivReturn.visibility = View.GONE
            binding.captureButton.visibility = View.VISIBLE
            binding.ivCancel.visibility = View.VISIBLE
            binding.tvCapture.visibility = View.VISIBLE
            player?.let { thisPlayer ->
                // Pause the video
                thisPlayer.playWhenReady = false
                // Release the player
                thisPlayer.release()
                binding.playerView.visibility = View.GONE
            }
        }

        binding.ivSend.setOnClickListener {
            // Type 2 means a photo was reviewed; every other value goes to the video branch.
            if (type == 2) {
                Log.d("CameraX", "发送的图片地址 ---> $imgFilePath ")
                val intent = Intent()
                intent.putExtra("path", imgFilePath)
                setResult(PHOTO_RESULT, intent)
                finish()
            } else {
                // The thumbnail is the first frame shrunk by kind, so the width and height extras
                // describe that thumbnail, not the video. If no frame can be read, both extras and
                // firstFrame are null.
                var bitmap: Bitmap? = null
                val videoFirstFrame = getVideoFirstFrame(videoFilePath!!.path)
                val file = File(videoFilePath!!.path)
                if (videoFirstFrame != null) {
                    bitmap = kind(videoFirstFrame)
                }
                val intent = Intent()
                intent.putExtra("path", videoFilePath!!.path)
                intent.putExtra("width", bitmap?.width)
                intent.putExtra("height", bitmap?.height)
                // Milliseconds, taken from the file metadata when showVideo ran.
                intent.putExtra("duration", time)
                intent.putExtra("firstFrame", bitmapToBase64(bitmap))
                intent.putExtra("size", file.length())
                setResult(VIDEO_RESULT, intent)
                finish()
            }
        }

        binding.ivCancel.setOnClickListener { finish() }
    }

    /**
     * The listener runs on the main executor once the provider future completes. unbindAll comes
     * first so that a rebind after a flip does not leave the previous lens bound. A binding
     * failure is only logged, and the new use cases stay assigned but unbound.
     */
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()

            // 配置预览功能
            val preview = Preview.Builder()
                .build()
                .also {
                    it.setSurfaceProvider(binding.previewView.surfaceProvider)
                }

            // 配置 ImageCapture 用于拍照
            imageCapture = ImageCapture.Builder()
                .setTargetResolution(Size(1080, 1920))
                .setJpegQuality(100) // Set JPEG Quality
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY) // Maximize Quality
                .build()

            // 配置 VideoCapture 用于视频录制
            val recorder = Recorder.Builder()
                .setQualitySelector(QualitySelector.from(Quality.HD))
                .build()
            videoCapture = VideoCapture.withOutput(recorder)

            try {
                // 绑定用例到生命周期
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture, videoCapture)
            } catch (exc: Exception) {
                Log.e("CameraX", "录制视频 === Use case binding failed", exc)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    // 启动视频录制
    private fun startVideoRecording() {
        // The flag is set before preparing, so if videoCapture is still null it stays true until
        // the finger lifts.
        recording = true
        // With no media directory, File(null, name) resolves the name as a relative path.
        val outputDirectory = getExternalMediaDirs().firstOrNull()
        // The pattern includes milliseconds, so two captures give different names unless they
        // start in the same millisecond.
        val videoFile = File(outputDirectory, SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(Date()) + ".mp4")
        val outputOptions = FileOutputOptions.Builder(videoFile).build()

        // 开始录制
        currentRecording = videoCapture?.output
            ?.prepareRecording(this, outputOptions)
            ?.withAudioEnabled()
            ?.start(ContextCompat.getMainExecutor(this)) { recordEvent ->
                when (recordEvent) {
                    is VideoRecordEvent.Start -> {
                        // 录制已开始
                        Log.d("CameraX", "录制视频 === Video recording started")
                    }
                    is VideoRecordEvent.Finalize -> {
                        // Finalize arrives after stop() or when recording aborts; on error only
                        // the flip and cancel buttons come back and type is left unchanged.
                        if (recordEvent.hasError()) {
                            Log.e("CameraX", "录制视频 === Video recording failed: ${recordEvent.error}", recordEvent.cause)
                            recording = false
                            binding.flipCamera.visibility = View.VISIBLE
                            binding.ivCancel.visibility = View.VISIBLE
                            return@start
                        }
                        // 录制已结束，视频保存成功
                        Log.d("CameraX", "录制视频 === 成功 videoFile === $videoFile  ")
                        // Successful finalize: store the file, switch to review mode and start
                        // looping playback.
                        recording = false
                        type = 1
                        videoFilePath = videoFile
                        binding.captureButton.visibility = View.GONE
                        binding.ivCancel.visibility = View.GONE
                        binding.tvCapture.visibility = View.GONE
                        binding.ivSend.visibility = View.VISIBLE
                        binding.ivReturn.visibility = View.VISIBLE
                        binding.previewView.visibility = View.GONE
                        binding.flipCamera.visibility = View.GONE
                        showVideo(videoFile)
                    }
                    is VideoRecordEvent.Status -> {
                        // 处理录制状态
                        Log.d("CameraX", "录制视频 === Recording status: $recordEvent")
                    }
                }
            }
    }

    // 停止视频录制（仅在长按松开时调用）
    private fun stopRecordingIfNeeded() {
        // The guard keeps a lift without an active recording from touching currentRecording.
        if (recording) {
            currentRecording?.stop()
            currentRecording = null
            recording = false
        }
    }

    // 拍照功能
    private fun takePhoto() {
        // Photos go to the same directory and use the same naming pattern as videos.
        val outputDirectory = getExternalMediaDirs().firstOrNull()
        val photoFile = File(outputDirectory, SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(Date()) + ".jpg")
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

        // Callbacks run on the main executor, so they can change views directly.
        imageCapture?.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // 拍照成功
                    Log.d("CameraX", "拍照 === Photo capture succeeded: ${photoFile.absolutePath}")
                    imgFilePath = photoFile.absolutePath
                    type = 2
                    binding.captureButton.visibility = View.GONE
                    binding.ivCancel.visibility = View.GONE
                    binding.tvCapture.visibility = View.GONE
                    binding.ivSend.visibility = View.VISIBLE
                    binding.ivReturn.visibility = View.VISIBLE
                    binding.previewView.visibility = View.GONE
                    binding.flipCamera.visibility = View.GONE
                    showPhoto(photoFile)
                }

                // On failure the screen stays in capture mode and type keeps its previous value.
                override fun onError(exception: ImageCaptureException) {
                    Log.e("CameraX", "拍照 === Photo capture failed: ${exception.message}", exception)
                }
            }
        )
    }

    //Display the Photo
    fun showPhoto(photoFile: File) {
        binding.cameraImg.visibility = View.VISIBLE

        //Rotate
        val exif = ExifInterface(photoFile.absolutePath)
        val orientation =
            exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        val rotationAngle = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }

        // Get the photo
        val bitmap = BitmapFactory.decodeFile(photoFile.absolutePath)

        val matrix = Matrix().apply { postRotate(rotationAngle.toFloat()) }
        // Filtering is on (true) so the rotated copy is smoothed; with an angle of 0 the copy
        // keeps the original size.
        val rotatedBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        binding.cameraImg.setImageBitmap(rotatedBitmap)
    }

    //Display the video
    fun showVideo(videoFile: File) {
        // Each call builds a separate player and the field points to the newest one.
        val newPlayer = ExoPlayer.Builder(this).build()
        player = newPlayer
        binding.playerView.visibility = View.VISIBLE
        binding.playerView.apply {
            player = newPlayer
            setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER) // Never show the buffering indicator
        }
        // A plain file path is passed as the URI string.
        val mediaItem = MediaItem.fromUri(videoFile.path)
        newPlayer.setMediaItem(mediaItem)
        // REPEAT_MODE_ALL makes the reviewed clip loop until the player is released.
        newPlayer.repeatMode = Player.REPEAT_MODE_ALL
        newPlayer.prepare()
        // Video Time Length
        time = getVideoDuration(videoFile.path)
        Log.d("CameraX", "视频的时间长度--->  $time")
        newPlayer.playWhenReady = true
    }

    //获取视频第一帧
    fun getVideoFirstFrame(videoPath: String): Bitmap? {
        // Returns null if the source cannot be opened or a frame cannot be read; the retriever is
        // released in every case.
        var bitmap: Bitmap? = null
        var retriever: MediaMetadataRetriever? = null
        try {
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(videoPath)
            // Time 0 in microseconds, so the frame comes from the very start of the clip.
            bitmap = retriever.getFrameAtTime(0)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            retriever?.release()
        }
        return bitmap
    }

    /**
     * Shrinks the bitmap so its longer side is at most 512 and keeps the aspect ratio. For
     * example, 1280x720 gives a scale of 0.4 and a 512x288 copy. Bitmaps already within the limit
     * are returned as the same instance.
     */
    fun kind(bitmap: Bitmap): Bitmap {
        var result: Bitmap = bitmap
        val width = result.width
        val height = result.height
        // Takes the longer of the two sides; comparing it with 512 decides whether scaling is
        // needed at all.
        val max = kotlin.math.max(width.toDouble(), height.toDouble()).toInt()
        if (max > 512) {
            val scale = 512f / max
            val w = Math.round(scale * width)
            val h = Math.round(scale * height)
            result = Bitmap.createScaledBitmap(result, w, h, true)
        }
        return result
    }

    //获取视频的时间长度
    fun getVideoDuration(videoPath: String): Long {
        // Returns milliseconds, and 0 when the key is missing, the value is not numeric or the
        // source cannot be read.
        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(videoPath)
            val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            return duration?.toLongOrNull() ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mmr.release()
        }
        return 0
    }

    /**
     * Encodes as JPEG at quality 50, then as Base64 with DEFAULT flags, which inserts line breaks.
     * Returns null for a null bitmap or an IOException.
     */
    private fun bitmapToBase64(bitmap: Bitmap?): String? {
        var result: String? = null
        var baos: ByteArrayOutputStream? = null
        try {
            if (bitmap != null) {
                baos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos)
                baos.flush()
                baos.close()
                val bitmapBytes = baos.toByteArray()
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so the bytes were already collected
            // before this second close.
            try {
                baos?.flush()
                baos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }



    //Release ExoPlayer
    override fun onDestroy() {
        super.onDestroy()
        // The released instance stays in the field; only showVideo assigns a new one.
        player?.let { thisPlayer ->
            thisPlayer.playWhenReady = false
            thisPlayer.release()
        }
    }

    /**
     * Stops playback and releases the player whenever the activity leaves the foreground; nothing
     * recreates it until showVideo runs again.
     */
    override fun onStop() {
        super.onStop()
        player?.let { thisPlayer ->
            thisPlayer.playWhenReady = false
            thisPlayer.release()
        }
    }
}
