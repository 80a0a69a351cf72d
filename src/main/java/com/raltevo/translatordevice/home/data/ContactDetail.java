/*
 * Plain holder for a name and a telPhone string, both null until set, with no logic.
 */
package com.raltevo.translatordevice.home.data;

public class ContactDetail {
    private String name;
    private String telPhone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }
}
