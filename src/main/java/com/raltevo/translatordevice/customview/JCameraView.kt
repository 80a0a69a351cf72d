/*
 * Drives a CameraX LifecycleCameraController behind a PreviewView and routes the capture bar's
 * events into it. A tap takes a photo, which is rotated upright and shown over the preview. A hold
 * records to a timestamped mp4; when the Finalize event arrives, the clip is either discarded or
 * played on a loop, and its first frame is kept as a thumbnail. Either result waits for the
 * capture bar's confirm, which passes the photo or the video path to JCameraListener, or its
 * cancel, which deletes the video. Both paths end in resetState. The bound flag makes repeated
 * onResume calls bind the camera only once.
 */
package com.raltevo.translatordevice.customview

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recording
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.camera.view.video.AudioConfig
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.databinding.CameraViewBinding
import com.raltevo.translatordevice.home.listener.CaptureListener
import com.raltevo.translatordevice.home.listener.ClickListener
import com.raltevo.translatordevice.home.listener.ErrorListener
import com.raltevo.translatordevice.home.listener.JCameraListener
import com.raltevo.translatordevice.home.listener.TypeListener
import java.io.File

/**
 * In-app camera on CameraX: live preview, tap to take a photo, hold to record a video, then
 * confirm (reported through [JCameraListener]) or cancel. The host calls [onResume] / [onPause]
 * from its own lifecycle; the context must be a LifecycleOwner (an activity).
 */
class JCameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = CameraViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val previewView = PreviewView(context)
    /**
     * One controller serves preview, photo and video, and it stays idle until bindToLifecycle runs
     * in onResume.
     */
    private val controller = LifecycleCameraController(context)
    private val mainExecutor = ContextCompat.getMainExecutor(context)

    private var jCameraListener: JCameraListener? = null
    private var leftClickListener: ClickListener? = null
    private var errorListener: ErrorListener? = null
    private var saveVideoPath: String? = null

    private var bound = false
    private var flashOn = false
    private var recording: Recording? = null
    /**
     * Set when a hold was too short, so that onRecordFinalized deletes the file instead of showing
     * it.
     */
    private var discardRecording = false
    private var videoFile: File? = null
    private var videoTime = 0L
    private var firstFrame: Bitmap? = null
    private var photo: Bitmap? = null

    init {
        // Inserted at index 0 so the capture controls from the layout draw on top of the preview.
        binding.root.addView(previewView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Both capture use cases are enabled together, so a tap and a hold share the same bound
        // camera.
        controller.setEnabledUseCases(CameraController.IMAGE_CAPTURE or CameraController.VIDEO_CAPTURE)
        controller.cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        previewView.controller = controller
        initListener()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        binding.imageSwitch.setOnClickListener {
            controller.cameraSelector =
                if (controller.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) CameraSelector.DEFAULT_FRONT_CAMERA
                else CameraSelector.DEFAULT_BACK_CAMERA
        }
        binding.imageFlash.setOnClickListener {
            flashOn = !flashOn
            // The flash mode affects only photo capture; flashOn also picks the button icon.
            controller.imageCaptureFlashMode = if (flashOn) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
            binding.imageFlash.setImageResource(if (flashOn) R.drawable.flashlight_open2x else R.drawable.flashlight_close2x)
        }
        // PreviewView focuses on the tapped point itself; the marker only shows where.
        previewView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                showFocus(event.x, event.y)
                v.performClick()
            }
            // Returning false passes the touch on to PreviewView's own handling. Only ACTION_UP
            // moves the marker.
            false
        }
        binding.captureLayout.setLeftClickListener(ClickListener { leftClickListener?.onClick() })
        binding.captureLayout.setCaptureLisenter(object : CaptureListener {
            override fun takePictures() = takePhoto()
            override fun recordShort(time: Long) {
                // Marks the clip for deletion before stopping, because the Finalize callback
                // arrives later on the main executor and checks this flag.
                discardRecording = true
                recording?.stop()
                binding.captureLayout.setTip(context.getString(R.string.录制时间过短))
            }
            override fun recordStart() = startRecord()
            override fun recordEnd(time: Long) {
                // Kept for recordSuccess. stop() completes asynchronously, and onRecordFinalized
                // then shows the clip.
                videoTime = time
                recording?.stop()
            }
            override fun recordZoom(zoom: Float) {
                controller.setZoomRatio(zoom)
            }
            override fun recordError() {
                errorListener?.onError()
            }
        })
        binding.captureLayout.setTypeLisenter(object : TypeListener {
            override fun cancel() {
                // Only a video leaves a file behind; a photo exists just in memory.
                videoFile?.delete()
                resetState()
            }

            override fun confirm() {
                val listener = jCameraListener
                val bmp = photo
                val file = videoFile
                // The photo is checked first. With neither a photo nor a video set, confirm only
                // resets the view.
                if (bmp != null) {
                    listener?.captureSuccess(bmp)
                } else if (file != null) {
                    listener?.recordSuccess(file.absolutePath, firstFrame, videoTime)
                }
                resetState()
            }
        })
    }

    private fun showFocus(x: Float, y: Float) {
        val focus = binding.fouceView
        focus.x = x - focus.width / 2f
        focus.y = y - focus.height / 2f
        focus.visibility = View.VISIBLE
        // Cancelling the pending hide first keeps the marker visible for 800 ms after the last
        // tap, even when taps repeat.
        focus.removeCallbacks(hideFocus)
        focus.postDelayed(hideFocus, 800)
    }

    private val hideFocus = Runnable { binding.fouceView.visibility = View.INVISIBLE }

    private fun takePhoto() {
        controller.takePicture(mainExecutor, object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                val rotation = image.imageInfo.rotationDegrees
                // The bitmap is taken before close(), because the ImageProxy's buffers may not be
                // read after it is closed.
                var bmp = image.toBitmap()
                image.close()
                if (rotation != 0) {
                    val m = Matrix().apply { postRotate(rotation.toFloat()) }
                    // Rotating by rotationDegrees makes the image upright: a 4000x3000 frame with
                    // rotation 90 becomes 3000x4000.
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, m, true)
                }
                photo = bmp
                binding.imagePhoto.setImageBitmap(bmp)
                binding.imagePhoto.visibility = View.VISIBLE
                // Switches the capture bar to its confirm and cancel buttons. The photo stays in
                // memory until one of them is pressed.
                binding.captureLayout.startTypeBtnAnimator()
            }

            override fun onError(exception: ImageCaptureException) {
                Log.e(TAG, "takePicture failed: ${exception.message}")
                errorListener?.onError()
                // Resets so the capture bar returns to capture mode after a failed shot.
                resetState()
            }
        })
    }

    @SuppressLint("MissingPermission")
    private fun startRecord() {
        // The folder falls back from saveVideoPath to app-specific external storage, then to
        // internal files when getExternalFilesDir returns null.
        val dir = File(saveVideoPath ?: context.getExternalFilesDir(null)?.absolutePath ?: context.filesDir.absolutePath)
        if (!dir.exists()) dir.mkdirs()
        // The millisecond timestamp keeps file names distinct between recordings.
        val file = File(dir, "video_${System.currentTimeMillis()}.mp4")
        videoFile = file
        // Cleared for each new recording, so an earlier short press cannot discard this one.
        discardRecording = false
        val audioGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
        // A missing microphone permission is reported, but recording still goes ahead with audio
        // disabled.
        if (!audioGranted) errorListener?.AudioPermissionError()
        try {
            // Only Finalize events are handled. One arrives on the main thread after stop(),
            // whether or not an error occurred.
            recording = controller.startRecording(
                FileOutputOptions.Builder(file).build(),
                if (audioGranted) AudioConfig.create(true) else AudioConfig.AUDIO_DISABLED,
                mainExecutor
            ) { event ->
                if (event is VideoRecordEvent.Finalize) onRecordFinalized(event)
            }
        } catch (e: Exception) {
            Log.e(TAG, "startRecording failed: ${e.message}")
            errorListener?.onError()
            resetState()
        }
    }

    private fun onRecordFinalized(event: VideoRecordEvent.Finalize) {
        // The recording is over whatever the outcome, so its handle is dropped before anything
        // else is decided.
        recording = null
        val file = videoFile
        // Short, failed or never-written recordings are deleted, leaving the view ready to capture
        // again.
        if (discardRecording || event.hasError() || file == null || !file.exists()) {
            if (event.hasError()) Log.e(TAG, "recording failed: ${event.error} ${event.cause?.message}")
            file?.delete()
            videoFile = null
            resetState()
            return
        }
        // The frame at time 0 becomes the thumbnail passed to recordSuccess. If extraction fails,
        // firstFrame is left null and the clip is still shown.
        firstFrame = try {
            MediaMetadataRetriever().run {
                setDataSource(file.absolutePath)
                val frame = getFrameAtTime(0)
                release()
                frame
            }
        } catch (e: Exception) {
            null
        }
        binding.videoPreview.visibility = View.VISIBLE
        binding.videoPreview.setVideoURI(Uri.fromFile(file))
        // The preview loops until confirm or cancel, and resetState then stops playback.
        binding.videoPreview.setOnPreparedListener { it.isLooping = true }
        binding.videoPreview.start()
        binding.captureLayout.startTypeBtnAnimator()
    }

    /**
     * Returns the view to live capture. It only drops the videoFile reference, so callers that
     * should not keep the file delete it first.
     */
    private fun resetState() {
        photo = null
        firstFrame = null
        videoFile = null
        videoTime = 0L
        binding.imagePhoto.setImageBitmap(null)
        binding.imagePhoto.visibility = View.GONE
        binding.videoPreview.stopPlayback()
        binding.videoPreview.visibility = View.GONE
        binding.captureLayout.resetCaptureLayout()
    }

    fun setSaveVideoPath(path: String?) {
        saveVideoPath = path
    }

    fun setJCameraLisenter(listener: JCameraListener?) {
        jCameraListener = listener
    }

    fun setLeftClickListener(listener: ClickListener?) {
        leftClickListener = listener
    }

    fun setErrorLisenter(listener: ErrorListener?) {
        errorListener = listener
    }

    fun onResume() {
        if (!bound) {
            // If the context is not a LifecycleOwner, the camera is never bound and bound stays
            // false.
            val owner = context as? LifecycleOwner ?: return
            controller.bindToLifecycle(owner)
            bound = true
        }
    }

    fun onPause() {
        // Any recording in progress is stopped before the camera is released.
        recording?.stop()
        if (binding.videoPreview.isPlaying) binding.videoPreview.pause()
        controller.unbind()
        // Cleared so the next onResume binds the camera again.
        bound = false
    }

    companion object {
        private const val TAG = "JCameraView"
    }
}
