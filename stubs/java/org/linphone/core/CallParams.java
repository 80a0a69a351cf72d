// Stand-in for the Linphone SDK (org.linphone:linphone-sdk-android): not served by the registry (see README)
package org.linphone.core;

import java.util.HashMap;
import java.util.Map;

public class CallParams {
    private final Map<String, String> customHeaders = new HashMap<>();
    private String recordFile;

    public String getCustomHeader(String name) {
        return customHeaders.get(name);
    }

    public void addCustomHeader(String name, String value) {
        customHeaders.put(name, value);
    }

    public String getRecordFile() {
        return recordFile;
    }

    public void setRecordFile(String recordFile) {
        this.recordFile = recordFile;
    }
}
