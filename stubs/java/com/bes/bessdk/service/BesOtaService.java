// Stand-in for the BES OTA SDK (com.bes.sdk / com.bes.bessdk): not served by the registry (see README); no BES device link exists here.
package com.bes.bessdk.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bes.bessdk.service.base.BesServiceConfig;
import com.bes.bessdk.service.base.BesServiceListener;
import com.bes.sdk.ota.OTADfuInfo;
import com.bes.sdk.ota.OTATask;
import com.bes.sdk.ota.RemoteOTAConfig;
import com.bes.sdk.utils.OTAStatus;

/**
 * Without a BES device link the connection attempt fails: listeners get
 * onStateChangedMessage(BES_CONNECT_ERROR) and a transfer ends with OTAStatus.STATUS_FAILED.
 */
public class BesOtaService {
    public static final int BES_CONNECT_SUCCESS = 666;
    public static final int BES_CONNECT_ERROR = 444;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BesServiceConfig config;
    private final BesServiceListener listener;
    private RemoteOTAConfig otaConfig;

    public BesOtaService(BesServiceConfig config, BesServiceListener listener, Context context) {
        this.config = config;
        this.listener = listener;
        handler.post(() -> listener.onStateChangedMessage(BES_CONNECT_ERROR, "BES device link not available"));
    }

    public boolean isConnect() {
        return false;
    }

    public void setOtaConfig(RemoteOTAConfig otaConfig) {
        this.otaConfig = otaConfig;
    }

    public void startDataTransfer(OTADfuInfo info, OTATask.StatusListener statusListener) {
        handler.post(() -> statusListener.onOTAStatusChanged(OTAStatus.STATUS_FAILED));
    }

    public void stopDataTransfer() {
    }
}
