package com.raltevo.translatordevice.home.viewmodel

// 使用自定义函数类型 (String, String?, String) -> Unit，并提供一个 no-op 默认实现（空实现/空语句）。
val SaveRecordDetailNoOp: (String, String?, String) -> Unit = { _, _, _ -> }
