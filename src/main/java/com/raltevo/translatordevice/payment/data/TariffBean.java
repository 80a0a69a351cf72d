/*
 * A tariff's title with its price and usdPrice, all held as plain strings.
 */
package com.raltevo.translatordevice.payment.data;

public class TariffBean {
    public String title;
    public String price;
    public String usdPrice;
}
