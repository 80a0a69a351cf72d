/*
 * Top-level helpers that tune ViewPager2 swipe sensitivity by reflection, throttle clicks, and
 * wrap long-clicks and clipboard copying. They also bind clickable spans to a
 * SpannableStringBuilder. Click throttling keeps its timestamp in the file-level lastTime, so
 * every view wired through clickNoRepeat or setNoRepeatClick shares one window.
 */
@file:JvmName("ViewExtKt")

package com.raltevo.translatordevice.utils

import android.content.ClipboardManager
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Shared by all throttled views; 0 means no click has been accepted yet, so the first click always
 * fires.
 */
var lastTime: Long = 0

/**
 * Multiplies the private mTouchSlop of the pager's inner RecyclerView, so a slop of 8 becomes 48
 * with the default of 6. Repeated calls multiply again, and any reflection failure leaves the
 * pager unchanged.
 */
fun ViewPager2.desensitization(slopCount: Int = 6){
    try {
        val recyclerView = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerView.isAccessible = true
        val ry = recyclerView.get(this) as RecyclerView
        val touchSlop = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlop.isAccessible = true
        val slop = touchSlop.get(ry) as Int
        touchSlop.set(ry, slop * slopCount)
    }catch (_:Exception){}
}

/**
 * Defaults to 500 ms, half of clickNoRepeat's own default.
 */
fun setNoRepeatClick(vararg views: View,interval: Long = 500, onClick: (View) -> Unit){
    views.forEach {
        it.clickNoRepeat(interval, onClick)
    }
}

fun View.clickNoRepeat(interval: Long = 1000, onClick: (View) -> Unit) {
    setOnClickListener {
        val currentTime = System.currentTimeMillis()
        val deltaTime = currentTime - lastTime
        // With an interval of 1000, a click 400 ms after the last accepted click on any view is
        // dropped, and lastTime does not move.
        if (lastTime==0L||deltaTime >= interval) {
            lastTime = currentTime
            onClick(it)
        }
    }
}

fun  View.longClick(onClick: (View) -> Unit){
    setOnLongClickListener {
        onClick(it)
        // Returning true consumes the long press, so no normal click follows it.
        true
    }
}



fun copy(context: Context,msg: String){
    val clipboardManager: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboardManager.setText(msg)
}

fun  SpannableStringBuilder.bind(start: Int, end: Int, color:String?=null, onClick: () -> Unit){
    this.setSpan(
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick.invoke()
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps the ClickableSpan default link color and underline but removes any text
                // shadow.
                ds.clearShadowLayer()
            }
        },
        start, /* 起始点 */
        end, /* 终点 */
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // The color span is added only for a non-empty color; otherwise only the ClickableSpan styling
    // applies.
    if (!color.isNullOrEmpty()){
        this.setSpan(
            NoUnderlineSpan(color),
            start, /* 起始点 */
            end, /* 终点 */
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }

}

fun  SpannableStringBuilder.bindUnderline(start: Int, end: Int, textColor:String,lineColor:String, onClick: () -> Unit){
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick.invoke()
        }
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.clearShadowLayer()
        }
    }
    val underlineSpan = ColorUnderlineSpan(textColor,lineColor)

    this.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.setSpan(underlineSpan,start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
