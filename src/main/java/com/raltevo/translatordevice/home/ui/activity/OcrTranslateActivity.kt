/*
 * Camera and gallery screen for OCR translation that turns an image into a file path for the next
 * step. On Android 9 and above it shows a live CameraX preview. Older versions hide that preview
 * and launch the system camera app instead. Every image source, whether captured, picked or
 * returned by another screen, ends in jumpPage or bitMapFile. bitMapFile may re-encode a large
 * file through BitmapUtil, then either opens OcrResultActivity or, in the mode built by
 * bindIntent, returns the path as an activity result. Button clicks go through addPex, keyed by
 * MMKVConstant values, while the orientation listener keeps rotationCamera current and the
 * language pair is refreshed from LanCacheUtils, the base class swap or EventBus events.
 */
package com.raltevo.translatordevice.home.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import android.view.OrientationEventListener
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.impl.utils.Exif
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.LxService
import com.raltevo.translatordevice.data.SourceType
import com.raltevo.translatordevice.databinding.ActivityOcrTranslateBinding
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.home.event.LanguageTypeEvent
import com.raltevo.translatordevice.home.viewmodel.HomeViewModel
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.payment.ui.PointBalanceActivity
import com.raltevo.translatordevice.setting.activity.LoadLocalSourceActivity
import com.raltevo.translatordevice.setting.data.LocalSourceBean
import com.raltevo.translatordevice.twslibrary.util.BitmapUtil
import com.raltevo.translatordevice.utils.Condition
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.LanCacheUtils
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.pex.PermissionUtils
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Hilt entry point, so the viewModels() delegate below can build the injected HomeViewModel.
 */
@AndroidEntryPoint
class OcrTranslateActivity : BaseLanDialogSwitchActivity<ActivityOcrTranslateBinding>() {

    /**
     * Supplies the quota query and the serviceQuotaBase LiveData that decides whether an in-app
     * capture may go ahead.
     */
    private val vm: HomeViewModel by viewModels()

    /**
     * Built once in init and shown while capturing and processing; bitMapFile and the capture
     * error callback close it with smartDismiss on each of their outcome branches.
     */
    lateinit var loadingPopup: LoadingPopupView

    //旋转角度
    var rotationCamera = 0

    override fun createBinding(): ActivityOcrTranslateBinding {
        hasLayoutTop = false
        return ActivityOcrTranslateBinding.inflate(layoutInflater)
    }

    /**
     * Filled asynchronously in onResume on Android 9 and above and left null on older versions,
     * where the camera bind, unbind and back-camera checks do nothing.
     */
    private var cameraProvider: ProcessCameraProvider? = null

    /**
     * Recreated by each bindCameraUseCases call; takePhoto returns at once while it is null.
     */
    private var imageCapture: ImageCapture? = null

    /**
     * Single background thread on which CameraX runs the save callbacks of takePicture, so
     * onImageSaved and onError are not on the main thread.
     */
    private lateinit var mTakePhotoExecutor: ExecutorService

    /**
     * Target file for the system camera intent below Android 9; set just before launch and read
     * back in takePictureResult, whose result carries no path.
     */
    private var takePicturePath = ""

    //true--从首页进入，false--拍照后把图片路径返回给调用页
    private var isHomeSkip = true

