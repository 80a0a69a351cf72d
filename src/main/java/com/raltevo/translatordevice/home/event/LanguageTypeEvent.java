/*
 * Carries a LanguageData in data and a second one in toData, along with a type string and an int
 * choice. Every field starts as null or 0 and changes only through its setter, so receivers must
 * handle any field the sender left unset.
 */
package com.raltevo.translatordevice.home.event;

import com.raltevo.translatordevice.data.LanguageData;

public class LanguageTypeEvent {
    private LanguageData data;
    private LanguageData toData;
    private String type;
    private int choice;

    public LanguageData getData() {
        return data;
    }

    public void setData(LanguageData data) {
        this.data = data;
    }

    public LanguageData getToData() {
        return toData;
    }

    public void setToData(LanguageData toData) {
        this.toData = toData;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getChoice() {
        return choice;
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }
}
