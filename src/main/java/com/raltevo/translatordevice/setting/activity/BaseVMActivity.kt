package com.raltevo.translatordevice.setting.activity

import androidx.viewbinding.ViewBinding
import com.raltevo.translatordevice.base.BaseBindingActivity

/** Base of the settings screens that keep their own ViewModel: a binding activity (createBinding + init). */
abstract class BaseVMActivity<B : ViewBinding> : BaseBindingActivity<B>()
