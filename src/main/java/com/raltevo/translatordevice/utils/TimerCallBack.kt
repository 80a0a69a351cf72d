/*
 * Abstract callback that receives the current second as an Int.
 */
package com.raltevo.translatordevice.utils

abstract class TimerCallBack {
    abstract fun callBack(currentSecond: Int)
}
