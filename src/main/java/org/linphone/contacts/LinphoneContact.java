/*
 * Immutable holder of a contact's full name, as found by ContactsManager.
 */
package org.linphone.contacts;

public class LinphoneContact {
    private final String mFullName;

    public LinphoneContact(String fullName) {
        mFullName = fullName;
    }

    public String getFullName() {
        return mFullName;
    }
}
