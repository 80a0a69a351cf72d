/*
 * A getter and setter bean for one charge record: goods id and name, subject, amount, currency,
 * point, status and creation time. Every field is a String that starts null, so any numeric or
 * date parsing, and any null check, is up to the caller.
 */
package com.raltevo.translatordevice.payment.data;

public class ChargeDetail {
    private String goodsId;
    private String goodsName;
    private String subject;
    /**
     * The amount is kept apart from currency, so showing a price needs both fields.
     */
    private String amount;
    private String currency;
    /**
     * point is text like the others, not a number.
     */
    private String point;
    private String status;
    private String createTime;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
