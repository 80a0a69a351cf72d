/*
 * Event that holds an int uid and two int quality readings, txQuality and rxQuality. The
 * constructor takes all three in that order, so new NetWorkQualityEvent(5, 1, 2) gives uid 5,
 * txQuality 1 and rxQuality 2. Each value can be changed later through its setter.
 */
package com.raltevo.translatordevice.videocall.event;

public class NetWorkQualityEvent {
    private int uid;
    private int txQuality;
    private int rxQuality;

    public NetWorkQualityEvent(int uid, int txQuality, int rxQuality) {
        this.uid = uid;
        this.txQuality = txQuality;
        this.rxQuality = rxQuality;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getTxQuality() {
        return txQuality;
    }

    public void setTxQuality(int txQuality) {
        this.txQuality = txQuality;
    }

    public int getRxQuality() {
        return rxQuality;
    }

    public void setRxQuality(int rxQuality) {
        this.rxQuality = rxQuality;
    }
}
