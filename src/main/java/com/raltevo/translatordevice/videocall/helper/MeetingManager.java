/*
 * Process-wide holder for the current meeting's RTC object, member list and user-info list.
 * Callers inject the RTC object and member list through initRtc and initMemberList, then read them
 * back through the getters. clear destroys the RTC object and empties both lists in place but
 * keeps the list objects. The user-info list is created on first read if nobody set one.
 */
package com.raltevo.translatordevice.videocall.helper;

import com.tencent.connect.UserInfo;
import com.raltevo.translatordevice.videocall.data.Member;
import com.raltevo.translatordevice.videocall.rtc.IRtcInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MeetingManager {
    private static MeetingManager instance;

    public IRtcInterface getRtc() {
        return rtc;
    }

    public CopyOnWriteArrayList<Member> getMemberList() {
        return memberList;
    }

    private IRtcInterface rtc;


    private CopyOnWriteArrayList<Member> memberList;
    private final List<MeetingListener> listeners = new ArrayList<>();

    private MeetingManager() {
    }

    /**
     * Creates the single instance on first call. The second null check inside the lock stops two
     * threads that both saw null from each building an instance.
     */
    public static MeetingManager instance() {
        if (instance == null) {
            synchronized (MeetingManager.class) {
                if (instance == null) {
                    instance = new MeetingManager();
                }
            }
        }
        return instance;
    }


    public void initRtc(IRtcInterface rtc) {
        this.rtc = rtc;
    }


    public void initMemberList(CopyOnWriteArrayList<Member> memberList) {
        this.memberList = memberList;
    }

    /**
     * The RTC object is destroyed before its reference is dropped. Lists are emptied in place, so
     * a caller holding the same list object sees it emptied too. Null fields are skipped, so
     * calling clear twice does no harm.
     */
    public void clear() {
        if (rtc != null) {
            rtc.rtcDestroy();
            rtc = null;
        }
        if (this.memberList != null) {
            memberList.clear();
        }
        if(this.userInfoList!=null){
            userInfoList.clear();
        }

    }

    /**
     * Null until setUserInfoList or getUserInfoList runs. The clearing methods empty it but never
     * set it back to null.
     */
    private List<UserInfo> userInfoList;

    public void setUserInfoList(List<UserInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }

    public void clearUserInfoList() {
        if (userInfoList != null) {
            userInfoList.clear();
        }

    }

    /**
     * Never returns null: the first call creates an empty list if none was set, and a later
     * setUserInfoList replaces it.
     */
    public List<UserInfo> getUserInfoList() {
        if (userInfoList == null) {
            userInfoList = new ArrayList<>();
        }
        return userInfoList;
    }

}
