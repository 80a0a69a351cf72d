/*
 * Lazily created, synchronized singleton; setDebugEnabled forwards to the shared Factory rather
 * than to any one core.
 */
package org.linphone.settings;

import org.linphone.core.Factory;

public class LinphonePreferences {
    private static LinphonePreferences sInstance;

    private LinphonePreferences() {
    }

    public static synchronized LinphonePreferences instance() {
        if (sInstance == null) sInstance = new LinphonePreferences();
        return sInstance;
    }

    /** Turns the SIP core's debug logging on or off. */
    public void setDebugEnabled(boolean enabled) {
        // The second argument is the tag the log output is labelled with.
        Factory.instance().setDebugMode(enabled, "Linphone");
    }
}
