package com.raltevo.translatordevice.country;

import android.os.Parcel;
import android.os.Parcelable;

public class VoIPCountry implements Parcelable {
    private String countryName;
    private String countryCode;
    private String countryIso;

    public VoIPCountry() {
    }

    protected VoIPCountry(Parcel in) {
        countryName = in.readString();
        countryCode = in.readString();
        countryIso = in.readString();
    }

    public static final Creator<VoIPCountry> CREATOR = new Creator<VoIPCountry>() {
        @Override
        public VoIPCountry createFromParcel(Parcel in) {
            return new VoIPCountry(in);
        }

        @Override
        public VoIPCountry[] newArray(int size) {
            return new VoIPCountry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryName);
        dest.writeString(countryCode);
        dest.writeString(countryIso);
    }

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
}
