/*
 * Both displayAvatar overloads reduce to a name, take up to two initials from it and write them
 * into the first TextView found under the given view; a null name shows empty text.
 */
package org.linphone.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.linphone.contacts.LinphoneContact;

/** Shows a contact's initials in the first TextView of an avatar layout. */
public final class ContactAvatar {
    private ContactAvatar() {
    }

    public static void displayAvatar(String displayName, View v) {
        TextView initials = findTextView(v);
        if (initials != null) initials.setText(initials(displayName));
    }

    public static void displayAvatar(LinphoneContact contact, View v) {
        displayAvatar(contact == null ? null : contact.getFullName(), v);
    }

    private static String initials(String name) {
        if (name == null) return "";
        StringBuilder sb = new StringBuilder();
        // The name is split on whitespace and the first code point of each of the first two words
        // is kept, so " ada  lovelace byron" gives "AL".
        for (String word : name.trim().split("\\s+")) {
            if (!word.isEmpty() && sb.length() < 2) sb.appendCodePoint(word.codePointAt(0));
        }
        return sb.toString().toUpperCase();
    }

    private static TextView findTextView(View v) {
        // Depth-first: a TextView inside an earlier child group wins over a later sibling.
        if (v instanceof TextView) return (TextView) v;
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
