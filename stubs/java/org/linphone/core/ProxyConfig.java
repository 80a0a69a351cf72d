// Stand-in for the Linphone SDK (org.linphone:linphone-sdk-android): not served by the registry (see README)
package org.linphone.core;

public class ProxyConfig {
    private final Core core;
    private Address identityAddress;
    private String serverAddr;
    private AVPFMode avpfMode = AVPFMode.Default;
    private int avpfRrInterval = 5;
    private boolean qualityReporting;
    private String qualityReportingCollector;
    private int qualityReportingInterval;
    private volatile RegistrationState state = RegistrationState.None;

    ProxyConfig(Core core) {
        this.core = core;
    }

    public Address getIdentityAddress() {
        return identityAddress;
    }

    public int setIdentityAddress(Address identityAddress) {
        this.identityAddress = identityAddress;
        return 0;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    /**
     * Stores the string unparsed and returns 0, while the SDK returns -1 for an address it cannot
     * parse.
     */
    public int setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
        return 0;
    }

    /**
     * AVPF and quality-reporting settings are only stored here; unlike the SDK, nothing here acts
     * on them.
     */
    public void setAvpfMode(AVPFMode mode) {
        avpfMode = mode;
    }

    public void setAvpfRrInterval(int interval) {
        avpfRrInterval = interval;
    }

    public void enableQualityReporting(boolean enable) {
        qualityReporting = enable;
    }

    public void setQualityReportingCollector(String collector) {
        qualityReportingCollector = collector;
    }

    public void setQualityReportingInterval(int interval) {
        qualityReportingInterval = interval;
    }

    public String getDomain() {
        return identityAddress == null ? null : identityAddress.getDomain();
    }

    public RegistrationState getState() {
        return state;
    }

    void setState(RegistrationState state) {
        this.state = state;
    }

    /** Applies the edits; a config already added to the core registers again. */
    public int done() {
        core.onProxyConfigDone(this);
        return 0;
    }
}
