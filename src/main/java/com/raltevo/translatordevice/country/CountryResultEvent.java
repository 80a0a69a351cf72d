package com.raltevo.translatordevice.country;

public class CountryResultEvent {
    public String countryName;
    public String countryNumber;
    public String countryIso;

    public CountryResultEvent(String countryName, String countryNumber) {
        this.countryName = countryName;
        this.countryNumber = countryNumber;
    }
}
