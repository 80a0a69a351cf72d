// Stand-in for the BES OTA SDK (com.bes.sdk / com.bes.bessdk): not served by the registry (see README); no BES device link exists here.
package com.bes.sdk.utils;

public enum DeviceProtocol {
    PROTOCOL_BLE, PROTOCOL_SPP, PROTOCOL_USB
}
