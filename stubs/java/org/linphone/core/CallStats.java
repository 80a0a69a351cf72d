// Stand-in for the Linphone SDK (org.linphone:linphone-sdk-android): not served by the registry (see README)
package org.linphone.core;

/** No media stream runs in the stand-in, so the measured bandwidths stay 0. */
public class CallStats {
    private final StreamType type;

    CallStats(StreamType type) {
        this.type = type;
    }

    public StreamType getType() {
        return type;
    }

    public float getDownloadBandwidth() {
        return 0f;
    }

    public float getUploadBandwidth() {
        return 0f;
    }
}
