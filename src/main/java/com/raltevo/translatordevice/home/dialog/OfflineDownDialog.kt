/*
 * Downloads the offline language resources for a source and target language code inside a dialog.
 * On setup the dialog reads both resource records from the database off the main thread and sets
 * downState to tell which of the two still needs downloading. The confirm button then calls
 * startDown, which checks free space and hands the record to the view model. Progress comes back
 * through the view model's downProcess and stateCodeTips LiveData: each progress event measures
 * the files on disk, updates the stored record and the bar, and on completion triggers activation
 * and unpacking. When the first of two pending languages finishes, the second starts
 * automatically, and dismissing the dialog stops any active download.
 */
package com.raltevo.translatordevice.home.dialog

import android.content.DialogInterface
import android.os.Environment
import android.os.StatFs
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.base.BaseBindDialogFragment
import com.raltevo.translatordevice.databinding.OfflineDownDialogBinding
import com.raltevo.translatordevice.db.CommonDbManager
import com.raltevo.translatordevice.home.data.OfflineResources
import com.raltevo.translatordevice.home.data.StateCode
import com.raltevo.translatordevice.home.viewmodel.OfflineDownViewModels
import com.raltevo.translatordevice.utils.FileConvertUntil
import com.raltevo.translatordevice.utils.GsonTools
import com.raltevo.translatordevice.utils.KVManage
import com.raltevo.translatordevice.utils.OfflineLanUtils
import com.raltevo.translatordevice.utils.ToastUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * androId and filesDir are only passed on to the view model, for the download path and for
 * activation; fromCode and toCode pick the two database records.
 */
