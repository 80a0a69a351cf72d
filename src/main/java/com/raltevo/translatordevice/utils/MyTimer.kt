/*
 * Runs repeating callbacks on a lifecycle owner's coroutine scope, so they stop when that scope
 * ends or when stopTimer cancels them. All three start methods share one job slot and one tick
 * counter.
 */
package com.raltevo.translatordevice.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object MyTimer {
    /**
     * Holds the most recently launched loop. stopTimer and isStartTimer act only on this job.
     */
    private var job: Job? = null

    /**
     * 启动定时器
     * timeMillis 启动定时的时间间隔，单位毫秒
     */
    fun startTimer(lifecycleOwner: LifecycleOwner, timeMillis: Long, callback: () -> Unit) {
        job = lifecycleOwner.lifecycleScope.launch {
            while (true) {
                // The callback fires at once, then every timeMillis, until the job is cancelled.
                callback()
                delay(timeMillis)
            }
        }
    }

    @JvmField
    internal var currentSecond: Int = 0

    fun startTimer(lifecycleOwner: LifecycleOwner, timeMillis: Long, callback: TimerCallBack) {
        job = lifecycleOwner.lifecycleScope.launch {
            while (true) {
                callback.callBack(currentSecond++)
                delay(timeMillis)
            }
        }
    }

    @JvmField
    internal var isPaused: Boolean = false

    /**
     * 开始计时，带自动暂停的功能
     */
    fun startCountDown(
        lifecycleOwner: LifecycleOwner,
        total: Int,
        timeMillis: Long,
        callback: (currentCount: Int) -> Unit,
    ) {
        job = lifecycleOwner.lifecycleScope.launch {
            if (total < 0) return@launch
            // The range 0..total is inclusive, so total = 3 gives four iterations lasting about 4
            // × timeMillis.
            for (i in 0..total) {
                // A paused iteration still waits its delay, but it neither calls back nor advances
                // currentSecond.
                if (!isPaused) {
                    callback(currentSecond++)
                }
                delay(timeMillis)
            }
        }
    }

    fun stopTimer() {
        job?.cancel()
    }

    fun isStartTimer(): Boolean {
        return job?.isActive == true
    }
}
