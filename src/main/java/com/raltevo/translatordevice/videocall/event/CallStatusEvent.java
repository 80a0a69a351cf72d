/*
 * Event that MeetingTranslateActivity receives through EventBus. It compares status with RTCConfig
 * codes as strings and takes uid as the remote RTC user; content travels alongside, and uid reads
 * 0 until set.
 */
package com.raltevo.translatordevice.videocall.event;

public class CallStatusEvent {
    private String status;
    private String content;
    private int uid;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
