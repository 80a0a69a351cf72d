/*
 * Centered popup that shows a share link and, on the copy tap, passes the link to SystemUtil.copy,
 * shows a toast built from the item_toast layout and then closes itself.
 */
package com.raltevo.translatordevice.dialogs

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.lxj.xpopup.core.CenterPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.SystemUtil

class ShareCopyDialog(context: Context, var shareLink: String) : CenterPopupView(context) {
    private var context: Context? = context

    override fun onCreate() {
        super.onCreate()
        val shareLinkTv: TextView = findViewById(R.id.tv_link)
        val shareCopyTv: TextView = findViewById(R.id.tv_copy)
        shareLinkTv.text = shareLink
        shareCopyTv.setOnClickListener {
            SystemUtil.copy(shareLink)
            val toastView = LayoutInflater.from(context).inflate(R.layout.item_toast, null)
            Toast(context).apply {
                view = toastView
                duration = Toast.LENGTH_SHORT
                // Pins the toast to the bottom edge, lifted by 100 pixels.
                setGravity(Gravity.BOTTOM, 0, 100)
                show()
            }
            // The toast is shown before dismiss and outlives the popup, so the confirmation stays
            // visible after it closes.
            dismiss()
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.item_center_copy
    }
}
