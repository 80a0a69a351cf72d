package com.raltevo.translatordevice.ui.fragment

import com.raltevo.translatordevice.dialogs.TextTipsDialog

/** Confirms unbinding an earbud model; the work is in [SettingFragmentShowUnBind1]. */
class UnbindSureListener(type: String, isSelect: Boolean, fragment: SettingFragment) :
    TextTipsDialog.ClickTipsSureListener by SettingFragmentShowUnBind1(type, isSelect, fragment)
