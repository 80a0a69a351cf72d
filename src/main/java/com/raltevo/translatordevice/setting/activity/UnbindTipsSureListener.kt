/*
 * Sends the unbind request chosen in a tips dialog once the user confirms with click type 1. The
 * device type picks the request. With isSelect set, the whole brand is unbound by name; otherwise
 * individual serial numbers are used. Any other type or click type does nothing.
 */
package com.raltevo.translatordevice.setting.activity

import com.raltevo.translatordevice.dialogs.TextTipsDialog
import com.raltevo.translatordevice.utils.MMKVConstant
import com.raltevo.translatordevice.utils.MMKVUtils

/**
 * 解绑Tips确认监听器
 */
class UnbindTipsSureListener(
    private val type: String,
    private val isSelect: Boolean,
    private val activity: GeneralSettingsActivity
) : TextTipsDialog.ClickTipsSureListener {

    override fun clickSure(clickType: Int) {
        if (clickType == 1) {
            when (type) {
                "iTour 22 Pro" -> {
                    if (isSelect) {
                        activity.vm.headUnbindBrand("iTour 22 Pro")
                    } else {
                        when {
                            // Serial fields holding the literal string "null" count as absent and
                            // are sent as an empty string. For example, left "A1" with right
                            // "null" gives headUnbind("A1", "").
                            activity.leftSn != "null" && activity.rightSn == "null" -> {
                                activity.vm.headUnbind(activity.leftSn, "")
                            }

                            activity.leftSn == "null" && activity.rightSn != "null" -> {
                                activity.vm.headUnbind("", activity.rightSn)
                            }

                            activity.leftSn != "null" && activity.rightSn != "null" -> {
                                activity.vm.headUnbind(activity.leftSn, activity.rightSn)
                            }

                            else -> {
                                // When neither side is known, a request is still sent with two
                                // empty serials.
                                activity.vm.headUnbind("", "")
                            }
                        }
                    }
                }

                "iTour TX06" -> {
                    // Unlike the first type, the other two types show the loading popup before any
                    // request.
                    activity.loadingPopups.show()
                    if (isSelect) {
                        activity.vm.headUnbindBrand("iTour TX06")
                    } else {
                        // If no serial is stored under this key, no request is made.
                        MMKVUtils.getString(MMKVConstant.TX06_SN)?.let {
                            activity.vm.headUnbind(it)
                        }
                    }
                }

                "Z50S Pro Max" -> {
                    activity.loadingPopups.show()
                    if (isSelect) {
                        activity.vm.headUnbindBrand("Z50S Pro Max")
                    } else {
                        MMKVUtils.getString(MMKVConstant.Z50S_SN)?.let {
                            activity.vm.headUnbindZ50s(it)
                        }
                    }
                }
            }
        }
    }
}
