package com.raltevo.translatordevice.home.translate.listener;

/**
 * TTS listener of a VoIP call: besides the usual callbacks it tells the engine whether the user is
 * a human interpreter (agent) and receives the synthesized voice for the call.
 */
public abstract class TTSResultListener extends TtsResultListener {

    /** true when the current user works as an interpreter agent. */
    public abstract boolean isAgent();

    /** Synthesized PCM voice to be played into the call. */
    public abstract void getTTSVoice(byte[] voice);
}
