/*
 * Posts a CallStatusEvent on the default EventBus, with the status number turned into text and a
 * uid.
 */
package com.raltevo.translatordevice.videocall.rtc;

import com.raltevo.translatordevice.videocall.event.CallStatusEvent;

import org.greenrobot.eventbus.EventBus;

public class RTCEventHelper {

    public static void noticeToHangup(int status, int uid) {
        CallStatusEvent event = new CallStatusEvent();
        event.setStatus(status + "");
        event.setUid(uid);
        EventBus.getDefault().post(event);
    }
}
