/*
 * Event that carries one ContactVoIP to subscribers. The no-argument constructor leaves it null,
 * so a handler must check getContactVoIP unless the setter was called.
 */
package com.raltevo.translatordevice.voip.event;

import com.raltevo.translatordevice.voip.data.ContactVoIP;

public class UpdateContactEvent {
    private ContactVoIP contactVoIP;

    public UpdateContactEvent() {
    }

    public UpdateContactEvent(ContactVoIP contactVoIP) {
        this.contactVoIP = contactVoIP;
    }

    public ContactVoIP getContactVoIP() {
        return contactVoIP;
    }

    public void setContactVoIP(ContactVoIP contactVoIP) {
        this.contactVoIP = contactVoIP;
    }
}
