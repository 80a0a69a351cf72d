/*
 * Builds a sure-button listener that dismisses the given TextTipsDialog whatever clickType it
 * receives.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.dialogs.TextTipsDialog

/** The over-500-characters notice only needs closing. */
internal fun showDialogListener(dialog: TextTipsDialog): TextTipsDialog.ClickTipsSureListener =
    object : TextTipsDialog.ClickTipsSureListener {
        override fun clickSure(clickType: Int) {
            // Allowing state loss keeps the dismissal from throwing after state has been saved.
            dialog.dismissAllowingStateLoss()
        }
    }
