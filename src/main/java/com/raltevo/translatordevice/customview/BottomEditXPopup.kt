/*
 * Shows a bottom sheet with a text field and a send button. Tapping send rejects empty text with a
 * toast. If ViolationContentUtil.isViolation returns false, it clears the field and shows a
 * violation toast. Otherwise it hides the soft keyboard and passes the trimmed text to the single
 * registered ClickSaveCommentListener. The views are bound in onCreate, so setContent, getContent
 * and dismissal all rely on onCreate having run first, and beforeDismiss hides the keyboard again.
 */
package com.raltevo.translatordevice.customview

import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.huawei.hms.framework.common.ContextCompat
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.ToastUtil
import com.raltevo.translatordevice.utils.ViolationContentUtil

class BottomEditXPopup(context: Context) : BottomPopupView(context) {
    lateinit var edit: EditText
    lateinit var save: TextView
    lateinit var imm: InputMethodManager
    /**
     * Only one listener is held; with none set, a valid send hides the keyboard and does nothing
     * else.
     */
    private var clickSaveCommentListener: ClickSaveCommentListener? = null


    override fun getImplLayoutId(): Int {
        return R.layout.item_xpopu_custom_edit
    }

    override fun onCreate() {
        super.onCreate()
        edit = findViewById<EditText>(R.id.editContent)
        save = findViewById(R.id.save)
        //发送点击
        save.setOnClickListener(View.OnClickListener {
            // The length check uses the untrimmed text, so input of only spaces passes here and
            // reaches the listener as an empty string.
            if (edit.text.toString().length > 0) {
                //检查是否有违规字段
                if (!ViolationContentUtil.isViolation(edit.text.toString())) {
                    // A false result from isViolation takes this branch: the typed text is
                    // discarded and the listener is not called.
                    edit.setText("")
                    ToastUtil.showLong(context, R.string.内容存在违规)
                    return@OnClickListener
                }
                //隐藏软键盘
                imm =
                    ContextCompat.getSystemService(
                        context,
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                imm.hideSoftInputFromWindow(edit.windowToken, 0)
                clickSaveCommentListener?.save(
                    edit.text.toString().trim()
                )
            } else {
                ToastUtil.showLong(context, R.string.内容不能为空)
            }
        })
    }

    override fun getMaxHeight(): Int {
        //最大高度为屏幕高度的0.85
        val height = XPopupUtils.getAppHeight(context) * 0.85f
        // Example: an app height of 2000 px gives 1700.0f, and toInt drops any fraction.
        return height.toInt()
    }

    interface ClickSaveCommentListener {
        fun save(content: String)
    }

    /**
     * Calling this again replaces the previous listener.
     */
    fun setClickSaveCommentListener(clickSaveCommentListener: ClickSaveCommentListener) {
        this.clickSaveCommentListener = clickSaveCommentListener
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("弹窗消失--->", "111");
        edit.clearFocus()
    }

    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        Log.d("弹窗消失--->", "222");
    }


    //编辑框消失时回调
    override fun beforeDismiss() {
        super.beforeDismiss()
        Log.d("输入框", "-----开始消失---");
        imm =
            ContextCompat.getSystemService(
                context,
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
        // This also closes the keyboard when the sheet is dismissed without sending.
        imm.hideSoftInputFromWindow(edit.windowToken, 0)
    }

    fun setContent(content: String?) {
        edit.setText(content ?: "")
        // A null content empties the field and leaves the cursor where setText put it. If the
        // field ends up shorter than content, the cursor goes to the field's end so setSelection
        // stays in range; for example, 12 characters of content in a field holding 10 puts the
        // cursor at 10.
        content?.let { string ->
            if (string.length <= edit.text.length) {
                edit.setSelection(string.length);
            } else {
                edit.setSelection(edit.text.length);
            }
        }
    }

    fun getContent(): String {
        return edit.text.toString()
    }
}
