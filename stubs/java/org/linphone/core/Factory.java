// Stand-in for the Linphone SDK (org.linphone:linphone-sdk-android): not served by the registry (see README)
package org.linphone.core;

public class Factory {
    private static final Factory INSTANCE = new Factory();
    private volatile boolean debugMode;
    private volatile String debugTag = "Linphone";

    private Factory() {
    }

    public static Factory instance() {
        return INSTANCE;
    }

    /**
     * Takes no config paths or Android context, unlike the SDK's createCore(configPath,
     * factoryConfigPath, context).
     */
    public Core createCore() {
        return new Core();
    }

    public Address createAddress(String address) {
        return Address.parse(address);
    }

    public AuthInfo createAuthInfo(String username, String userid, String passwd, String ha1, String realm, String domain) {
        return new AuthInfo(username, userid, passwd, ha1, realm, domain);
    }

    public void setDebugMode(boolean enable, String tag) {
        debugMode = enable;
        if (tag != null) debugTag = tag;
    }

    boolean debugMode() {
        return debugMode;
    }

    String debugTag() {
        return debugTag;
    }
}
