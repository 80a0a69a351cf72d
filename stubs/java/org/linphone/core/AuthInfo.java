// Stand-in for the Linphone SDK (org.linphone:linphone-sdk-android): not served by the registry (see README)
package org.linphone.core;

public class AuthInfo {
    private final String username;
    private final String userid;
    private final String password;
    private final String ha1;
    private final String realm;
    private final String domain;

    AuthInfo(String username, String userid, String password, String ha1, String realm, String domain) {
        this.username = username;
        this.userid = userid;
        this.password = password;
        this.ha1 = ha1;
        this.realm = realm;
        this.domain = domain;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Package-private here, while the SDK's getPassword is public.
     */
    String getPassword() {
        return password;
    }

    public String getDomain() {
        return domain;
    }
}
