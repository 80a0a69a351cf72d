// Stand-in for the Linphone SDK (org.linphone:linphone-sdk-android): not served by the registry (see README)
package org.linphone.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the SIP state (accounts, transports, calls, listeners) without a network stack: no SIP
 * transport can be opened here, so registrations end in Failed ("io error") and outgoing calls end
 * in Error (Reason.IOError). Listeners are called on the main thread, as the real core does.
 */
public class Core {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CoreListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ProxyConfig> proxyConfigs = new CopyOnWriteArrayList<>();
    private final List<AuthInfo> authInfos = new CopyOnWriteArrayList<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private final Config config = new Config();
    private final PayloadType[] audioPayloadTypes = {
            new PayloadType("opus", 48000, 2),
            new PayloadType("speex", 16000, 1),
            new PayloadType("speex", 8000, 1),
            new PayloadType("PCMU", 8000, 1),
            new PayloadType("PCMA", 8000, 1),
            new PayloadType("G722", 8000, 1)
    };
    private volatile ProxyConfig defaultProxyConfig;
    private volatile Call currentCall;
    private Transports transports = new Transports(5060, 5060, 5061);
    private boolean echoCancellation = true;
    private boolean echoLimiter;
    private int audioJittcomp = 60;
    private boolean audioAdaptiveJittcomp = true;
    private boolean ipv6;
    private int sipTransportTimeout = 63000;

    Core() {
    }

