package com.raltevo.translatordevice.videocall.event;

/**
 * 群组事件回调
 */

public class GroupActionEvent {
    /**
     * The defaults make an instance that was never set read as a failure with empty message text,
     * and getToastTxt returns null only if null was passed to setToastTxt.
     */
    private boolean isSuccess = false;
    private String toastTxt = "";

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getToastTxt() {
        return toastTxt;
    }

    public void setToastTxt(String toastTxt) {
        this.toastTxt = toastTxt;
    }
}
