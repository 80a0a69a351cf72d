/*
 * Mutable carrier for call and meeting settings: types, host identity, uids, languages, times,
 * sharing details, access credentials and identifiers. Each field starts at Java's default (null
 * for strings, 0 for ints) and changes only through its setter. Readers must therefore cope with
 * values that were never set. Nothing here validates, parses or cross-checks the values, and
 * getters hand back whatever was last stored.
 */
package com.raltevo.translatordevice.videocall.event;

public class CreateGroupP2PEvent {
    private String callType;
    private String type;
    private String host;
    /**
     * An int, so an unset uid reads as 0 and can't be told apart from a real uid of 0.
     */
    private int agoraUid;
    private String topicNo;
    private String meetingLan;
    /**
     * meetingLanFrom and meetingLanTo are stored separately from meetingLan, and no setter keeps
     * the three consistent.
     */
    private String meetingLanFrom;
    private String meetingLanTo;
    private String groupId;
    /**
     * startTime and endTime are plain strings, so no time format is enforced, and nothing checks
     * that the end comes after the start.
     */
    private String startTime;
    private String endTime;
    private String shareLink;
    private String pinCode;
    /**
     * A String rather than a boolean, so it holds whatever text the sender supplies, and null
     * means it was never set.
     */
    private String screenSharing;
    private String password;
    private String masterId;
    /**
     * Like agoraUid, this defaults to 0 when never set.
     */
    private int hostAgoraUid;

    /**
     * Also free text; nothing checks or converts it, so its meaning depends on whoever sets it.
     */
    private String conferenceReservation;
    private String meetingId;

    public String getScreenSharing() {
        return screenSharing;
    }

    public void setScreenSharing(String screenSharing) {
        this.screenSharing = screenSharing;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public int getHostAgoraUid() {
        return hostAgoraUid;
    }

    public void setHostAgoraUid(int hostAgoraUid) {
        this.hostAgoraUid = hostAgoraUid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getConferenceReservation() {
        return conferenceReservation;
    }

    public void setConferenceReservation(String conferenceReservation) {
        this.conferenceReservation = conferenceReservation;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }


    public String getMeetingLanFrom() {
        return meetingLanFrom;
    }

    public void setMeetingLanFrom(String meetingLanFrom) {
        this.meetingLanFrom = meetingLanFrom;
    }

    public String getMeetingLanTo() {
        return meetingLanTo;
    }

    public void setMeetingLanTo(String meetingLanTo) {
        this.meetingLanTo = meetingLanTo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getMeetingLan() {
        return meetingLan;
    }

    public void setMeetingLan(String meetingLan) {
        this.meetingLan = meetingLan;
    }

    public int getAgoraUid() {
        return agoraUid;
    }

    public void setAgoraUid(int agoraUid) {
        this.agoraUid = agoraUid;
    }

    public String getTopicNo() {
        return topicNo;
    }

    public void setTopicNo(String topicNo) {
        this.topicNo = topicNo;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }
}
