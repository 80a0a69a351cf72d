/*
 * Plain holder for a contact's phone number, name and pinyin string, with getters and setters
 * only.
 */
package com.raltevo.translatordevice.home.data;

public class CallContact {
    private String telPhone;
    private String name;
    private String pinyin;

    /**
     * Leaves all three fields null; the three-argument constructor sets them in one step.
     */
    public CallContact() {
    }

    public CallContact(String telPhone, String name, String pinyin) {
        this.telPhone = telPhone;
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
