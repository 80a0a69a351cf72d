/*
 * A bean for one usage record. serviceId and type are ints that default to 0, so a missing value
 * cannot be told apart from a real 0. amount, characterCount, time and createTime are strings that
 * default to null, so readers parse and null-check them themselves.
 */
package com.raltevo.translatordevice.payment.data;

public class ConsumptionData {
    private int serviceId;
    private int type;
    private String amount;
    private String characterCount;
    private String time;
    private String createTime;

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCharacterCount() {
        return characterCount;
    }

    public void setCharacterCount(String characterCount) {
        this.characterCount = characterCount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