class OfflineDownDialog(
    var fromCode: String,
    var toCode: String,
    var vm: OfflineDownViewModels,
    var androId: String,
    var filesDir: File
) : BaseBindDialogFragment<OfflineDownDialogBinding>() {
    private var offlineFromBean: OfflineResources? = null
    private var offlineToBean: OfflineResources? = null
    /**
     * 0 means both languages are pending, 1 only the source, 2 only the target, and 4 that the
     * target was chained after the source finished.
     */
    private var downState = 0
    /**
     * Assigned in initView; onDismiss and both observers use it, so they rely on initView having
     * run.
     */
    private lateinit var loadingPopups: LoadingPopupView

    var listener: ClickTipsSureListener? = null

    fun setClickTipsSureListener(listener: ClickTipsSureListener) {
        this.listener = listener
    }

    /**
     * The only call in this dialog passes 1, from the cancel button.
     */
    interface ClickTipsSureListener {
        fun clickSure(clickType: Int)
    }

    override fun initView() {
        // Shown while a finished package is being processed; outside taps cannot close it, but
        // back presses can.
        loadingPopups = XPopup.Builder(context)
            .isCenterHorizontal(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .asLoading(
                getString(R.string.正在下载安装包),
                R.layout.xpopup_center_impl_loading,
                LoadingPopupView.Style.Spinner
            )
        // Must run before any download starts, so the view model knows where to write files.
        vm.setDownFilePath(filesDir.absolutePath, androId)
        // The database reads run while the buttons are wired up, so a quick tap can still see null
        // beans and downState 0; startDown then returns at its null-size check.
        lifecycleScope.launch(Dispatchers.IO) {
            offlineFromBean = CommonDbManager.getDb().offlineResources
                .checkOfflineResources(fromCode)
            offlineToBean = CommonDbManager.getDb().offlineResources.checkOfflineResources(
                toCode
            )
            val jsonFrom = GsonTools().toJson(offlineFromBean)
            jsonFrom?.let {
                Log.d("离线弹窗1-->", it)
            }
            val jsonTo = GsonTools().toJson(offlineToBean)
            jsonTo?.let {
                Log.d("离线弹窗2-->", it)
            }
            // A language counts as pending only if its state is not 2 and its sizes differ. A
            // missing record compares null with null, so it counts as done. Example: source state
            // 2, target state 0 with size 100 and downSize 40 gives 2. If neither is pending,
            // downState keeps its value, which starts at 0.
            if ((offlineFromBean?.state != 2 && offlineFromBean?.size != offlineFromBean?.downSize) && (offlineToBean?.state != 2 && offlineToBean?.size != offlineToBean?.downSize)) {
                downState = 0
            } else if (offlineFromBean?.state != 2 && offlineFromBean?.size != offlineFromBean?.downSize) {
                downState = 1
            } else if (offlineToBean?.state != 2 && offlineToBean?.size != offlineToBean?.downSize) {
                downState = 2
            }
            Log.d("离线弹窗-->", downState.toString())
        }
        binding?.apply {
            tvSure.setOnClickListener {
                binding?.layerPro?.visibility = View.VISIBLE
                binding?.layerNode?.visibility = View.INVISIBLE
                // States 0 and 1 start with the source language; 2 and 4 go to the target.
                if (downState == 0 || downState == 1) {
                    binding?.tvTitle?.text =
                        String.format(getString(R.string.正在下载语言), offlineFromBean?.lanName)
                    startDown(offlineFromBean)
                } else {
                    binding?.tvTitle?.text =
                        String.format(getString(R.string.正在下载语言), offlineToBean?.lanName)
                    startDown(offlineToBean)
                }
            }
            tvCancel.setOnClickListener {
                listener?.clickSure(1)
                dismissAllowingStateLoss()
            }

            // Stops the current record, cancels the downloader, then closes; onDismiss repeats the
            // stop while downBean is set.
            tvCancelDown.setOnClickListener {
                downBean?.let { vm.stopDownOffline(it) }
                vm.downLoaderCancel()
                dismissAllowingStateLoss()
            }
        }
        initObServer()
    }

    private fun initObServer() {
        vm.downProcess.observe(this) {
            // Events that arrive before any startDown call have no record to update.
            if (downBean == null) return@observe
            lifecycleScope.launch(Dispatchers.IO) {
                // Re-reads the record so sizes and paths come from the stored row rather than from
                // the in-memory downBean.
                val textCode = downBean?.textCode ?: return@launch
                val bean = CommonDbManager.getDb().offlineResources
                    .checkOfflineResources(textCode) ?: return@launch
                bean.downFilePath?.let { downPath ->
                    if (downPath.isNotEmpty()) {
                        // These resources are measured by the total size of the .zip files in the
                        // folder, and each of their small sub-records is synced with its own file
                        // length.
                        if (OfflineLanUtils.isYouDaoResources(textCode)) {
                            val scanFileLength =
                                FileConvertUntil.scanFileLength(File(downPath), ".zip")
                            bean.downSize = scanFileLength
                            val smallList =
                                CommonDbManager.getDb().smallOffline
                                    .getTextCodeSmallList(textCode)
                            smallList?.let { sList ->
                                sList.forEach { offline ->
                                    offline.downFilePath?.let {
                                        if (it.isNotEmpty()) {
                                            val file = File(it)
                                            val scanFileLength1 = file.length()
                                            offline.downSize = scanFileLength1
                                            // A sub-record is 1 only when its file has reached the
                                            // expected size.
                                            offline.state =
                                                if (offline.downSize == offline.size) 1 else 0
                                            CommonDbManager.getDb()
                                                .smallOffline.upData(offline)
                                        }
                                    }
                                }
                            }
                        } else {
                            // Other resources are measured by scanning the folder's child files
                            // for .zip entries.
                            val scanFileLength =
                                FileConvertUntil.scanSonFile(File(downPath), ".zip")
                            bean.downSize = scanFileLength
                        }
                        // The emitted progress value is stored as the state; it is overwritten
                        // with 2 just below if the sizes match.
                        bean.state = it!!
                        // Completion is detected purely by sizes: measured bytes on disk equal to
                        // the expected size.
                        if (bean.downSize == bean.size) {
                            bean.state = 2
                            if (OfflineLanUtils.isYouDaoResources(bean.textCode)) {
                                loadingPopups.show()
                            }
                            // Languages outside the supported code list get the "noVosk" marker
                            // instead of a path.
                            if (KVManage.getSupportedCodes().contains(bean.textCode).not()) {
                                bean.voskPath = "noVosk"
                            }

                            CommonDbManager.getDb().offlineResources.upData(bean)
                            Log.d("下载完成请稍后--->", "state===2")
                            vm.isActivation(androId, downBean!!.id)
                            // Reads the saved row again to get its download path before unpacking.
                            val resources =
                                CommonDbManager.getDb().offlineResources
                                    .checkOfflineResources(downBean?.textCode!!)
                            resources?.let {
                                val downFilePath = resources.downFilePath!!
                                val textCode = downBean?.textCode!!
                                vm.zipGoogleResource(
                                    downFilePath,
                                    textCode
                                )
                            }
                            if (OfflineLanUtils.isYouDaoResources(bean.textCode)) {
                                // lifecycleScope runs on the main thread. After 5 seconds the
                                // popup closes and the dialog ends, unless a chained second
                                // download (state 4) is still running.
                                lifecycleScope.launch {
                                    delay(5000L)
                                    loadingPopups.dismiss()
                                    withContext(Dispatchers.Main) {
                                        loadingPopups.dismiss()
                                        ToastUtil.showLong(context, R.string.下载成功)
                                        if (downState != 4) {
                                            dismiss()
                                        }
                                    }
                                }
                            }

                            // State 4 means the chained second language just finished, so the
                            // dialog closes.
                            if (downState == 4) {
                                withContext(Dispatchers.Main) {
                                    loadingPopups.dismiss()
                                }
                                dismiss()
                            }
                            // Setting 4 before calling startDown makes completion of the second
                            // language end the dialog rather than chain again.
                            withContext(Dispatchers.Main) {
                                //自动下载第二个语言
                                if (downState == 0) {
                                    downState = 4
                                    binding?.tvTitle?.text =
                                        String.format(
                                            getString(R.string.正在下载语言),
                                            offlineToBean?.lanName
                                        )
                                    startDown(offlineToBean)
                                }
                            }
                        }
                        // Persists the measured size and state on every progress event, complete
                        // or not.
                        CommonDbManager.getDb().offlineResources.upData(bean)
                    }
                }
                withContext(Dispatchers.Main) {
                    // Example: downSize 512 and size 2048 give 25.0, shown as "25.0%".
                    progress = getProgress(bean.downSize, bean.size)
                    binding?.progressBar?.progress = progress.toInt()
                    binding?.tvPro?.text = "$progress%"
                }
            }
        }
        vm.stateCodeTips.observe(this) {
            when (it) {
                StateCode.down_success -> {
                    // Handles completion reported by the view model instead of by measuring files.
                    // The row is patched and unpacked on the IO thread, then activated.
                    lifecycleScope.launch(Dispatchers.Main) {
                        downBean?.let { bean ->
                            bean.textCode?.let { textCodes ->
                                loadingPopups.show()
                                withContext(Dispatchers.IO) {
                                    val resources =
                                        CommonDbManager.getDb().offlineResources
                                            .checkOfflineResources(textCodes)
                                    if (KVManage.getSupportedCodes().contains(resources?.textCode)
                                            .not() && resources != null
                                    ) {
                                        resources.voskPath = "noVosk"
                                    }
                                    resources?.downFilePath?.let { downpath ->
                                        vm.zipGoogleResource(downpath, textCodes)
                                    }
                                    if (resources != null) {
                                        CommonDbManager.getDb()
                                            .offlineResources
                                            .upData(resources)
                                    }
                                }
                                downBean?.let { vm.isActivation(androId, it.id) }
                                // Keeps the popup up for 5 seconds before hiding it and deciding
                                // whether to chain or close.
                                delay(5000)
                                withContext(Dispatchers.Main) {
                                    loadingPopups.dismiss()
                                    // Uses the same chaining as the progress path: state 0 moves
                                    // to 4 and starts the target, while 1, 2 and 4 close the
                                    // dialog.
                                    if (downState == 0) {
                                        downState = 4
                                        binding?.tvTitle?.text =
                                            String.format(
                                                getString(R.string.正在下载语言),
                                                offlineToBean?.lanName
                                            )
                                        startDown(offlineToBean)
                                    } else if (downState == 4 || downState == 2 || downState == 1) {
                                        Log.d("下载成功--->", "弹窗消失")
                                        dismiss()
                                    }
                                    ToastUtil.showLong(context, R.string.下载成功)
                                }
                            }
                        }
                    }
                }

                StateCode.error_down -> {
                    ToastUtil.showLong(context, R.string.下载失败)
                }

                else -> {}
            }
        }
    }

    /**
     * The record currently being downloaded; null until the first successful startDown, and
     * progress events are ignored while null.
     */
    private var downBean: OfflineResources? = null
    fun startDown(currentBean: OfflineResources? = null) {
        val storage = getAvailableStorageInMB()
        // Sizes are in bytes and are compared in MiB. Example: 157286400 bytes is 150.0, so with
        // 120.0 available the toast shows and nothing starts. A null bean or size returns
        // silently.
        val downstorage = currentBean?.size?.div(1048576.0) ?: return
        if (storage < downstorage) {
            ToastUtil.showLong(context, R.string.您的存储空间不足)
            return
        }
        // Assigned only after the space check passes, so a failed check leaves the previous record
        // active.
        downBean = currentBean
        Log.d("弹窗下载的语言--->", GsonTools().toJson(downBean).toString())
        // Supported languages without a stored voskPath ask the view model to resolve one before
        // the download begins.
        if (KVManage.getSupportedCodes().contains(currentBean!!.textCode)) {
            if (currentBean.voskPath == null) {
                currentBean.textCode?.let { vm.getVoskPath(it, currentBean) }
            }
        }
        vm.downOfflineResources(currentBean)
    }

    fun getAvailableStorageInMB(): Double {
        val path = Environment.getExternalStorageDirectory().path
        val statFs = StatFs(path)
        val availBlocksLong = statFs.availableBlocksLong
        val blockSizeLong = statFs.blockSizeLong
        // Free blocks times block size, converted to MiB. Example: 30000 blocks of 4096 bytes is
        // 122880000 bytes, which is 117.1875.
        return availBlocksLong * blockSizeLong / 1048576.0
    }

    //下载进度
    private fun getProgress(downSize: Long, size: Long): Float {
        // A size of zero or less yields 0, so a record with no known size never divides by zero.
        val progress = if (size > 0) {
            (downSize * 100.0f / size)
        } else {
            0f
        }
        // Formatting uses the default locale, which may produce a comma separator or non-ASCII
        // digits that toFloat cannot parse. The checks below turn these into ASCII before parsing.
        val formattedFloat = String.format("%.1f", progress)
        if (formattedFloat.contains(",")) {
            val replace = formattedFloat.replace(",", ".")
            return replace.toFloat()
        }
        // This check runs first, so any text containing the Arabic decimal separator is converted
        // here as well.
        if (formattedFloat.contains(Regex("[\u06f0-\u06f9\u066b]+"))) {
            return convertBanglaToArabicDigitsAr(formattedFloat).toFloat()
        }
        // Maps each Devanagari digit to its ASCII digit; other characters pass through unchanged.
        if (formattedFloat.contains(Regex("[\u0966-\u096f\u066b]+"))) {
            return formattedFloat.replace(Regex("[\u0966-\u096f\u066b]")) { matchResult ->
                when (matchResult.value) {
                    "०" -> "0"
                    "१" -> "1"
                    "२" -> "2"
                    "३" -> "3"
                    "४" -> "4"
                    "५" -> "5"
                    "६" -> "6"
                    "७" -> "7"
                    "८" -> "8"
                    "९" -> "9"
                    "٫" -> "."
                    else -> matchResult.value
                }
            }.toFloat()
        }
        //匹配到孟加拉语
        if (formattedFloat.contains(Regex("[\u09e6-\u09ef\u066b]+"))) {
            // Bengali digits are mapped by the helper below; the decimal point is already ASCII in
            // that case.
            return convertBanglaToArabicDigits(formattedFloat).toFloat()
        }
        return formattedFloat.toFloat()
    }

    /**
     * The two arrays are parallel: each entry at index i in the first is replaced by the entry at
     * i in the second. They cover both Arabic-Indic digit sets and the Arabic decimal separator.
     */
    private fun convertBanglaToArabicDigitsAr(arabianStr: String): String {
        val banglaDigits = arrayOf(
            "٠", "١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩", "٫",
            "\u06f0", "\u06f1", "\u06f2", "\u06f3", "\u06f4",
            "\u06f5", "\u06f6", "\u06f7", "\u06f8", "\u06f9"
        )
        val arabicDigits = arrayOf(
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", ".",
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
        )

        var result = arabianStr
        for (i in banglaDigits.indices) {
            result = result.replace(banglaDigits[i], arabicDigits[i])
        }
        return result

    }

    /**
     * The last percentage shown, rounded to one decimal.
     */
    private var progress = 0f
    /**
     * Uses the same parallel-array replacement for the ten Bengali digits.
     */
    private fun convertBanglaToArabicDigits(bangla: String): String {
        val banglaDigits = arrayOf("০", "১", "২", "৩", "৪", "৫", "৬", "৭", "৮", "৯")
        val arabicDigits = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9")
        var result = bangla
        for (i in banglaDigits.indices) {
            result = result.replace(banglaDigits[i], arabicDigits[i])
        }

        return result
    }

    /**
     * Any close path ends here. It stops the active download, refreshes the view model's resource
     * list and hides the popup.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (downBean != null) {
            vm.stopDownOffline(downBean!!)
            vm.downLoaderCancel()
        }
        vm.getListDownResource()
        loadingPopups.dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.offline_down_dialog
    }
}
