package com.raltevo.translatordevice.data;

import java.io.Serializable;

public class Country implements Serializable {
    private static final long serialVersionUID = 1L;
    private String countryName;
    private String countryCode;
    private String countryIso;
    private String uiLang;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public String getUiLang() {
        return uiLang;
    }

    public void setUiLang(String uiLang) {
        this.uiLang = uiLang;
    }
}
