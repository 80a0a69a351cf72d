/*
 * Event carrying a payment status code, where only status 0 counts as success.
 */
package com.raltevo.translatordevice.login.event;

//发送事件
public class PayResultEvent {

    private int status;

    public PayResultEvent(int status) {
        this.status = status;
    }


    /**
     * Any nonzero status, such as -1 or 2, gives false.
     */
    public boolean isSuccessful() {
        if (status == 0) {
            return true;
        }
        return false;
    }
}
