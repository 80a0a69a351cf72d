/*
 * Interface only, so every behaviour lives in its implementations. Most setters pair with a getter
 * or query: setSampling with getSampling, enableMic with isMicMuted, enableSpeaker with
 * isSpeakerEnabled, setAgentMode with isAgentMode. Both listener kinds are added with an argument
 * but removed without one. setPlayTTS is the only default method, so an implementer must supply
 * every other member.
 */
package com.raltevo.translatordevice.voip.interfaces;

import com.raltevo.translatordevice.voip.data.Endpoint;

/** A SIP (VoIP) phone: registration, calls, audio routing and the translation hooks. */
public interface IVoIP {
    void init();

    void loginServer(Endpoint endpoint);

    boolean isRegistered();

    void refreshRegisters();

    void release();

    void setSampling(int sampling);

    int getSampling();

    void setCodec(String codec);

    float getCurrentQuality();

    boolean isNetWorkPoor();

    boolean isReady();

    /**
     * type is a plain int with no named constants declared here, so the implementation alone
     * decides what each value means.
     */
    void dial(String number, int type);

    boolean answer();

    void decline();

    void hangup();

    boolean isCallin();

    boolean inCalling();

    String getComingName();

    String getComingNumber();

    String getPhoneNumber();

    void setSessionId(String sessionId);

    String getSessionId();

    void setCityCode(String cityCode);

    String getCityCode();

    void setAgentMode(boolean isAgentMode);

    boolean isAgentMode();

    void enableTranslateMe(boolean enable);

    boolean isTranslateMe();

    void enableMic(boolean enable);

    boolean isMicMuted();

    void enableSpeaker(boolean enable);

    boolean isSpeakerEnabled();

    boolean isRecording();

    String startRecording();

    void stopRecording();

    void sendDtmf(char dtmf);

    void addTtsAudio(int audioType, byte[] audio, int length);

    void addPrologueTtsAudio(int audioType, byte[] audio, int length);

    void cancelSend();

    void editSend(boolean editable);

    boolean isEditable();

    void addAudioListener(AudioListener audioListener);

    void removeAudioListener();

    void addCallStateErrorListener(CallStateErrorListener errorListener);

    void removeCallStateErrorListener();

    /**
     * Whether synthesized translations are played into the call. The present LinPhoneImpl has no
     * implementation, so by default this changes nothing.
     */
    default void setPlayTTS(boolean play) {
    }
}
