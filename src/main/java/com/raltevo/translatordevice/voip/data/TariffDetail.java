/*
 * Carries a set of tariff prices as plain strings, with each price paired with a field named for
 * USD, and exposes getter and setter pairs with no logic between them.
 */
package com.raltevo.translatordevice.voip.data;

public class TariffDetail {

        /**
         * Prices are kept as strings exactly as assigned. Nothing here parses, rounds or checks
         * them, so a null, empty or non-numeric value passes through unchanged, and any arithmetic
         * or formatting belongs to the caller.
         */
        private String serviceCalledPrice;

        /**
         * Each USD-named field sits beside a field of the same name without the suffix. The two
         * are separate values, and neither is computed from the other.
         */
        private String serviceCalledPriceUSD;

        private String servicePrice;

        private String oneWayPrice;

        private String oneWayCalledPrice;

        private String oneWayCalledPriceUSD;

        private String noTranslatedPrice;

        private String deafMutePrice;

        private String servicePriceUSD;

        private String oneWayPriceUSD;

        private String noTranslatedPriceUSD;

        private String deafMutePriceUSD;

    /**
     * Each accessor only reads or writes one field. A value set here is not cross-checked against
     * its paired field, so the two can disagree.
     */
    public String getServiceCalledPriceUSD() {
        return serviceCalledPriceUSD;
    }

    public void setServiceCalledPriceUSD(String serviceCalledPriceUSD) {
        this.serviceCalledPriceUSD = serviceCalledPriceUSD;
    }

    public String getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
    }

    public String getOneWayPrice() {
        return oneWayPrice;
    }

    public void setOneWayPrice(String oneWayPrice) {
        this.oneWayPrice = oneWayPrice;
    }

    public String getNoTranslatedPrice() {
        return noTranslatedPrice;
    }

    public void setNoTranslatedPrice(String noTranslatedPrice) {
        this.noTranslatedPrice = noTranslatedPrice;
    }

    public String getDeafMutePrice() {
        return deafMutePrice;
    }

    public void setDeafMutePrice(String deafMutePrice) {
        this.deafMutePrice = deafMutePrice;
    }

    public String getServicePriceUSD() {
        return servicePriceUSD;
    }

    public void setServicePriceUSD(String servicePriceUSD) {
        this.servicePriceUSD = servicePriceUSD;
    }

    public String getOneWayPriceUSD() {
        return oneWayPriceUSD;
    }

    public void setOneWayPriceUSD(String oneWayPriceUSD) {
        this.oneWayPriceUSD = oneWayPriceUSD;
    }

    public String getNoTranslatedPriceUSD() {
        return noTranslatedPriceUSD;
    }

    public void setNoTranslatedPriceUSD(String noTranslatedPriceUSD) {
        this.noTranslatedPriceUSD = noTranslatedPriceUSD;
    }

    public String getDeafMutePriceUSD() {
        return deafMutePriceUSD;
    }

    public void setDeafMutePriceUSD(String deafMutePriceUSD) {
        this.deafMutePriceUSD = deafMutePriceUSD;
    }
}
