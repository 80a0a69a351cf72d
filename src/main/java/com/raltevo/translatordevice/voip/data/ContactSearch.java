/*
 * Mutable holder for a contact as it shows in a search: name, number, country, remark, two
 * language codes and an integer type, all stored as given with no checks.
 */
package com.raltevo.translatordevice.voip.data;

public class ContactSearch {
    private String contactName;
    private String number;
    private String country;
    private String remark;
    /**
     * lanFromCode and lanToCode are independent strings; nothing here ties them together or checks
     * either against a known set.
     */
    private String lanFromCode;
    private String lanToCode;
    /**
     * type is a primitive int, so an object that was never set reads 0 and not null, and that
     * cannot be told apart from an explicit 0.
     */
    private int type;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLanFromCode() {
        return lanFromCode;
    }

    public void setLanFromCode(String lanFromCode) {
        this.lanFromCode = lanFromCode;
    }

    public String getLanToCode() {
        return lanToCode;
    }

    public void setLanToCode(String lanToCode) {
        this.lanToCode = lanToCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
