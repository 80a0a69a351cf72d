package com.raltevo.translatordevice.home.viewmodel

// 单个字节转为十六进制字符串
val hexStringToByteArray = { it: Byte -> (it.toInt() and 0xFF).toString(16).padStart(2, '0') }
