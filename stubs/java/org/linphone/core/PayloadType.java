// Stand-in for the Linphone SDK (org.linphone:linphone-sdk-android): not served by the registry (see README)
package org.linphone.core;

public class PayloadType {
    private final String mimeType;
    private final int clockRate;
    private final int channels;
    private boolean enabled = true;

    PayloadType(String mimeType, int clockRate, int channels) {
        this.mimeType = mimeType;
        this.clockRate = clockRate;
        this.channels = channels;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getClockRate() {
        return clockRate;
    }

    /** For example "PCMU/8000/1". */
    public String getDescription() {
        return mimeType + "/" + clockRate + "/" + channels;
    }

    public boolean enabled() {
        return enabled;
    }

    public int enable(boolean enable) {
        enabled = enable;
        return 0;
    }
}
