package com.raltevo.translatordevice.home.data;

/**
 * Holds one user's toggles, keyed by uid, as plain getters and setters with no logic linking the
 * flags. A fresh instance has prologue, gender and playTTS on and every other flag off.
 */
public class UserSettings {
    private String uid;
    /**
     * translate, englishTranslate and reverseTranslate are independent; nothing here stops more
     * than one of them being true at once.
     */
    private boolean translate;
    private boolean englishTranslate;
    private boolean reverseTranslate;
    private boolean handsFree;
    private boolean prologue = true;
    private boolean gender = true;
    private boolean playTTS = true;
    /**
     * Set to false explicitly, which is the same as the boolean default; hands-free and agent also
     * start false.
     */
    private boolean pressToTalk = false;
    private boolean isUsPhone;

    public boolean isUsPhone() {
        return isUsPhone;
    }

    public void setUsPhone(boolean usPhone) {
        isUsPhone = usPhone;
    }

    /**
     * Declared among the methods but behaves like the other flags: false until setAgent is called.
     */
    private boolean agent;

    public boolean isAgent() {
        return agent;
    }

    public void setAgent(boolean agent) {
        this.agent = agent;
    }

    public boolean isPlayTTS() {
        return playTTS;
    }

    public boolean isPressToTalk() {
        return pressToTalk;
    }

    public void setPressToTalk(boolean pressToTalk) {
        this.pressToTalk = pressToTalk;
    }

    public boolean isGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public boolean isTranslate() {
        return translate;
    }

    public void setTranslate(boolean translate) {
        this.translate = translate;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isReverseTranslate() {
        return reverseTranslate;
    }

    public void setReverseTranslate(boolean reverseTranslate) {
        this.reverseTranslate = reverseTranslate;
    }

    public boolean isEnglishTranslate() {
        return englishTranslate;
    }

    public void setEnglishTranslate(boolean englishTranslate) {
        this.englishTranslate = englishTranslate;
    }

    public boolean isHandsFree() {
        return handsFree;
    }

    public void setHandsFree(boolean handsFree) {
        this.handsFree = handsFree;
    }

    public boolean isPrologue() {
        return prologue;
    }

    public void setPrologue(boolean prologue) {
        this.prologue = prologue;
    }

    public void setPlayTTS(boolean playTTS) {
        this.playTTS = playTTS;
    }
}
