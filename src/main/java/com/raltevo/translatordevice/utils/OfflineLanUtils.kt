/*
 * Reads and stores each service's offline translation language pair in MMKV, and checks which
 * pairs and downloaded model folders allow offline translation. The keys are "from_" or "to_"
 * followed by the service id, so each service keeps its own pair. The getters create a default and
 * persist it the first time they are read.
 */
package com.raltevo.translatordevice.utils

import android.util.Log
import com.raltevo.translatordevice.app.ITourBudsApplication
import com.raltevo.translatordevice.home.data.OfflineLanData
import common.velmevel.translate.base.TzService
import java.io.File

object OfflineLanUtils {

    /**
     * Attempt to obtain or create an offline translate config of [TzService].
     */
    fun getOfflineLanFrom(tzService: TzService, name: String = ""): OfflineLanData{
        // When no entry exists, a default with code en and the given name is saved, so later reads
        // find it stored.
        return MMKVUtils.getParcelable("from_" + tzService.id(), OfflineLanData::class.java) ?:
            OfflineLanData("en", name).also { MMKVUtils.putParcelable("from_" + tzService.id(), it) }
    }

    fun getOfflineLanTo(tzService: TzService, name: String = ""): OfflineLanData{
        return MMKVUtils.getParcelable("to_" + tzService.id(), OfflineLanData::class.java) ?:
            OfflineLanData("zh-CN", name).also { MMKVUtils.putParcelable("to_" + tzService.id(), it) }
    }

    /**
     * save offline lan data.
     */
    fun saveOffline(tzService: TzService, lanType: Int, offlineLanData: OfflineLanData){
        // A lanType of 0 writes the source slot. Any other value writes the target slot.
        MMKVUtils.putParcelable((if (lanType == 0) "from_" else "to_") + tzService.id(), offlineLanData)
    }

    /**
     * 离线语音识别(语音转文本)，有道翻译，-- 离线文本翻译可用的语言选择
     * 中文互译(Chinese)、英日韩到中文(English/Japanese/Korean to Chinese)
     */
    fun isYouDaoResources(textCode: String?) =
        textCode == "zh-CN" || textCode == "ko" || textCode == "ja" || textCode == "en"

    /**
     * 离线语音识别(语音转文本)，谷歌翻译， -- 离线文本翻译可用的语言选择
     */
    fun isGoogleExitPath(code: String): Boolean {
        val file =
            File(ITourBudsApplication.getInstance().noBackupFilesDir.path + "/com.google.mlkit.translate.models")
        // The model folder name puts en second for the listed codes and first for all others. For
        // example, de gives de_en and fr gives en_fr.
        val newCode =
            if (code == "af" || code == "ar" || code == "be" || code == "bg" || code == "bn" || code == "ca" || code == "cs"
                || code == "cy" || code == "da" || code == "de" || code == "el"
            ) "${code}_en"
            else "en_${code}"
        val path: String = file.absolutePath + "/" + newCode
        val folder: File = File(path)
        Log.d("离线文本翻译", "google文件path==$path")
        if (FileConvertUntil.isExistsDirectory(folder)) {
            val fileList = folder.listFiles()
            if (fileList != null && fileList.isNotEmpty()) {
                Log.d("离线文本翻译", "google文件已经存在了 解压成功了；；path==$path")
                return true
            }
        }
        // This is reached when the folder is missing or empty. The folder is deleted and recreated
        // empty, and false tells the caller the model is absent.
        FileConvertUntil.deleteFileDirectory(path)
        if (!FileConvertUntil.isExistsDirectory(path)) {
            folder.mkdir()
            Log.d("离线文本翻译", "google离线文件不存在，开始创建文件")
        }
        return false

    }

    fun isLanguageVs(isAsr: Boolean, toCode: String?, fromCode: String?): Boolean {
        if (!isAsr) {
            // Only text translation with zh-CN on one side qualifies. The other side must be one
            // of the four codes in isYouDaoResources. For example, ja to zh-CN returns true.
            if (toCode == "zh-CN") return isYouDaoResources(fromCode)
            if (fromCode == "zh-CN") return isYouDaoResources(toCode)
        }
        return false
    }

    fun isBasicCode(fromCode: String?, toCode: String?) =
        (toCode == "zh-CN" && fromCode == "en-US")
                || (fromCode == "zh-CN" && toCode == "en-US")
}
