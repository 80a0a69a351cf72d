package com.raltevo.translatordevice.country;

public class CountrySortModel {
    public String countryName;
    public String countryNumber;
    public String countrySortKey;
    public String countryIso;
    public String sortLetters;

    public CountrySortModel(String countryName, String countryNumber, String countrySortKey) {
        this.countryName = countryName;
        this.countryNumber = countryNumber;
        this.countrySortKey = countrySortKey;
    }
}
