// Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk): its engine needs native libraries that cannot load on this JVM host.
package io.agora.rtc2;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int RAW_AUDIO_FRAME_OP_MODE_READ_ONLY = 0;
    public static final int POSITION_PLAYBACK = 1;
    public static final int POSITION_RECORD = 2;
}
