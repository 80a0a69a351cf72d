// Stand-in for the Linphone SDK (org.linphone:linphone-sdk-android): not served by the registry (see README)
package org.linphone.core;

import java.util.HashMap;
import java.util.Map;

public class Config {
    /**
     * Held only in memory and only for ints, unlike the SDK's file-backed config.
     */
    private final Map<String, Integer> ints = new HashMap<>();

    public synchronized int getInt(String section, String key, int defaultValue) {
        Integer v = ints.get(section + "/" + key);
        return v == null ? defaultValue : v;
    }

    public synchronized void setInt(String section, String key, int value) {
        ints.put(section + "/" + key, value);
    }
}
