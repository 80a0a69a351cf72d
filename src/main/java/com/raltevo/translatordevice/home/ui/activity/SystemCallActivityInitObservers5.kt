package com.raltevo.translatordevice.home.ui.activity

fun SystemCallActivity.onObservedValue(value: Int?) {

}
