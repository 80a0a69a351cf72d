/*
 * Reads the name and number of every phone entry in the contacts provider into a list of
 * ContactDetail.
 */
package com.raltevo.translatordevice.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.raltevo.translatordevice.home.data.ContactDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone numbers of the device contacts (needs READ_CONTACTS).
 */
public class ContactsUtil {
    private final Context context;

    public ContactsUtil(Context context) {
        this.context = context;
    }

    /**
     * One entry per contact phone number, ordered by name; empty without permission.
     */
    public List<ContactDetail> getContactsList() {
        List<ContactDetail> list = new ArrayList<>();
        if (context == null) return list;
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // try-with-resources closes the cursor on every exit path, including the early returns and
        // the exception.
        try (Cursor cursor = context.getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
            if (cursor == null) return list;
            while (cursor.moveToNext()) {
                ContactDetail detail = new ContactDetail();
                // Indexes 0 and 1 follow the projection order: name, then number.
                detail.setName(cursor.getString(0));
                detail.setTelPhone(cursor.getString(1));
                list.add(detail);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return list;
    }
}
