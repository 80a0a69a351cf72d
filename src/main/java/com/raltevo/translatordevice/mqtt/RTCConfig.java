package com.raltevo.translatordevice.mqtt;

/**
 * Call signalling state shared by the whole process as static fields. Every reader and writer sees
 * the same call, so only one call's state is held at a time.
 */
public class RTCConfig {
    //current call type
    public static int callType = 0;
    //call state
    //1.start calling, tell the other person
    public static final int CALL_CALLING = 1;
    //2.other person refused to call
    public static final int CALL_REFUSE = 2;
    //3.other person leave the room
    public static final int STATUS_OTHER_LEAVE = 3;
    //4.other person hung up
    public static final int CALL_HANGUP = 4;
    //5.other person answer
    public static final int CALL_ANSWER = 5;
    // 6.user cancels the call,tell other person
    public static final int CALL_CANCEL = 6;
    // 7.call busy
    public static final int CALL_BUSY = 7;
    //call failure
    public static final int CALL_FAIL = 8;


    //current network status
    public static final int STATUS_NETWORK_BAD = 8;
    /**
     * STATUS_NETWORK_BAD shares the value 8 with CALL_FAIL, so a check against either constant
     * also matches the other.
     */
    public static final int STATUS_USER_JOINED = 9;
    public static final int STATUS_MAIN_JOINED = 10;

    public static String channelId;
    public static boolean is_calling = false;

    public static String to_id;
    public static int notifyId = -1;
    public static String data_id;
}
