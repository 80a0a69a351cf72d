/*
 * Event that carries one success flag, which reads false until it is set.
 */
package com.raltevo.translatordevice.videocall.event;

public class UpdateGroupInfoEvent {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
