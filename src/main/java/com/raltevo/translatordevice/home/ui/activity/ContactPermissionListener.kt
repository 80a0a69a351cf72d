/*
 * Reacts to a permission result for DialActivity. On success it loads the device contacts into the
 * activity's contactDetailList and calls addContact. On refusal it shows a long toast.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.listener.PermissionListener
import com.raltevo.translatordevice.utils.ContactsUtil
import com.raltevo.translatordevice.utils.ExecutorUtils
import com.raltevo.translatordevice.utils.ToastUtil

class ContactPermissionListener(private val activity: DialActivity) : PermissionListener {
    override fun permissionResult(isSuccess: Boolean) {
        if (isSuccess) {
            // The contact query runs as a task on the shared executor. addContact below is called
            // right after the task is queued and does not wait for it to finish.
            ExecutorUtils.getInstance()
                .execute { this.activity.contactDetailList = ContactsUtil(this.activity).getContactsList() }
            this.activity.addContact()
        } else {
            ToastUtil.showLong(this.activity, R.string.拒绝权限统一提示)
        }
    }
}
