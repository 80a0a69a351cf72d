// Stand-in for the Linphone SDK (org.linphone:linphone-sdk-android): not served by the registry (see README)
package org.linphone.core;

public class CoreListenerStub implements CoreListener {
    @Override
    public void onRegistrationStateChanged(Core core, ProxyConfig cfg, RegistrationState state, String message) {
    }

    @Override
    public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
    }

    @Override
    public void onMessageReceived(Core core, ChatRoom room, ChatMessage message) {
    }

    @Override
    public void onAudioDataAvailable(Core core, CoreListener.AudioData data) {
    }
}
