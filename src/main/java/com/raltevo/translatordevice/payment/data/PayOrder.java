/*
 * Starts payment of a server-created order in an outside payment app. getInstance lazily creates
 * the one shared instance, and wxPay turns the server's JSON order into a WeChat PayReq and sends
 * it through the API object kept on ITourBudsApplication.
 */
package com.raltevo.translatordevice.payment.data;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Hands a server-created order to the payment app. Whether it was paid is always asked of the
 * server afterwards.
 */
public class PayOrder {
    /**
     * volatile makes the instance written under the lock visible to threads that read it in
     * getInstance without locking.
     */
    private static volatile PayOrder instance;

    public static PayOrder getInstance() {
        // The unlocked check skips locking once the instance exists; the second check inside the
        // lock stops two racing first callers from each creating one.
        if (instance == null) {
            synchronized (PayOrder.class) {
                if (instance == null) {
                    instance = new PayOrder();
                }
            }
        }
        return instance;
    }

    /**
     * Opens WeChat with the order in payParams (the server's JSON: appid, partnerid, prepayid,
     * package, noncestr, timestamp, sign). True when the request was handed to WeChat.
     */
    public boolean wxPay(String payParams) {
        if (ITourBudsApplication.api == null || payParams == null) {
            return false;
        }
        // Unparseable JSON or a failure while sending is caught and reported as false, so callers
        // only have the boolean to handle; a missing key just leaves that request field null.
        try {
            JSONObject json = JSONObject.parseObject(payParams);
            PayReq req = new PayReq();
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
            return ITourBudsApplication.api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The Alipay SDK is not part of this build, so no Alipay payment can be made; the user is
     * told and the order stays unpaid.
     */
    public void aliPay(String payParams, Activity activity) {
        Toast.makeText(activity, "Alipay is not available in this build", Toast.LENGTH_LONG).show();
    }
}
