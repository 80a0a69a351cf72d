package com.raltevo.translatordevice.customview;

/**
 * Camera callbacks of the in-app camera (JCameraView). Only the focus callback is defined so far;
 * the camera control itself is still missing (see the report).
 */
public final class CameraInterface {
    private CameraInterface() {
    }

    /** Called when a tap-to-focus request has finished. */
    public interface FocusCallback {
        void focusSuccess();
    }
}
