/*
 * Thin wrapper over the call operations of the Core that LinphoneManager passes in.
 */
package org.linphone.call;

import org.linphone.core.Address;
import org.linphone.core.Call;
import org.linphone.core.Core;

public class CallManager {
    private final Core mCore;

    public CallManager(Core core) {
        mCore = core;
    }

    /** Answers an incoming call; false when there is none or it cannot be answered. */
    public boolean acceptCall(Call call) {
        if (call == null) return false;
        // accept() returns 0 on success; any other value is treated as failure.
        return call.accept() == 0;
    }

    public void inviteAddress(Address address, boolean forceZrtp) {
        mCore.inviteAddress(address);
    }

    public void terminateCurrentCallOrConferenceOrAll() {
        // Ends only the current call when there is one; with no current call, every call is
        // terminated.
        Call call = mCore.getCurrentCall();
        if (call != null) {
            call.terminate();
        } else {
            mCore.terminateAllCalls();
        }
    }
}
