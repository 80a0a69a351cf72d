/*
 * Handles a permission result. When permission is granted it opens ChatChannelActivity; when it is
 * denied it shows a long toast with the shared permission-denied message.
 */
package com.raltevo.translatordevice.ui.fragment

import android.content.Intent

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.videocall.ui.activity.ChatChannelActivity

//权限授权成功后跳转到视频通话详情
class VideoPermissionListener(private val fragment: HomeFragment) : PermissionListener {
    override fun permissionResult(result: Boolean) {
        if (result) {
            fragment.startActivity(
                Intent(fragment.requireContext(), ChatChannelActivity::class.java)
            )
        } else {
            // requireContext throws if the fragment is no longer attached when the result arrives.
            ToastUtil.showLong(fragment.requireContext(), fragment.getString(R.string.拒绝权限统一提示))
        }
    }
}
