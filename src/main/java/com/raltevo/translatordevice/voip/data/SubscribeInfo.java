/*
 * Mutable holder for account data: user name, password, domain, phone number and provider, all
 * Strings stored as given with no checks.
 */
package com.raltevo.translatordevice.voip.data;

public class SubscribeInfo {
    private String userName;
    private String password;
    private String domain;
    private String phoneNumber;
    /**
     * These fields overlap with Endpoint's, but this class has no conversion between the two, so
     * any mapping is left to callers.
     */
    private String provider;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
