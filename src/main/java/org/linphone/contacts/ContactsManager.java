/*
 * Lazily created singleton that queries the Android contacts provider, using the running
 * LinphoneService as its Context.
 */
package org.linphone.contacts;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.linphone.LinphoneService;
import org.linphone.core.Address;

/** Looks SIP callers up in the device's address book by their number. */
public class ContactsManager {
    private static ContactsManager sInstance;

    private ContactsManager() {
    }

    public static synchronized ContactsManager getInstance() {
        if (sInstance == null) sInstance = new ContactsManager();
        return sInstance;
    }

    /** The address book entry whose phone number matches the address's user part, or null. */
    public LinphoneContact findContactFromAddress(Address address) {
        Context context = LinphoneService.instance();
        // Without a running service, an address or a user part, there is nothing to look up.
        if (context == null || address == null || address.getUsername() == null) return null;
        // The provider query needs READ_CONTACTS, so a missing permission yields null instead of a
        // query.
        if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // The user part is matched as a phone number, so a user part of 5551234 is looked up as
        // that number.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(address.getUsername()));
        try (Cursor c = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            // Only the first match's display name is used; try-with-resources closes the cursor on
            // every path.
            if (c != null && c.moveToFirst()) {
                return new LinphoneContact(c.getString(0));
            }
        }
        return null;
    }
}
