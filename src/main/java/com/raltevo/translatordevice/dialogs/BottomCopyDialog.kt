/*
 * Shows a bottom popup that holds a share link. onCreate writes the link into tv_link and makes a
 * tap on tv_tips close the popup. A long press on the link copies it to the system clipboard as
 * plain text and shows a long toast.
 */
package com.raltevo.translatordevice.dialogs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.ToastUtil

class BottomCopyDialog(context: Context, shareLink: String) : BottomPopupView(context) {
    var shareLink:String=shareLink
    private var context:Context=context

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_copy_bottom
    }
    override fun onCreate() {
        super.onCreate()
        var tvLink:TextView=findViewById(R.id.tv_link)
        var tvTips:TextView=findViewById(R.id.tv_tips)
        tvLink.setText(shareLink)
        tvTips.setOnClickListener {
            dismiss()
        }

        // Returning true marks the long press as consumed, so no ordinary click is also delivered
        // for the same gesture.
        tvLink.setOnLongClickListener {
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, shareLink))
            ToastUtil.showLong(context,context.getString(R.string.已复制))
            true
        }
    }

}
