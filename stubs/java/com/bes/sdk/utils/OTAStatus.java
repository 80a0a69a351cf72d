// Stand-in for the BES OTA SDK (com.bes.sdk / com.bes.bessdk): not served by the registry (see README); no BES device link exists here.
package com.bes.sdk.utils;

public enum OTAStatus {
    STATUS_UNKNOWN, STATUS_STARTED, STATUS_UPDATING, STATUS_PAUSED, STATUS_CANCELED, STATUS_SUCCEED, STATUS_FAILED
}
