/*
 * Mutable holder of a plan balance and its activation and expiry times, all defaulting to 0.0.
 */
package com.raltevo.translatordevice.payment.data

class PointData {
    var activateTime: Double = 0.0
    var balance: Double = 0.0      // 套餐余额
    var expireTime: Double = 0.0   // 余额过期时间
}
