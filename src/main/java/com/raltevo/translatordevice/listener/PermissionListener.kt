/*
 * Single-method callback that reports one success flag through permissionResult.
 */
package com.raltevo.translatordevice.listener

interface PermissionListener {
    fun permissionResult(isSuccess: Boolean)
}
