/*
 * Starts the login or main screen from a nullable Context and does nothing when it is null. On the
 * OPPO channel the login helpers only show a toast. Otherwise a stored last-login type picks
 * LastLoginActivity over LoginActivity. skipLogin2Params also clears the existing task, and it
 * adds an exit extra on the LoginActivity route.
 */
package com.raltevo.translatordevice.utils

import android.content.Context
import android.content.Intent
import com.raltevo.translatordevice.api.Config
import com.raltevo.translatordevice.login.LastLoginActivity
import com.raltevo.translatordevice.login.LoginActivity
import com.raltevo.translatordevice.ui.activity.NewMainHomeActivity

object SkipPageUtils {


    fun skipLogin2Page(context: Context?) {
        context?.let {
            if (Config.isOppoChannel) {
                ToastUtil.showLong(context, "oppo登录")
            } else {
                if (KVManage.lastLoginType().isNotEmpty())//是否有上次登录方式
                    context.startActivity(Intent(context, LastLoginActivity::class.java))
                else context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }

    /**
     * 退出登录，跳转登录页，清空之前所有
     */
    fun skipLogin2Params(context: Context?) {
        context?.let {
            if (Config.isOppoChannel) {
                ToastUtil.showLong(context, "oppo登录")
            } else {
                if (KVManage.lastLoginType().isNotEmpty())//是否有上次登录方式
                {
                    val toLogin = Intent(context, LastLoginActivity::class.java)
                    // NEW_TASK together with CLEAR_TASK removes every activity already in the task
                    // before login starts, so back cannot return to earlier screens.
                    toLogin.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(toLogin)
                } else {
                    val intent = Intent(it, LoginActivity::class.java)
                    intent.putExtra("exit", "exit")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    context.startActivity(intent)
                }
            }
        }
    }

    fun skipLogin(context: Context?) {
        context?.let {
            it.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    fun skipMainPage(context: Context?) {
        context?.let {
            val i = Intent(it, NewMainHomeActivity::class.java)
            // NEW_TASK lets this start from a non-activity Context; the existing back stack is
            // left as it is.
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            it.startActivity(i)
        }
    }

}
