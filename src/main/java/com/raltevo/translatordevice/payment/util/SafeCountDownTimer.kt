/*
 * Runs a fixed 60-second countdown that ticks every second, forwarding each tick and the finish to
 * a Callback. start discards any running timer before creating a new one. cancel drops the timer
 * so that a later start begins afresh.
 */
package com.raltevo.translatordevice.payment.util

import android.os.CountDownTimer
import java.lang.ref.WeakReference

//SafeCountDownTimer是一个不会导致内存泄漏的安全的倒计时器，使用WeakReference来持有回调。
class SafeCountDownTimer(callback: Callback) {
    private var countDownTimer: CountDownTimer? = null
    private var millisInFuture: Long = 60000 // 倒计时时长
    private var countDownInterval: Long = 1000 // 计时间隔时间

    /**
     * Once the callback is garbage-collected, ticks and finish are silently dropped while the
     * timer keeps running.
     */
    private val weakCallback = WeakReference(callback)

    fun start() {
        if (countDownTimer != null) {
            cancel()
        }

        countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                weakCallback.get()?.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                weakCallback.get()?.onFinish()
            }
        }

        countDownTimer?.start()
    }

    fun cancel() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    interface Callback {
        fun onTick(millisUntilFinished: Long)
        fun onFinish()
    }
}
