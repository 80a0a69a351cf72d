package com.raltevo.translatordevice.event

//刷新界面
class FinishLoginActivity {
}
