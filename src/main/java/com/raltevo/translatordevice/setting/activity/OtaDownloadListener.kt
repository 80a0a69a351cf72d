/*
 * Reacts to the end of a firmware file download for the settings screen. On success it starts the
 * update from the activity's stored breakpoint, but only if a device is connected and the file
 * path ends in .bin. On failure it shows a toast and closes the connect loading popup.
 */
package com.raltevo.translatordevice.setting.activity

import android.util.Log
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.FileDownloader
import com.raltevo.translatordevice.utils.ToastUtil

class OtaDownloadListener(
    private val activity: GeneralSettingsActivity,
    private val count: String
) : FileDownloader.OnDownloadCompleteListener {

    override fun onDownloadComplete(success: Boolean) {
        if (success) {
            if (activity.hasConnect && activity.mFilePath.isNotEmpty() && activity.mFilePath.endsWith(".bin")) {
                Log.d("开始升级--->", "yes")
                activity.startOta(activity.breakpoint)
                // tipCount is set after startOta is called, using the count passed in at
                // construction.
                activity.tipCount = count
                Log.d("更新内容显示", activity.tipCount)
            } else {
                ToastUtil.showLong(
                    activity,
                    activity.getString(R.string.pick_ota_file_path)
                )
            }
        } else {
            ToastUtil.showLong(activity, activity.getString(R.string.下载失败))
            activity.connectLoading.dismiss()
        }
    }

    override fun onDownloadProgress(progress: Int) {
    }
}
