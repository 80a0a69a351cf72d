/*
 * Registered through IVoIP.addAudioListener; removeAudioListener takes no argument, so it cannot
 * pick out one listener among several.
 */
package com.raltevo.translatordevice.voip.interfaces;

import com.raltevo.translatordevice.voip.data.ReceiveData;

/** Audio frames of a VoIP call: this side's microphone and the other party's voice. */
public interface AudioListener {
    void onAudioMe(ReceiveData data);

    void onAudioOther(ReceiveData data);
}