    public void addListener(CoreListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(CoreListener listener) {
        listeners.remove(listener);
    }

    // ---- accounts and registration ----

    public ProxyConfig createProxyConfig() {
        return new ProxyConfig(this);
    }

    public int addProxyConfig(ProxyConfig cfg) {
        if (cfg == null) return -1;
        if (!proxyConfigs.contains(cfg)) proxyConfigs.add(cfg);
        register(cfg);
        return 0;
    }

    public void clearProxyConfig() {
        for (ProxyConfig cfg : proxyConfigs) {
            cfg.setState(RegistrationState.None);
        }
        proxyConfigs.clear();
        defaultProxyConfig = null;
    }

    public ProxyConfig[] getProxyConfigList() {
        return proxyConfigs.toArray(new ProxyConfig[0]);
    }

    public void setDefaultProxyConfig(ProxyConfig cfg) {
        defaultProxyConfig = cfg;
    }

    public ProxyConfig getDefaultProxyConfig() {
        return defaultProxyConfig;
    }

    public void addAuthInfo(AuthInfo info) {
        if (info != null) authInfos.add(info);
    }

    public void clearAllAuthInfo() {
        authInfos.clear();
    }

    public AuthInfo[] getAuthInfoList() {
        return authInfos.toArray(new AuthInfo[0]);
    }

    public void refreshRegisters() {
        for (ProxyConfig cfg : proxyConfigs) {
            register(cfg);
        }
    }

    void onProxyConfigDone(ProxyConfig cfg) {
        if (proxyConfigs.contains(cfg)) register(cfg);
    }

    private void register(ProxyConfig cfg) {
        handler.post(() -> {
            if (!proxyConfigs.contains(cfg)) return;
            changeRegistrationState(cfg, RegistrationState.Progress, "Registration in progress");
            handler.post(() -> {
                if (!proxyConfigs.contains(cfg)) return;
                changeRegistrationState(cfg, RegistrationState.Failed, "io error");
            });
        });
    }

    private void changeRegistrationState(ProxyConfig cfg, RegistrationState state, String message) {
        cfg.setState(state);
        log("registration " + (cfg.getIdentityAddress() == null ? null : cfg.getIdentityAddress().asString()) + " -> " + state + " (" + message + ")");
        for (CoreListener l : listeners) {
            l.onRegistrationStateChanged(this, cfg, state, message);
        }
    }

    // ---- calls ----

    /** Accepts "sip:..." URIs, "user@host", or a bare user on the default account's domain. */
    public Address interpretUrl(String url) {
        if (url == null) return null;
        String s = url.trim();
        if (s.startsWith("sip:") || s.startsWith("sips:")) return Address.parse(s);
        if (s.contains("@")) return Address.parse("sip:" + s);
        ProxyConfig cfg = defaultProxyConfig;
        if (cfg == null || cfg.getDomain() == null) return null;
        return Address.parse("sip:" + s + "@" + cfg.getDomain());
    }

    public Call inviteAddress(Address address) {
        if (address == null) return null;
        ProxyConfig cfg = defaultProxyConfig;
        Call call = new Call(this, Call.Dir.Outgoing, cfg == null ? null : cfg.getIdentityAddress(), address);
        calls.add(call);
        if (currentCall == null) currentCall = call;
        changeCallState(call, Call.State.OutgoingInit, "Starting outgoing call");
        handler.post(() -> {
            if (call.getState() != Call.State.OutgoingInit) return;
            call.getErrorInfo().set(Reason.IOError, "io error", 0);
            changeCallState(call, Call.State.Error, "Call failed: no SIP transport");
            handler.post(() -> changeCallState(call, Call.State.Released, "Call released"));
        });
        return call;
    }

    void endCall(Call call, String message) {
        changeCallState(call, Call.State.End, message);
        handler.post(() -> changeCallState(call, Call.State.Released, "Call released"));
    }

    void changeCallState(Call call, Call.State state, String message) {
        call.setState(state);
        switch (state) {
            case Connected:
            case StreamsRunning:
                currentCall = call;
                break;
            case Paused:
                if (currentCall == call) currentCall = null;
                break;
            case Released:
                calls.remove(call);
                if (currentCall == call) currentCall = null;
                break;
            default:
                break;
        }
        log("call " + call.getRemoteAddress().asString() + " -> " + state + " (" + message + ")");
        for (CoreListener l : listeners) {
            l.onCallStateChanged(this, call, state, message);
        }
    }

    public Call getCurrentCall() {
        return currentCall;
    }

    public Call[] getCalls() {
        return calls.toArray(new Call[0]);
    }

    public int getCallsNb() {
        return calls.size();
    }

    public void terminateAllCalls() {
        for (Call call : calls) {
            call.terminate();
        }
    }

    public boolean isInConference() {
        return false;
    }

    /** Record file of the current call, or null. */
    public String getRecordFile() {
        Call call = currentCall;
        return call == null ? null : call.getCurrentParams().getRecordFile();
    }

    /** TTS audio to send in the current call. Accepted; without a media stream it goes nowhere. */
    public void addTtsAudio(byte[] audio, int length) {
    }

    public void stopDtmf() {
    }

    // ---- settings ----

    public Config getConfig() {
        return config;
    }

    public PayloadType[] getAudioPayloadTypes() {
        return audioPayloadTypes.clone();
    }

    public Transports getTransports() {
        return transports.copy();
    }

    public void setTransports(Transports t) {
        transports = t.copy();
    }

    /** No sockets are bound in the stand-in, so this reports the configured ports. */
    public Transports getTransportsUsed() {
        return transports.copy();
    }

    public void enableEchoCancellation(boolean enable) {
        echoCancellation = enable;
    }

    public boolean echoCancellationEnabled() {
        return echoCancellation;
    }

    public boolean echoLimiterEnabled() {
        return echoLimiter;
    }

    public void setAudioJittcomp(int milliseconds) {
        audioJittcomp = milliseconds;
    }

    public int getAudioJittcomp() {
        return audioJittcomp;
    }

    public boolean audioAdaptiveJittcompEnabled() {
        return audioAdaptiveJittcomp;
    }

    public void enableIpv6(boolean enable) {
        ipv6 = enable;
    }

    public boolean ipv6Enabled() {
        return ipv6;
    }

    public void setSipTransportTimeout(int milliseconds) {
        sipTransportTimeout = milliseconds;
    }

    public int getSipTransportTimeout() {
        return sipTransportTimeout;
    }

    private void log(String message) {
        Factory f = Factory.instance();
        if (f.debugMode()) Log.d(f.debugTag(), message);
    }
}
