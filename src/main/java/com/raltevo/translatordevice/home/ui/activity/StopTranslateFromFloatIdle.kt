package com.raltevo.translatordevice.home.ui.activity

// Intentionally does nothing.
suspend fun InterpretActivity.stopTranslateFromFloatIdle() {
}
