package com.raltevo.translatordevice.home.translate.data;

/**
 * Holds an abilityId, a supplier, a metaData string and the language pair lanFrom/lanTo, all plain
 * strings that are null until set. metaData is kept as one raw string that this class never
 * parses. Getters return exactly what was last set.
 */
public class Provider {
    private String abilityId;
    private String supplier;
    private String metaData;
    private String lanFrom;
    private String lanTo;

    public String getAbilityId() {
        return abilityId;
    }

    public void setAbilityId(String abilityId) {
        this.abilityId = abilityId;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }

    public String getLanFrom() {
        return lanFrom;
    }

    public void setLanFrom(String lanFrom) {
        this.lanFrom = lanFrom;
    }

    public String getLanTo() {
        return lanTo;
    }

    public void setLanTo(String lanTo) {
        this.lanTo = lanTo;
    }
}