    /**
     * Reads the launch mode, builds the loading popup, picks the visible layer for the API level,
     * loads the language pair, wires the listeners, registers with EventBus and creates the
     * orientation listener, which is enabled only in onStart.
     */
    override fun init() {
        mLxService = LxService.OCR
        // Defaults to true, so a start without the extra behaves like startPage; only bindIntent
        // passes false.
        isHomeSkip = intent.getBooleanExtra("isHomeSkip", true)

        if (!isHomeSkip) {
            //隐藏语言选择按钮
            binding.tvFrom.visibility = View.GONE
            binding.tvTo.visibility = View.GONE
            binding.imgSwitch.visibility = View.GONE
        }

        mTakePhotoExecutor = Executors.newSingleThreadExecutor()

        loadingPopup = XPopup.Builder(mContext)
            .isCenterHorizontal(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .asLoading(
                "  ${getString(R.string.拍照中请勿移动)}  ",
                R.layout.xpopup_center_impl_loading,
                LoadingPopupView.Style.Spinner
            )

        // Uses the same Android 9 boundary as onResume and addPex, so the visible layer matches
        // the capture path that addPex will actually run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            //安卓9以上系统
            binding.layerPre.visibility = View.VISIBLE
            binding.layerTask.visibility = View.GONE
        } else {
            binding.layerPre.visibility = View.INVISIBLE
            binding.layerTask.visibility = View.VISIBLE
        }
        addPex(MMKVConstant.constant_0)
        getShareData()
        initListener()
        // The guard keeps a repeated init from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        orientationEventListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // The unknown value is reported when the device lies close to flat, and in that
                // case the last rotation is kept.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return
                }
                // Maps the angle to a quarter turn, with boundaries at 45, 135, 225 and 315
                // degrees; for example 100 gives 270, 200 gives 180, 300 gives 90, and both 20 and
                // 330 give 0.
                val rotation = when {
                    orientation in 45..134 -> 270
                    orientation in 135..224 -> 180
                    orientation in 225..314 -> 90
                    else -> 0
                }
                // addPex reads this value to allow capture only at 0 or 90, and bitMapFile passes
                // it on to OcrResultActivity.
                rotationCamera = rotation
            }
        }

    }

    private var orientationEventListener: OrientationEventListener? = null

    /**
     * Listening only between onStart and onStop keeps the orientation sensor off while the screen
     * is not visible.
     */
    override fun onStart() {
        super.onStart()
        orientationEventListener?.enable()
    }

    override fun onStop() {
        super.onStop()
        orientationEventListener?.disable()
    }

    /**
     * Looks up the cached pair under tags made of the service id followed by FROM or TO. Each side
     * falls back to the OCR default on its own, so a cached source can end up paired with a
     * default target.
     */
    private fun getShareData() {
        fromLanData = LanCacheUtils.getInstance().getItemByTag(mLxService.id().toString() + "FROM")
        toLanData = LanCacheUtils.getInstance().getItemByTag(mLxService.id().toString() + "TO")

        if (fromLanData == null) {
            fromLanData =
                LanCacheUtils.getInstance().getDefaultLanguageFrom("ocr")
        }
        if (toLanData == null) {
            toLanData = LanCacheUtils.getInstance().getDefaultLanguageTo("ocr")
        }
        upDataLan()
    }

    /**
     * The !! assumes both sides are set; getShareData fills any missing side with a default before
     * its first call here.
     */
    private fun upDataLan() {
        binding.tvFrom.text = fromLanData!!.name
        binding.tvTo.text = toLanData!!.name
    }


    private fun initListener() {
        // With storage access already granted the picker opens at once; otherwise a confirm popup
        // explains why access is needed before asking.
        binding.btnGallery.setOnClickListener {
            if (fastClick()) return@setOnClickListener
            //选择图片
            if (PermissionUtils.checkStoragePex(this, 0)) {
                addPex(MMKVConstant.constant_1)
            } else {
                val content = String.format(
                    getString(R.string.文件存储权限),
                    getString(R.string.图片)
                )
                XPopup.Builder(this)
                    .atView(binding.ivBack)
                    .watchView(binding.ivBack)
                    .asConfirm(getString(R.string.申请权限标题提示), content,
                        getString(R.string.不允许), getString(R.string.去开启), {
                            // The homeOcrImgPex flag makes the system request happen only the
                            // first time the user agrees; on later confirmations the user is sent
                            // to the settings page through jumpPermissionPage.
                            if (!MMKVUtils.getBoolean("homeOcrImgPex", false)) {
                                MMKVUtils.putBoolean("homeOcrImgPex", true)
                                PermissionUtils.requestStoragePex(this, 0, object : PermissionListener {
                                    override fun permissionResult(isSuccess: Boolean) {
                                        if (isSuccess) {
                                            addPex(MMKVConstant.constant_1)
                                        } else {
                                            ToastUtil.showLong(this@OcrTranslateActivity, R.string.拒绝权限统一提示)
                                        }
                                    }
                                })
                            } else {
                                PermissionUtil.getInstance().jumpPermissionPage(this)
                            }
                        }, {

                        }, false
                    )
                    .show()
            }
        }

        // addPex handles the flash constant only on Android 9 and above, so on older versions this
        // tap changes nothing.
        binding.btnFlash.setOnClickListener {
            if (fastClick()) return@setOnClickListener
            //闪光灯
            addPex(MMKVConstant.constant_2)
        }

        // When Condition.isHaveMchat() is true, capture waits for the quota answer delivered
        // through the serviceQuotaBase observer; otherwise it captures right away.
        binding.btnCapture.setOnClickListener {
            if (fastClick()) return@setOnClickListener
            //拍摄文档
            if (Condition.isHaveMchat()) {
                //先查询服务额度，结果在serviceQuotaBase中处理
                vm.getServiceQuotaBase_2()
            } else {
                addPex(MMKVConstant.constant_3)
            }

        }
        binding.tvFrom.setOnClickListener {
            changeLanguageFrom()
        }
        binding.tvTo.setOnClickListener {
            changeLanguageTo()
        }
        binding.imgSwitch.setOnClickListener {
            exchangeLanguage()
        }

        // Below Android 9, addPex turns this constant into a system camera intent; on newer
        // versions the constant matches no branch there.
        binding.tvBtnTask.setOnClickListener {
            if (fastClick()) return@setOnClickListener
            addPex(MMKVConstant.constant_4)
        }

        // Observed with this activity as lifecycle owner; true continues to the capture branch of
        // addPex, and false shows the package-expiry tip.
        vm.serviceQuotaBase.observe(this) {
            if (it) {
                addPex(MMKVConstant.constant_3)
            } else {
                showTipsText(TipsType.PACKAGE_EXPIRATION)
            }
        }
    }


    /**
     * In the tip dialog, clickType 0 closes this screen and 1 opens PointBalanceActivity; any
     * other value is ignored.
     */
    private fun showTipsText(tipsType: TipsType) {
        val dialog = TextTipsDialog.newInstance(tipsType)
        dialog.setDialogParams(true)
        dialog.setClickTipsSureListener(object : TextTipsDialog.ClickTipsSureListener {
            override fun clickSure(clickType: Int) {
                if (clickType == 0) {
                    finish()
                } else if (clickType == 1) {
                    //购买点数
                    startActivity(Intent(this@OcrTranslateActivity, PointBalanceActivity::class.java))
                }
            }
        })
        dialog.show(supportFragmentManager, "购买点数")
    }

    /**
     * Branches first on the API level, then on the action constant. Android 9 and above handle
     * picking, flash and in-app capture; older versions handle picking and the system camera
     * intent. Constants outside those sets do nothing, and in-app capture shows a toast instead
     * when rotationCamera is 180 or 270.
     */
    fun addPex(pexType: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (pexType == MMKVConstant.constant_1) {
                //选择图片
                selectPhoto()
            } else if (pexType == MMKVConstant.constant_2) {
                //闪光灯
                switchFlash()
            } else if (pexType == MMKVConstant.constant_3) {
                //拍照，只支持旋转角度为0或90
                if (rotationCamera == 0 || rotationCamera == 90) {
                    takePhoto()
                } else {
                    ToastUtil.showLong(this, R.string.不支持拍照)
                }
            }
        } else {
            if (pexType == MMKVConstant.constant_1) {
                //选择图片
                selectPhoto()
            } else if (pexType == MMKVConstant.constant_4) {
                //拍摄照片
                val photoFile = FileConvertUntil.createImageFile(this)
                // The camera app writes through this content URI, so the file must lie in a path
                // that the provider with this authority exposes.
                val photoURI: Uri = FileProvider.getUriForFile(
                    this,
                    "com.raltevo.translatordevice.provider",
                    photoFile
                )
                // Kept before launch because the result Intent carries no path; on RESULT_OK the
                // photo is already written to this file.
                takePicturePath = photoFile.absolutePath
                takePictureResult.launch(
                    Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                )
            }
        }
    }

    /**
     * The provider lookup is asynchronous and its listener runs on the main executor; use cases
     * are rebound on every resume, which pairs with the unbind in onPause.
     */
    override fun onResume() {
        super.onResume()
        //安卓9以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
            cameraProviderFuture.addListener({
                cameraProvider = cameraProviderFuture.get()
                bindCameraUseCases()
            }, ContextCompat.getMainExecutor(this))
        }
    }

    private fun bindCameraUseCases() {
        try {
            // Requests a preview sized to the view's current width and height in pixels.
            val preview = Preview.Builder()
                .setTargetResolution(
                    Size(
                        binding.previewView.width,
                        binding.previewView.height
                    )
                )
                .build()
            preview.setSurfaceProvider(binding.previewView.surfaceProvider)

            Log.d(
                "OCR翻译", "previewView-->" + binding.previewView.width + ";;" +
                        binding.previewView.height
            )

            // Starts in automatic flash mode, which switchFlash later replaces with on or off.
            imageCapture =
                ImageCapture.Builder().setFlashMode(ImageCapture.FLASH_MODE_AUTO)
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY).build()

            // Falls back to the front lens when no back camera is reported, which includes the
            // case where the check throws.
            val cameraSelector: CameraSelector =
                if (hasBackCamera()) CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
                else CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                    .build()

            // Unbinding first means repeated resumes replace the old use cases instead of adding
            // more to this lifecycle.
            cameraProvider?.unbindAll()
            cameraProvider?.bindToLifecycle(this, cameraSelector, preview, imageCapture)
        } catch (e: Exception) {
            // Binding failures are only printed.
            e.printStackTrace()
        }
    }

    /**
     * Returns false when the provider is not ready yet or when the camera query throws.
     */
    private fun hasBackCamera(): Boolean {
        return try {
            val c = cameraProvider ?: return false
            c.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Saves a JPEG named by the current millisecond time into filesDir/ocr_img and shows the
     * loading popup during the save. Success hands the file to bitMapFile, and failure closes the
     * popup and shows a toast.
     */
    private fun takePhoto() {
        val imageCapture = imageCapture ?: return
        val fileName = File(filesDir.absolutePath, "ocr_img")
        // mkdir is enough here because the parent filesDir already exists.
        if (!fileName.exists()) {
            fileName.mkdir()
        }
        val file = File(
            fileName.absolutePath, System.currentTimeMillis().toString() + ".jpeg"
        )
        val outputOptions = ImageCapture.OutputFileOptions.Builder(file).build()
        loadingPopup.show()
        imageCapture.takePicture(
            outputOptions,
            mTakePhotoExecutor,
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    Log.e(TAG, "Photo capture failed: ${exc.message}", exc)
                    // The callback runs on the executor thread, so the popup and toast work moves
                    // to Dispatchers.Main.
                    lifecycleScope.launch(Dispatchers.Main) {
                        loadingPopup.smartDismiss()
                        ToastUtil.showLong(this@OcrTranslateActivity, R.string.拍摄图片失败)
                    }
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // Runs on the executor thread; bitMapFile starts its own coroutine in
                    // lifecycleScope.
                    bitMapFile(file)
                }

            }
        )


    }

    /**
     * Reads the EXIF rotation, then picks a branch. In return mode the image is re-encoded into
     * capture_camera with 55 as the last argument. Otherwise a file of at least threeM bytes uses
     * 65 and one of at least twoM uses 90, both written beside the source with a zh_ prefix, and a
     * smaller file goes on unchanged. So a file between twoM and threeM takes the 90 branch.
     */
    private fun bitMapFile(file: File) {
        lifecycleScope.launch {
            // Picked and returned images reach this method without the popup showing, so it is
            // shown here as well.
            lifecycleScope.launch(Dispatchers.Main) {
                loadingPopup.show()
            }
            try {
                var rotation = 0
                // Missing or unreadable EXIF data leaves rotation at 0 instead of failing the
                // whole flow.
                try {
                    val exif = Exif.createFromFile(file)
                    rotation = exif.rotation
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Log.d(
                    "OCR翻译", "Photo capture succeeded: rotation=$rotation" +
                            "；；childFile absolutePath=${file.absolutePath}"
                )
                // In this mode the caller receives a processed copy through setResult, not the raw
                // capture.
                if (!isHomeSkip) {
                    //直接返回
                    lifecycleScope.launch(Dispatchers.Main) {
                        loadingPopup.smartDismiss()
                    }
                    val op = BitmapFactory.decodeFile(file.absolutePath)
                    val imgDirPath = FileConvertUntil.createFileDirectory(
                        filesDir.absolutePath + "/capture_camera"
                    ).absolutePath
                    val fileTemp = FileConvertUntil.createImage(this@OcrTranslateActivity, imgDirPath)
                    val bitMapPath =
                        BitmapUtil.autoResizeFromFile(
                            file,
                            op.width, op.height, fileTemp, rotation, 55
                        )
                    // Catches any of three signs of a failed re-encode: no path returned, no file
                    // at that path, or an empty temp file.
                    if (bitMapPath.isNullOrEmpty() ||
                        !FileConvertUntil.isExistsFile(bitMapPath) || fileTemp.length() <= 0L
                    ) {
                        ToastUtil.showLong(this@OcrTranslateActivity, R.string.拍摄图片失败)
                    } else {
                        val returnIntent = Intent()
                        returnIntent.putExtra("filePath", bitMapPath)
                        setResult(Activity.RESULT_OK, returnIntent)
                        finish()
                    }
                    return@launch
                }

                // The size tiers are checked from largest down, so a file at or above threeM never
                // reaches the twoM branch.
                if (file.length() >= MMKVConstant.threeM) {
                    val op = BitmapFactory.decodeFile(file.absolutePath)
                    Log.d(
                        "OCR翻译", "bitmap；；AA文件大小==" + file.length() +
                                op.width + ";;" + op.height
                    )
                    val fileTemp = File(file.parent, "zh_${System.currentTimeMillis()}.jpeg")
                    val bitMapPath =
                        BitmapUtil.autoResizeFromFile(
                            file,
                            op.width, op.height, fileTemp, rotation, 65
                        )
                    lifecycleScope.launch(Dispatchers.Main) {
                        loadingPopup.smartDismiss()
                    }
                    if (bitMapPath.isNullOrEmpty() ||
                        !FileConvertUntil.isExistsFile(bitMapPath) || fileTemp.length() <= 0L
                    ) {
                        ToastUtil.showLong(this@OcrTranslateActivity, R.string.拍摄图片失败)
                    } else {
                        // Passes the rotationCamera value as it stands now, not the EXIF rotation
                        // used for re-encoding.
                        OcrResultActivity.startPage(
                            this@OcrTranslateActivity, bitMapPath,
                            rotationCamera
                        )
                    }
                } else if (file.length() >= MMKVConstant.twoM) {
                    val op = BitmapFactory.decodeFile(file.absolutePath)
                    Log.d(
                        "OCR翻译", "bitmap；；BB文件大小==" + file.length() +
                                op.width + ";;" + op.height
                    )
                    val fileTemp = File(file.parent, "zh_${System.currentTimeMillis()}.jpeg")
                    val bitMapPath =
                        BitmapUtil.autoResizeFromFile(
                            file,
                            op.width, op.height, fileTemp, rotation, 90
                        )
                    lifecycleScope.launch(Dispatchers.Main) {
                        loadingPopup.smartDismiss()
                    }
                    if (bitMapPath.isNullOrEmpty() ||
                        !FileConvertUntil.isExistsFile(bitMapPath) || fileTemp.length() <= 0L
                    ) {
                        ToastUtil.showLong(this@OcrTranslateActivity, R.string.拍摄图片失败)
                    } else {
                        OcrResultActivity.startPage(
                            this@OcrTranslateActivity, bitMapPath,
                            rotationCamera
                        )
                    }
                } else {
                    lifecycleScope.launch(Dispatchers.Main) {
                        loadingPopup.smartDismiss()
                    }
                    // Below twoM the original file is passed on as is, with no re-encode applied.
                    OcrResultActivity.startPage(
                        this@OcrTranslateActivity, file.absolutePath,
                        rotationCamera
                    )
                }
            } catch (e: Exception) {
                Log.d("OCR翻译", "bitMapFile--e==" + e.message)
                e.printStackTrace()
                // On any failure above, the loading popup is closed and the failure is reported.
                lifecycleScope.launch(Dispatchers.Main) {
                    loadingPopup.smartDismiss()
                    ToastUtil.showLong(this@OcrTranslateActivity, R.string.拍摄图片失败)
                }
            }
        }
    }


    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires; a null uri means the user left the picker without
     * choosing.
     */
    private val selectPhotoResult =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                jumpPage(uri.toString())
            } else {
                ToastUtil.showLong(this, R.string.请选择至少一条数据)
            }
        }

    private fun selectPhoto() {
        try {
            // Use the system photo picker when it is available.
            if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(this)) {
                Log.d(
                    "OCR翻译", "选择图片方式: 11"
                )
                // Launch the photo picker and let the user choose only images.
                selectPhotoResult.launch(
                    PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            } else {
                // Fall back to the app's own local image list.
                Log.d(
                    "OCR翻译", "选择图片方式: 22"
                )
                // The local list screen returns its choice to localSelect as JSON under
                // dataResult.
                localSelect.launch(LoadLocalSourceActivity.bindIntent(this, SourceType.IMG, 1))
            }
        } catch (e: Exception) {
            // Launch errors are only printed, so the tap has no visible effect.
            e.printStackTrace()
        }
    }

    /**
     * Uses only the sourceUrl of the first entry in the JSON list. A cancelled result, an empty
     * string, an empty list or a null URL is ignored without a message.
     */
    private val localSelect =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                val filetag = it.data!!.getStringExtra("dataResult")
                if (!filetag.isNullOrEmpty()) {
                    val list = GsonTools().fromJsonList(filetag, LocalSourceBean::class.java)
                    if (list.isNotEmpty()) {
                        val filePath = list[0].sourceUrl
                        Log.d("文件路径", "filePath==$filePath")
                        if (filePath != null) {
                            jumpPage(filePath)
                        }
                    }
                }
            }
        }

    private val takePictureResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK continues; on cancel nothing happens.
                jumpPage(takePicturePath)
            }
        }

    //是否打开闪光灯
    private var isFlash = false

    //切换闪光灯
    private fun switchFlash() {
        // Keeps the flag, the button icon and the capture flash mode in step; the flash mode is
        // set only while imageCapture exists.
        isFlash = !isFlash
        binding.btnFlash.setImageResource(
            if (isFlash) R.drawable.flashlight_open2x else R.drawable
                .flashlight_close2x
        )
        imageCapture?.flashMode =
            if (isFlash) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
    }

    /**
     * Treats the argument first as a plain file path and otherwise as a URI string copied through
     * FileConvertUntil.uriToFile, which is the path a picker content URI takes. If neither gives
     * an existing file, nothing happens.
     */
    private fun jumpPage(filePath: String) {
        if (FileConvertUntil.isExistsFile(filePath)) {
            bitMapFile(File(filePath))
        } else {
            val uri = Uri.parse(filePath)
            val file = FileConvertUntil.uriToFile(this, uri)
            if (FileConvertUntil.isExistsFile(file) && file != null) {
                bitMapFile(file)
            }
        }
    }

    /**
     * Refreshes the labels only when the base swap reports a change, and returns false either way.
     */
    override fun exchangeLanguage(): Boolean {
        if (super.exchangeLanguage()) {
            upDataLan()
        }
        return false
    }


    /**
     * Ignores events for other services or with null data; the type field decides which side is
     * replaced.
     */
    @Subscribe
    fun onLanguageEvent(event: LanguageTypeEvent) {
        //选择语言后刷新数据
        if (event.choice == mLxService.id() && event.data != null) {
            if (event.type == "FROM") {
                fromLanData = event.data!!
            } else if (event.type == "TO") {
                toLanData = event.data!!
            }
            upDataLan()
        }
    }

    override fun onPause() {
        super.onPause()
        // On Android 10 and above the camera is released here and rebound in onResume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cameraProvider?.unbindAll()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Shutdown lets already submitted save callbacks finish while refusing new ones; it
            // runs only on Android 10 and above.
            mTakePhotoExecutor.shutdown()
        }
    }

    companion object {
        /**
         * Opens home mode, where results continue to OcrResultActivity.
         */
        fun startPage(context: Context) {
            context.startActivity(
                Intent(context, OcrTranslateActivity::class.java)
                    .putExtra("isHomeSkip", true)
            )
        }

        /**
         * Builds return mode; the caller reads filePath from the result Intent.
         */
        fun bindIntent(context: Context): Intent {
            return Intent(context, OcrTranslateActivity::class.java)
                .putExtra("isHomeSkip", false)
        }
    }


}
