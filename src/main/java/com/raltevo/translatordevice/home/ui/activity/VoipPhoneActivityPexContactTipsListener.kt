/*
 * Handles the contacts permission result for VoipPhoneActivity. On grant it loads the device
 * contacts into the activity on a background executor, and otherwise it shows the shared refusal
 * toast.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.utils.ContactsUtil
import com.raltevo.translatordevice.utils.ExecutorUtils
import com.raltevo.translatordevice.utils.ToastUtil

class VoipPhoneActivityPexContactTipsListener(private val activity: VoipPhoneActivity) : PermissionListener {

    override fun permissionResult(isSuccess: Boolean) {
        if (isSuccess) {
            ExecutorUtils.getInstance().execute {
                activity.contactDetailList = ContactsUtil(activity).contactsList
            }
            // This runs right away on the calling thread, without waiting for the background load
            // to finish.
            activity.addContact()
        } else {
            ToastUtil.showLong(activity, R.string.拒绝权限统一提示)
        }
    }
}
