/*
 * Static helpers: a display-name fallback for SIP addresses, and posting work to the main thread.
 */
package org.linphone.utils;

import android.os.Handler;
import android.os.Looper;

import org.linphone.core.Address;

public final class LinphoneUtils {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private LinphoneUtils() {
    }

    /** The display name if the address has one, else its user part, else the whole URI. */
    public static String getAddressDisplayName(Address address) {
        if (address == null) return null;
        String name = address.getDisplayName();
        // Empty strings count as missing, so an empty display name falls back just like a null
        // one.
        if (name == null || name.isEmpty()) name = address.getUsername();
        if (name == null || name.isEmpty()) name = address.asString();
        return name;
    }

    public static void dispatchOnUIThread(Runnable r) {
        // Always queued on the main looper, even when called from the main thread, so the runnable
        // runs later and never inline.
        sHandler.post(r);
    }
}
