// Stand-in for the Linphone SDK (org.linphone:linphone-sdk-android): not served by the registry (see README)
package org.linphone.core;

import android.os.SystemClock;

public class Call {
    public enum State {
        Idle, IncomingReceived, IncomingEarlyMedia, OutgoingInit, OutgoingProgress, OutgoingRinging,
        OutgoingEarlyMedia, Connected, StreamsRunning, Pausing, Paused, Resuming, Referred, Error, End,
        PausedByRemote, UpdatedByRemote, Updating, Released
    }

    public enum Dir {
        Outgoing, Incoming
    }

    private final Core core;
    private final String id;
    private final Dir dir;
    private final Address remoteAddress;
    private final CallLog callLog;
    private final CallParams params = new CallParams();
    private final ErrorInfo errorInfo = new ErrorInfo();
    private volatile State state = State.Idle;
    private long connectedAt;
    private boolean recording;

    Call(Core core, String id, Dir dir, Address local, Address remote) {
        this.core = core;
        this.id = id;
        this.dir = dir;
        this.remoteAddress = remote;
        this.callLog = dir == Dir.Outgoing ? new CallLog(local, remote) : new CallLog(remote, local);
    }

    void setState(State state) {
        this.state = state;
        if (state == State.Connected && connectedAt == 0) {
            connectedAt = SystemClock.elapsedRealtime();
        }
    }

    String getId() {
        return id;
    }

    public State getState() {
        return state;
    }

    public Dir getDir() {
        return dir;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public Address getRemoteAddress() {
        return remoteAddress;
    }

    public CallLog getCallLog() {
        return callLog;
    }

    public CallParams getParams() {
        return params;
    }

    public CallParams getCurrentParams() {
        // Returns the same object as getParams here; the SDK keeps the negotiated parameters apart
        // from the requested ones.
        return params;
    }

    /** Seconds since the call was connected. */
    public int getDuration() {
        return connectedAt == 0 ? 0 : (int) ((SystemClock.elapsedRealtime() - connectedAt) / 1000);
    }

    /** No media stream runs in the stand-in, so there is no quality rating. */
    public float getCurrentQuality() {
        return 0f;
    }

    public CallStats getStats(StreamType type) {
        return new CallStats(type);
    }

    public Conference getConference() {
        return null;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Only sets the flag; nothing is written to the record file, unlike the SDK, which records the
     * call there.
     */
    public void startRecording() {
        recording = true;
    }

    public void stopRecording() {
        recording = false;
    }

    public int accept() {
        if (state != State.IncomingReceived && state != State.IncomingEarlyMedia) return -1;
        core.signal("ACCEPT " + id);
        core.changeCallState(this, State.Connected, "Connected");
        core.changeCallState(this, State.StreamsRunning, "Streams running");
        return 0;
    }

    public int decline(Reason reason) {
        if (state != State.IncomingReceived && state != State.IncomingEarlyMedia) return -1;
        errorInfo.set(reason, reason.name(), 0);
        core.signal("DECLINE " + id);
        core.endCall(this, "Call declined");
        return 0;
    }

    public int terminate() {
        if (state == State.End || state == State.Error || state == State.Released) return -1;
        core.signal("BYE " + id);
        core.endCall(this, "Call terminated");
        return 0;
    }

    public int pause() {
        if (state != State.Connected && state != State.StreamsRunning) return -1;
        // Goes straight to Paused, skipping Pausing and sending nothing to the server, unlike the
        // SDK.
        core.changeCallState(this, State.Paused, "Call paused");
        return 0;
    }

    public int resume() {
        if (state != State.Paused) return -1;
        core.changeCallState(this, State.StreamsRunning, "Streams running");
        return 0;
    }

    /** No media stream runs in the stand-in, so the digit goes nowhere. */
    public int sendDtmf(char dtmf) {
        return state == State.StreamsRunning || state == State.Connected ? 0 : -1;
    }
}
