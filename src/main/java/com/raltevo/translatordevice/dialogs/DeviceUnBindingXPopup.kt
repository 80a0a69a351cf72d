/*
 * Shows a bottom sheet listing paired devices that can be unbound, with one row per device and a
 * cancel row. Raw device names are converted to display labels by text(). Rows are made visible
 * according to the list size. Tapping a row dismisses the sheet and calls a BottomSheetListener
 * method chosen by the row's label text. The listener is set separately through
 * setBottomSheetListener; while it is null, a tap only dismisses.
 */
package com.raltevo.translatordevice.dialogs

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.utils.GsonTools

class DeviceUnBindingXPopup(
    private val context: Context,
    listAll: List<String>//  已配对的设备

) : BottomPopupView(context) {

    /**
     * Read only once, in initView, so it must already hold the final device list when the popup is
     * created.
     */
    private var list: List<String> = listAll


    private lateinit var tv1: TextView
    private lateinit var tv2: TextView
    private lateinit var tv3: TextView
    private lateinit var v2: View
    private lateinit var v3: View
    private lateinit var v4: View
    private lateinit var cancel: TextView

    private var listener: BottomSheetListener? = null

    fun setBottomSheetListener(listener: BottomSheetListener) {
        this.listener = listener
    }

    interface BottomSheetListener {
        fun onTv06Click()
        fun onTv22Click()
        fun onTvZ50sClick()
    }


    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {

        tv1 = findViewById(R.id.tv1)
        v2 = findViewById(R.id.v2)
        tv2 = findViewById(R.id.tv2)
        v3 = findViewById(R.id.v3)
        tv3 = findViewById(R.id.tv3)
        v4 = findViewById(R.id.v4)
        cancel = findViewById(R.id.tv_cancel)

        initOnclick()

        Log.d("解绑的耳机--->", GsonTools().toJson(list).toString())
        // The rows are filled in rotated order. For three items [A, B, C], tv1 gets C, tv2 gets A
        // and tv3 gets B; for two items [A, B], tv1 gets B and tv2 gets A. Any other size sets no
        // text or visibility, so the rows keep whatever the layout defines.
        when (list.size) {
            3 -> {
                tv1.visibility = VISIBLE
                tv2.visibility = VISIBLE
                tv3.visibility = VISIBLE

                v2.visibility = VISIBLE
                v3.visibility = VISIBLE
                v4.visibility = VISIBLE

                tv1.text = text(list[2])
                tv2.text = text(list[0])
                tv3.text = text(list[1])
            }
            2 -> {
                tv1.visibility = VISIBLE
                tv2.visibility = VISIBLE

                v2.visibility = VISIBLE
                v3.visibility = VISIBLE

                tv1.text = text(list[1])
                tv2.text = text(list[0])
            }
            else -> {

            }
        }
    }

    //解绑弹窗  三个按钮的点击事件
    private fun initOnclick() {
        tv1.setOnClickListener {
            Log.d("解绑弹窗 tv1-->", tv1.text.toString())
            tvOnclick(tv1.text.toString())


        }
        tv2.setOnClickListener {
            Log.d("解绑弹窗 tv2-->", tv2.text.toString())
            tvOnclick(tv2.text.toString())

        }
        tv3.setOnClickListener {
            Log.d("解绑弹窗 tv3-->", tv3.text.toString())
            tvOnclick(tv3.text.toString())

        }
        cancel.setOnClickListener {
            dismiss()
        }
    }

    private fun tvOnclick(text: String) {
        // The dismiss happens before dispatch, so the sheet closes even when the label matches no
        // case below.
        dismiss()

        // Dispatch matches the displayed text against these literals. So for the rows converted by
        // text(), the strings behind R.string.t2 and R.string.t1 decide which callback, if any,
        // fires.
        when (text) {
            "T2" -> {
                listener?.onTv22Click()
            }
            "iTour TX06" -> {
                listener?.onTv06Click()
            }
            "T1" -> {
                listener?.onTvZ50sClick()
            }
        }
    }


    /**
     * Maps "iTour 22 Pro" to R.string.t2 and "Z50S Pro Max" to R.string.t1; any other name is
     * shown unchanged.
     */
    private fun text(name: String): String {
        var s: String = name
        when (name) {
            "iTour 22 Pro" -> {
                s = context.getString(R.string.t2)
            }
            "Z50S Pro Max" -> {
                s = context.getString(R.string.t1)
            }
        }
        return s
    }


    override fun getImplLayoutId(): Int {
        return R.layout.item_bind_list
    }
}
