// Stand-in for the BES OTA SDK (com.bes.sdk / com.bes.bessdk): not served by the registry (see README); no BES device link exists here.
package com.bes.sdk.ota;

public class OTADfuInfo {
    private final String deviceId;
    private final int breakpoint;

    public OTADfuInfo(String deviceId, int breakpoint) {
        this.deviceId = deviceId;
        this.breakpoint = breakpoint;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getBreakpoint() {
        return breakpoint;
    }
}
