// Stand-in for ML Kit translate (com.google.mlkit:translate): not served by the registry (see README)
package com.google.mlkit.common.model;

public class DownloadConditions {
    private DownloadConditions() {
    }

    /**
     * This Builder has no requireWifi, requireCharging or requireDeviceIdle, unlike ML Kit's, so
     * build() always gives conditions with nothing required.
     */
    public static class Builder {
        public DownloadConditions build() {
            return new DownloadConditions();
        }
    }
}
