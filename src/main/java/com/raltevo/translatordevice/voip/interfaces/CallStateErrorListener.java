/*
 * Attached through IVoIP.addCallStateErrorListener and detached with its no-argument remove
 * method.
 */
package com.raltevo.translatordevice.voip.interfaces;

/** A VoIP call failed or ended: id is a string resource with the reason (0 = none). */
public interface CallStateErrorListener {
    void onError(int id, String message);
}
