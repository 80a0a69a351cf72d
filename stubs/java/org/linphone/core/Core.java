// Stand-in for the Linphone SDK (org.linphone:linphone-sdk-android): not served by the registry (see README)
package org.linphone.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the SIP state (accounts, transports, calls, listeners) without a SIP stack: an account
 * registers over a plain line protocol (SipLink) to the host:port of its proxy address, and its
 * calls are signalled there. Media flows one way only: while a call streams, the
 * microphone's PCM goes to the server (startMedia); nothing is played back. Without a reachable server a registration ends in
 * Failed ("io error") and an outgoing call in Error (Reason.IOError). Listeners are called on the
 * main thread, as the real core does.
 */
public class Core {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CoreListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ProxyConfig> proxyConfigs = new CopyOnWriteArrayList<>();
    private final List<AuthInfo> authInfos = new CopyOnWriteArrayList<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private final Config config = new Config();
    /**
     * The codec list is fixed to these six entries, and the media thread uses none of them; the
     * real core lists the codecs it was built with.
     */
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
    private volatile SipLink link;
    private int nextCallId = 1;
    private Thread media;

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
        closeLink();
    }

    private void closeLink() {
        SipLink l = link;
        link = null;
        if (l != null) l.close();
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
            if (!proxyConfigs.contains(cfg) || cfg.getState() == RegistrationState.Progress) return;
            changeRegistrationState(cfg, RegistrationState.Progress, "Registration in progress");
            Address server = Address.parse(cfg.getServerAddr());
            Address identity = cfg.getIdentityAddress();
            String user = identity == null ? null : identity.getUsername();
            String password = null;
            for (AuthInfo info : authInfos) {
                if (info.getUsername() != null && info.getUsername().equals(user)) password = info.getPassword();
            }
            String pass = password;
            int timeout = Math.min(sipTransportTimeout, 10000);
            new Thread(() -> {
                SipLink l = null;
                String message;
                try {
                    l = SipLink.register(server.getDomain(), user, pass, timeout);
                    message = "Registration successful";
                } catch (IOException | RuntimeException e) {
                    message = e instanceof IOException && e.getMessage() != null && !(e instanceof java.net.ConnectException) ? e.getMessage() : "io error";
                }
                SipLink registered = l;
                String msg = message;
                handler.post(() -> {
                    if (!proxyConfigs.contains(cfg)) {
                        if (registered != null) registered.close();
                        return;
                    }
                    if (registered == null) {
                        changeRegistrationState(cfg, RegistrationState.Failed, msg);
                        return;
                    }
                    closeLink();
                    link = registered;
                    registered.listen(words -> handler.post(() -> onServerLine(registered, words)));
                    changeRegistrationState(cfg, RegistrationState.Ok, msg);
                });
            }, "sip-register").start();
        });
    }

    /** A line from the server, on the main thread; null when the connection closed. */
    private void onServerLine(SipLink from, String[] w) {
        if (from != link) return;
        if (w == null) {
            link = null;
            for (Call call : calls) {
                if (call.getState() != Call.State.End && call.getState() != Call.State.Released && call.getState() != Call.State.Error) {
                    call.getErrorInfo().set(Reason.IOError, "io error", 0);
                    changeCallState(call, Call.State.Error, "Connection lost");
                    handler.post(() -> changeCallState(call, Call.State.Released, "Call released"));
                }
            }
            for (ProxyConfig cfg : proxyConfigs) changeRegistrationState(cfg, RegistrationState.Failed, "io error");
            return;
        }
        if (w[0].equals("INVITE") && w.length >= 3) {
            ProxyConfig cfg = defaultProxyConfig;
            Address local = cfg == null ? null : cfg.getIdentityAddress();
            Call call = new Call(this, w[1], Call.Dir.Incoming, local, Address.parse("sip:" + w[2] + "@" + (cfg == null ? "" : cfg.getDomain())));
            if (w.length >= 4) call.getParams().addCustomHeader("X-PH-LxCallRecordId", w[3]);
            calls.add(call);
            if (currentCall == null) currentCall = call;
            changeCallState(call, Call.State.IncomingReceived, "Incoming call");
            return;
        }
        Call call = callById(w.length > 1 ? w[1] : "");
        if (call == null) return;
        if (w[0].equals("BYE")) {
            if (call.getState() != Call.State.End && call.getState() != Call.State.Released) endCall(call, "Call ended by the remote party");
            return;
        }
        int code;
        try {
            code = Integer.parseInt(w[0]);
        } catch (NumberFormatException e) {
            return;
        }
        String phrase = w.length > 2 ? String.join(" ", java.util.Arrays.copyOfRange(w, 2, w.length)) : w[0];
        if (code == 180) {
            changeCallState(call, Call.State.OutgoingProgress, "Call in progress");
            changeCallState(call, Call.State.OutgoingRinging, "Remote ringing");
        } else if (code == 200) {
            changeCallState(call, Call.State.Connected, "Connected");
            changeCallState(call, Call.State.StreamsRunning, "Streams running");
        } else if (code >= 300) {
            Reason reason = code == 403 || code == 402 ? Reason.Forbidden : code == 404 ? Reason.NotFound
                    : code == 486 ? Reason.Busy : code == 603 ? Reason.Declined : code == 408 ? Reason.NotAnswered
                    : code == 488 ? Reason.NotAcceptable : Reason.Unknown;
            call.getErrorInfo().set(reason, phrase, code);
            changeCallState(call, Call.State.Error, "Call failed: " + phrase);
            handler.post(() -> changeCallState(call, Call.State.Released, "Call released"));
        }
    }

    private Call callById(String id) {
        for (Call call : calls) {
            if (call.getId().equals(id)) return call;
        }
        return null;
    }

    /** Sends a call's signalling line; false without a registered connection. */
    boolean signal(String line) {
        SipLink l = link;
        if (l == null || !l.isOpen()) return false;
        l.send(line);
        return true;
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
        Call call = new Call(this, "c" + (nextCallId++), Call.Dir.Outgoing, cfg == null ? null : cfg.getIdentityAddress(), address);
        calls.add(call);
        if (currentCall == null) currentCall = call;
        changeCallState(call, Call.State.OutgoingInit, "Starting outgoing call");
        if (signal("INVITE " + call.getId() + " " + address.getUsername())) return call;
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
                if (state == Call.State.StreamsRunning) startMedia(call);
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

    /**
     * The call's media leg, one way: while the call streams, 16 kHz 16-bit mono PCM read from
     * android.media.AudioRecord goes to the server as "AUDIO id base64" lines, 100 ms a line, at the
     * pace of real time.
     */
    private void startMedia(Call call) {
        if (media != null && media.isAlive()) return;
        media = new Thread(() -> {
            AudioRecord rec = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 16000,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 3200);
            byte[] buf = new byte[3200];
            long start = System.currentTimeMillis();
            long bytes = 0;
            try {
                rec.startRecording();
                while (call.getState() == Call.State.StreamsRunning) {
                    int n = rec.read(buf, 0, buf.length);
                    // Unlike the real core, which sends the negotiated codec over RTP, raw PCM
                    // travels here as base64 text on the signalling connection.
                    if (n > 0) signal("AUDIO " + call.getId() + " " + java.util.Base64.getEncoder().encodeToString(java.util.Arrays.copyOf(buf, n)));
                    bytes += n > 0 ? n : buf.length;
                    long wait = start + bytes * 1000 / 32000 - System.currentTimeMillis();
                    if (wait > 0) Thread.sleep(wait);
                }
            } catch (InterruptedException | RuntimeException e) {
                log("media: " + e);
            } finally {
                rec.release();
            }
        }, "sip-media");
        media.setDaemon(true);
        media.start();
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

    /**
     * Always false here, since no conference is ever created; the real core reports true while the
     * current call is in a conference.
     */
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

    /**
     * Empty here; the real core stops a locally played DTMF tone.
     */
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
        // Only stored: startMedia always opens the voice-communication source, so this flag
        // changes nothing, unlike the real core, which switches its echo canceller.
        echoCancellation = enable;
    }

    public boolean echoCancellationEnabled() {
        return echoCancellation;
    }

    public boolean echoLimiterEnabled() {
        return echoLimiter;
    }

    public void setAudioJittcomp(int milliseconds) {
        // Only stored; nothing is played back, so no jitter buffer uses it.
        audioJittcomp = milliseconds;
    }

    public int getAudioJittcomp() {
        return audioJittcomp;
    }

    public boolean audioAdaptiveJittcompEnabled() {
        return audioAdaptiveJittcomp;
    }

    public void enableIpv6(boolean enable) {
        // Only stored; registration never reads it.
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
