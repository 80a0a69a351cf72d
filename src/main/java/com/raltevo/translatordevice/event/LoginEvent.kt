/*
 * Event carrying an isLogin flag that defaults to false.
 */
package com.raltevo.translatordevice.event

class LoginEvent(var isLogin: Boolean = false)
