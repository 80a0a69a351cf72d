package com.raltevo.translatordevice.data;

public class LocationInfo {
    private double latitude;
    private double longitude;
    private String country;
    private String countryFullPinyin;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryFullPinyin() {
        return countryFullPinyin;
    }

    public void setCountryFullPinyin(String countryFullPinyin) {
        this.countryFullPinyin = countryFullPinyin;
    }
}
