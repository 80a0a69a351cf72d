/*
 * Maps a tips dialog's button press to an action on the interpret screen. The action is chosen by
 * the press code and the dialog's tips type. Code 0 acts only for the node-server tip, by opening
 * translation. Code 1 handles the audio permission, overlay permission, long-idle and exit tips.
 * Other codes and types do nothing.
 */
package com.raltevo.translatordevice.home.ui.activity

import com.raltevo.translatordevice.R
import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.dialogs.TipsType
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils
import com.raltevo.translatordevice.utils.PermissionUtil
import com.raltevo.translatordevice.utils.ToastUtil

class TextTipsSureListener(
    private val tipsType: TipsType,
    private val activity: InterpretActivity
) : TextTipsDialog.ClickTipsSureListener {

    override fun clickSure(clickType: Int) {
        when (clickType) {
            0 -> {
                when(tipsType){
                    TipsType.NODE_SERVER_TIPS -> activity.openTranslate()
                    else -> {

                    }
                }
            }

            1 -> {
                when (tipsType) {
                    // A balance tip pressed with code 1 takes no action here.
                    TipsType.BALANCE_TIPS -> {

                    }

                    TipsType.PRE_RECORD_AUDIO -> {
                        // Stores true under AUDION_TIPS before asking for audio.
                        MMKVUtils.putBoolean(MMKVConstant.AUDION_TIPS, true)
                        activity.questAudio()
                    }

                    TipsType.PRE_CAN_DRAW_OVERLAYS -> {
                        // Opens the overlay permission screen through the activity's result
                        // launcher, then shows a long toast about the permission.
                        activity.openCanDrawOverlays.launch(
                            PermissionUtil.getInstance().jumpCanDraw(activity)
                        )
                        ToastUtil.showLong(activity, activity.getString(R.string.setting_float_window_permission_text))
                    }

                    // For example, a long-idle tip pressed with code 1 calls startTranslate(true).
                    TipsType.LONG_TIME_NO_TRANSLATION -> activity.startTranslate(true)
                    TipsType.DO_YOU_WANT_TO_EXIT -> activity.finish()
                    else -> {

                    }
                }
            }

            else -> {

            }
        }
    }
}
