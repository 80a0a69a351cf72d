// Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk): its engine needs native libraries that cannot load on this JVM host.
package io.agora.rtc2;

/** The engine reports on its own thread; every callback does nothing unless overridden. */
public abstract class IRtcEngineEventHandler {

    /**
     * These stats hold one field each here, while Agora's RtcStats and RemoteAudioStats also carry
     * byte counts, quality and delay figures.
     */
    public static class RtcStats {
        public int totalDuration;
    }

    public static class RemoteAudioStats {
        public int uid;
    }

    public void onError(int err) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onConnectionLost() {
    }

    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onAudioRouteChanged(int routing) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onRemoteAudioStats(RemoteAudioStats stats) {
    }
}
