/*
 * Price, time, balance and payer uid, all kept as strings.
 */
package com.raltevo.translatordevice.home.data;

public class InterpreterPrice {

    public String price;

    public String time;
    /**
     * 登录者账号可用余额
     * */
    public String balance;
    /**
     * 需付款人的uid
     * */
    public String uid;
}
