/*
 * Turns media button broadcasts into EventBus events. Only key-down events for the play and pause
 * keys are posted, each as a MediaButtonEvent carrying the key code, so subscribers see one event
 * per press.
 */
package com.raltevo.translatordevice.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.KeyEvent
import com.raltevo.translatordevice.home.event.MediaButtonEvent
import org.greenrobot.eventbus.EventBus

class MediaButtonReceiver2 : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("蓝牙设备", "MediaButtonReceiver----" + intent?.action + "--")
        if (intent?.action == Intent.ACTION_MEDIA_BUTTON) {
            val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            Log.d("蓝牙设备", "---- AAA--keyAction==" + keyEvent?.action)
            // Checking for ACTION_DOWN drops the matching key-up broadcast, which would otherwise
            // post a second event for the same press.
            if (keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN) { // 按钮被按下
                val keyCode = keyEvent.keyCode // 获取被按下的按钮
                Log.d("蓝牙设备", "---- AAA--keyCode==" + keyEvent.keyCode)
                // All other key codes are ignored without posting anything.
                when (keyCode) {
                    // 126: 播放键, 127: 暂停键
                    KeyEvent.KEYCODE_MEDIA_PLAY -> EventBus.getDefault().post(MediaButtonEvent(keyEvent.keyCode))
                    KeyEvent.KEYCODE_MEDIA_PAUSE -> EventBus.getDefault().post(MediaButtonEvent(keyEvent.keyCode))
                    else -> {
                    }
                }
            }
        }
    }
}
