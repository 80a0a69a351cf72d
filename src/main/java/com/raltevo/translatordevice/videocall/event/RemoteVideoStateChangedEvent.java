/*
 * Public-field record of a video state change for one remote uid, with an optional reason code.
 */
package com.raltevo.translatordevice.videocall.event;

public class RemoteVideoStateChangedEvent {
    public int uid;
    public int state;
    public int reason;

    /**
     * Leaves reason at 0, which can't be told apart from an explicit reason of 0.
     */
    public RemoteVideoStateChangedEvent(int uid, int state) {
        this.uid = uid;
        this.state = state;
    }

    public RemoteVideoStateChangedEvent(int uid, int state, int reason) {
        this.uid = uid;
        this.state = state;
        this.reason = reason;
    }
}
