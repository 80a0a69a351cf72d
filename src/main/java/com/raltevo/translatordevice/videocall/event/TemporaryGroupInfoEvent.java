/*
 * Mutable event that carries agoraUid and host as Strings, plus a user list typed as List<?>.
 * Readers must cast the elements to whatever type the sender stored. The setter keeps the list
 * reference it is given and the getter returns that same reference.
 */
package com.raltevo.translatordevice.videocall.event;

import java.util.List;

public class TemporaryGroupInfoEvent {
    private String agoraUid;
    private String host;
    private List<?> userInfoList;

    public String getAgoraUid() {
        return agoraUid;
    }

    public void setAgoraUid(String agoraUid) {
        this.agoraUid = agoraUid;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public List<?> getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List<?> userInfoList) {
        this.userInfoList = userInfoList;
    }
}
