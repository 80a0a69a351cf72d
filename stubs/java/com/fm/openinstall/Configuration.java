// Stand-in for OpenInstall SDK (com.fm.openinstall): not served by the registry (see README)
package com.fm.openinstall;

public class Configuration {
    private final String androidId;
    private final String serialNumber;

    private Configuration(String androidId, String serialNumber) {
        this.androidId = androidId;
        this.serialNumber = serialNumber;
    }

    public static Configuration getDefault() {
        return new Builder().build();
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public static class Builder {
        private String androidId;
        private String serialNumber;

        public Builder androidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder serialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }

        public Configuration build() {
            return new Configuration(androidId, serialNumber);
        }
    }
}
