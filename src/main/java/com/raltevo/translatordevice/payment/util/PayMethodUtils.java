/*
 * Builds lists of payment options, each a PayMethod with a display name, a channel code, an icon
 * and a currency tag. A lazily created singleton reached through getInstance holds no state, so
 * each call builds a fresh list that the caller may change. getPayMethods chooses by build flags,
 * getPayPal returns only PayPal, and getCurrentPayMethods returns Alipay, WeChat Pay and PayPal
 * whatever the configuration.
 */
package com.raltevo.translatordevice.payment.util;

import android.content.Context;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.payment.data.PayMethod;
import com.raltevo.translatordevice.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class PayMethodUtils {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile  PayMethodUtils mInstance ;
    /**
     * Currency tags for each PayMethod: CNY goes with Alipay and WeChat Pay, USD with PayPal and
     * Google Pay.
     */
    public final static String CNY = "";
    public final static String USD = "";

    private PayMethodUtils(){}

    public static PayMethodUtils getInstance(){

        if (mInstance == null){
            synchronized (PayMethodUtils.class){
                if( mInstance == null) {
                    mInstance= new PayMethodUtils();
                }
            }
        }

        return mInstance ;
    }

    public List<PayMethod> getCurrentPayMethods(Context context){
        List<PayMethod> list = new ArrayList<>();
        list.add(new PayMethod(context.getString(R.string.支付宝), "ALIPAY_MOBILE", R.drawable.icon_alipay,CNY));
        list.add(new PayMethod(context.getString(R.string.微信支付), "WX_APP_3", R.drawable.icon_wechat,CNY));
        list.add(new PayMethod(context.getString(R.string.PayPal),"PAYPAL_APP", R.drawable.icon_paypal,USD));
        return list;
    }

    public List<PayMethod> getPayMethods(Context context){
        List<PayMethod> list = new ArrayList<>();
        // Config.GOOGLE is checked before the OPPO channel flag, and a Google build offers only
        // Google Pay in USD.
        if (Config.GOOGLE){
            list.add(new PayMethod(context.getString(R.string.google_pay), "GOOGLE_PAY",R.drawable.icon_google_mark,USD));
        }else if (Config.isOppoChannel){
            list.add(new PayMethod(context.getString(R.string.支付宝), "ALIPAY_OPPO", R.drawable.icon_alipay,CNY));
            list.add(new PayMethod(context.getString(R.string.微信支付), "WX_OPPO", R.drawable.icon_wechat,CNY));
        }else {

            // Calls equals on AppUtil.languageType, so that field must be non-null when this runs.
            if (AppUtil.languageType.equals("")) {

                list.add(new PayMethod(context.getString(R.string.支付宝), "ALIPAY_MOBILE", R.drawable.icon_alipay, CNY));
                list.add(new PayMethod(context.getString(R.string.微信支付), "WX_APP_3", R.drawable.icon_wechat, CNY));

            }else{
                list.add(new PayMethod(context.getString(R.string.支付宝), "ALIPAY_MOBILE", R.drawable.icon_alipay, CNY));
                list.add(new PayMethod(context.getString(R.string.微信支付), "WX_APP_3", R.drawable.icon_wechat,CNY));
            }
        }
        return list;
    }

    public List<PayMethod> getPayPal(Context context){

        List<PayMethod> list = new ArrayList<>();

        // This also calls equals on AppUtil.languageType, so it needs a non-null value.
        if (AppUtil.languageType.equals("")){
            list.add(new PayMethod(context.getString(R.string.PayPal),"PAYPAL_APP", R.drawable.icon_paypal,USD));
        }else{
            list.add(new PayMethod(context.getString(R.string.PayPal),"PAYPAL_APP", R.drawable.icon_paypal,USD));
        }
        return list;
    }
}
