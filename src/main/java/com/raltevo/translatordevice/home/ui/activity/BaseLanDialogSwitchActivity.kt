package com.raltevo.translatordevice.home.ui.activity

import androidx.viewbinding.ViewBinding
import com.raltevo.translatordevice.base.BaseBindingActivity

/**
 * Base of screens that carry their own from/to language buttons in their layout (not the shared
 * language bar); the language pick and swap come from BaseBindingActivity.
 */
abstract class BaseLanDialogSwitchActivity<B : ViewBinding> : BaseBindingActivity<B>()
