/*
 * Holds one currency entry (id, code, display name and rate, all kept as strings) and moves it
 * between Android components as a Parcelable. CREATOR rebuilds instances through the Parcel
 * constructor, hasNoDecimals checks the code against PayUtil's list, and toString gives the label
 * shown for the entry.
 */
package com.raltevo.translatordevice.payment.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltevo.translatordevice.payment.util.PayUtil;

import java.util.Arrays;

public class Currency implements Parcelable {
    public String id;
    public String currency;
    public String currencyName;
    public String rate;

    public Currency() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every value into the wrong field.
     */
    protected Currency(Parcel in) {
        id = in.readString();
        currency = in.readString();
        currencyName = in.readString();
        rate = in.readString();
    }

    public static final Creator<Currency> CREATOR = new Creator<Currency>() {
        @Override
        public Currency createFromParcel(Parcel in) {
            return new Currency(in);
        }

        @Override
        public Currency[] newArray(int size) {
            return new Currency[size];
        }
    };

    /**
     * True for the codes PayUtil lists as having no decimal places.
     */
    public boolean hasNoDecimals() {
        return currency != null && Arrays.asList(PayUtil.hasNoDecimals).contains(currency);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(currency);
        dest.writeString(currencyName);
        dest.writeString(rate);
    }

    @Override
    public String toString() {
        // A null name falls back to the code, and when both are null String.valueOf yields the
        // text "null".
        return currencyName == null ? String.valueOf(currency) : currencyName;
    }
}
