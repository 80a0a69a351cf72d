// Stand-in for the Linphone SDK (org.linphone:linphone-sdk-android): not served by the registry (see README)
package org.linphone.core;

public interface CoreListener {
    void onRegistrationStateChanged(Core core, ProxyConfig cfg, RegistrationState state, String message);

    void onCallStateChanged(Core core, Call call, Call.State state, String message);

    void onMessageReceived(Core core, ChatRoom room, ChatMessage message);

    void onAudioDataAvailable(Core core, AudioData data);

    /** One PCM frame of a call: type 0 is the remote side, type 1 the local capture. */
    class AudioData {
        public byte[] audio;
        public int length;
        public int bitsPerSample;
        public int channels;
        public int sampling;
        public int type;
    }
}
