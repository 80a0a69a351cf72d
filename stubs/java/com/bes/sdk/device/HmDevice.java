// Stand-in for the BES OTA SDK (com.bes.sdk / com.bes.bessdk): not served by the registry (see README); no BES device link exists here.
package com.bes.sdk.device;

public class HmDevice {
    private String deviceName;
    private String deviceMAC;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceMAC() {
        return deviceMAC;
    }

    public void setDeviceMAC(String deviceMAC) {
        this.deviceMAC = deviceMAC;
    }
}
