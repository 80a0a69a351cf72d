package com.raltevo.translatordevice.home.viewmodel

/** The BLE scan callback of [StarryViewModel] (auto-connects to the matching earbuds). */
typealias StarryScanCallback = ScanCallbackImpl
