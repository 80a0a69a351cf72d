/*
 * Builds fixed payment defaults and a currency lookup table for the payment code. Two methods
 * return fresh CNY and USD Currency objects. getDefaultPayMethod picks Alipay with CNY or PayPal
 * with USD, depending on whether MultiLanguageUtil reports a Chinese locale. currencyMap fills one
 * shared static map on its first call, with either plain codes or display symbols depending on
 * Config.GOOGLE, and returns that same map to every caller.
 */
package com.raltevo.translatordevice.payment.util;

import android.content.Context;

import com.raltevo.translatordevice.R;
import com.raltevo.translatordevice.api.Config;
import com.raltevo.translatordevice.payment.data.Currency;
import com.raltevo.translatordevice.payment.data.PayMethod;
import com.raltevo.translatordevice.utils.MultiLanguageUtil;

import java.util.HashMap;
import java.util.Map;

public final class PayUtil {
  public static Currency getDefaultCurrency() {
    // A new object is built on each call, so a caller can change its fields without affecting what
    // later callers receive.
    Currency currency = new Currency();
    currency.rate = "100";
    currency.id = "1";
    currency.currencyName = "人民币";
    currency.currency = "CNY";
    return currency;
  }

  public static Currency getUsDCurrency() {
    Currency currency = new Currency();
    currency.rate = "100";
    currency.id = "2";
    currency.currencyName = "美元";
    currency.currency = "USD";
    return currency;
  }

  public static PayMethod getDefaultPayMethod(Context context) {
    PayMethod payMethod = new PayMethod(
            context.getString(R.string.支付宝), "ALIPAY_MOBILE",
            R.drawable.icon_alipay, "CNY");
    // For any non-Chinese locale, the Alipay/CNY choice is replaced by PayPal/USD. The first
    // object is still built in that case and then dropped.
    if (!MultiLanguageUtil.isCN()) {
      payMethod = new PayMethod(
              context.getString(R.string.PayPal), "PAYPAL_APP",
              R.drawable.icon_paypal, "USD");
    }
    return payMethod;
  }

  public static final String[] hasNoDecimals = new String[]{"HUF", "JPY", "TWD"};

  /**
   * Shared by all calls to currencyMap. Once filled, it is never cleared here.
   */
  private static final Map<String, String> map = new HashMap<>();

  /**
   * 获取货币对应的字符
   */
  public static Map<String, String> currencyMap() {
    // Both branches only fill an empty map, so the branch taken on the first call fixes the
    // contents for later calls. For example, with GOOGLE true, get("EUR") returns "EUR"; otherwise
    // it returns "€".
    if (Config.GOOGLE) {
      if (map.isEmpty()) {
        map.put("USD", "USD");
        map.put("AUD", "AUD");
        map.put("CAD", "CAD");
        map.put("CHF", "CHF");
        // CZK maps to its own code here, like every other entry.
        map.put("CZK", "CZK");
        map.put("DKK", "DKK");
        map.put("EUR", "EUR");
        map.put("GBP", "GBP");
        map.put("HKD", "HKD");
        map.put("HUF", "HUF");
        map.put("ILS", "ILS");
        map.put("JPY", "JPY");
        map.put("MXN", "MXN");
        map.put("NOK", "NOK");
        map.put("NZD", "NZD");
        map.put("PHP", "PHP");
        map.put("PLN", "PLN");
        map.put("RUB", "RUB");
        map.put("SEK", "SEK");
        map.put("SGD", "SGD");
        map.put("THB", "THB");
        map.put("TWD", "TWD");
        map.put("CNY", "CNY");
      }
    } else {
      if (map.isEmpty()) {
        // Several codes share one symbol ("$" for USD, AUD, CAD, HKD, MXN, NZD and SGD; "kr" for
        // DKK, NOK and SEK), so a symbol cannot be mapped back to one code.
        map.put("USD", "$");
        map.put("AUD", "$");
        map.put("CAD", "$");
        map.put("CHF", "CHF");
        map.put("CZK", "Kč");
        map.put("DKK", "kr");
        map.put("EUR", "€");
        map.put("GBP", "£");
        map.put("HKD", "$");
        map.put("HUF", "Ft");
        map.put("ILS", "₪");
        map.put("JPY", "¥");
        map.put("MXN", "$");
        map.put("NOK", "kr");
        map.put("NZD", "$");
        map.put("PHP", "₱");
        map.put("PLN", "zł");
        map.put("RUB", "RUB");
        map.put("SEK", "kr");
        map.put("SGD", "$");
        map.put("THB", "฿");
        map.put("TWD", "NT$");
        map.put("CNY", "¥");
      }
    }
    // Returns the live static map rather than a copy, so a put or remove by any caller changes
    // what every later caller sees.
    return map;
  }
}
