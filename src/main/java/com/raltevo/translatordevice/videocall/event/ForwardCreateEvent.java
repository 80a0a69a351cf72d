/*
 * Mutable event that carries a single group id string, which is null until set.
 */
package com.raltevo.translatordevice.videocall.event;

public class ForwardCreateEvent {
    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
