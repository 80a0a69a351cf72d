package com.raltevo.translatordevice.data

data class ErrorMsg(val code: String, val msg: String, val url: String)
