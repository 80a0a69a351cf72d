/*
 * Plain holder that pairs a serviceContextId with a content string, both set and read through
 * getters and setters, with no validation and null as the default.
 */
package com.raltevo.translatordevice.data;

public class ServiceLog {
    private String serviceContextId;
    private String content;

    public String getServiceContextId() {
        return serviceContextId;
    }

    public void setServiceContextId(String serviceContextId) {
        this.serviceContextId = serviceContextId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
