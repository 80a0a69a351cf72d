// Stand-in for the Linphone SDK (org.linphone:linphone-sdk-android): not served by the registry (see README)
package org.linphone.core;

public class ErrorInfo {
    private Reason reason = Reason.None;
    private String phrase;
    private int protocolCode;

    void set(Reason reason, String phrase, int protocolCode) {
        this.reason = reason;
        this.phrase = phrase;
        this.protocolCode = protocolCode;
    }

    public Reason getReason() {
        return reason;
    }

    public String getPhrase() {
        return phrase;
    }

    public int getProtocolCode() {
        return protocolCode;
    }
}
