// Stand-in for the BES OTA SDK (com.bes.sdk / com.bes.bessdk): not served by the registry (see README); no BES device link exists here.
package com.bes.bessdk.service.base;

public interface BesServiceListener {
    void onTotaConnectState(boolean state);

    void onErrorMessage(int msg);

    void onStateChangedMessage(int msg, String msgStr);

    void onSuccessMessage(int msg);
}
