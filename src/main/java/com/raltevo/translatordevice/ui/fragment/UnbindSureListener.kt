package com.raltevo.translatordevice.ui.fragment

import com.raltevo.translatordevice.dialogs.TextTipsDialog

/** Confirms unbinding an earbud model; the work is in [UnbindSureAction]. */
class UnbindSureListener(type: String, isSelect: Boolean, fragment: SettingFragment) :
    TextTipsDialog.ClickTipsSureListener by UnbindSureAction(type, isSelect, fragment)
