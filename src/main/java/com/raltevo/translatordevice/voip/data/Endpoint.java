/*
 * Mutable holder for the values IVoIP.loginServer receives: name, password, domain, line, session
 * id and provider, all plain Strings with no validation.
 */
package com.raltevo.translatordevice.voip.data;

public class Endpoint {
    private String name;
    private String password;
    private String domain;
    private String line;
    /**
     * Every field left unset stays null, since nothing here supplies defaults, so whoever reads an
     * Endpoint must handle null for each of them.
     */
    private String sessionId;
    private String provider;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
