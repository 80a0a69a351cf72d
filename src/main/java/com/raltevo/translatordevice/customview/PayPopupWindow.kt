/*
 * Each call builds a new focusable popup listing the currency code of each Currency. Tapping row n
 * passes the nth Currency to onSelected and then closes the popup. A null list gives an empty
 * popup. The shared instance holds no state, so every popup it builds is independent of the
 * others.
 */
package com.raltevo.translatordevice.customview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import com.raltevo.translatordevice.payment.data.Currency

/** Builds the currency chooser of the pay screen: a list of currency codes; a tap picks one. */
class PayPopupWindow private constructor() {

    fun createCurrencyPopupWindow(
        context: Context,
        list: List<Currency>?,
        onSelected: (Currency) -> Unit
    ): PopupWindow {
        val items = list.orEmpty()
        val listView = ListView(context).apply {
            setBackgroundColor(Color.WHITE)
            adapter = ArrayAdapter(
                context,
                android.R.layout.simple_list_item_1,
                items.map { it.currency }
            )
        }
        val popupWindow = PopupWindow(
            listView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popupWindow.isOutsideTouchable = true
        // A non-null background is set because, on older Android versions, PopupWindow ignores
        // outside-touch dismissal without one.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        listView.setOnItemClickListener { _, _, position, _ ->
            onSelected(items[position])
            popupWindow.dismiss()
        }
        return popupWindow
    }

    companion object {
        private val popupInstance by lazy { PayPopupWindow() }

        @JvmStatic
        fun getInstance(): PayPopupWindow = popupInstance
    }
}
