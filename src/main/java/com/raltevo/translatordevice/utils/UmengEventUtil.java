/*
 * Builds key/value maps describing VoIP calls, registration steps and live translation sessions,
 * using the device brand and, for calls, model, user id and last error. Empty inputs are replaced
 * by placeholder strings so that no value is blank. The class is a lazily created, double-checked
 * singleton with no other state.
 */
package com.raltevo.translatordevice.utils;

import android.os.Build;
import android.text.TextUtils;

import com.raltevo.translatordevice.mqtt.MQTTHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件参数的组装（仅构建参数表，未实际上报）
 */

public class UmengEventUtil {

    private volatile static UmengEventUtil mInstance;

    private UmengEventUtil() {

    }

    public static UmengEventUtil getInstance(){
        if (mInstance == null) {
            synchronized (UmengEventUtil.class){
                if (mInstance == null) {
                    mInstance = new UmengEventUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Empty languages and number become "unknow". The duration label is capped: 45 gives "45秒",
     * 999 gives "999秒", 1000 and above give "999秒以上".
     */
    public void pubVoipEvent(String lanFrom,String lanTo,String number,String prologue,long callLength) {
        Map<String, String> map = new HashMap<>();
        String lan1 = TextUtils.isEmpty(lanFrom) ? "unknow" : lanFrom;
        String lan2 = TextUtils.isEmpty(lanTo) ? "unknow" : lanTo;
        String number2 = TextUtils.isEmpty(number) ? "unknow" : number;
        String length = callLength>999 ? "999秒以上" : callLength+"秒";
        map.put("lanFrom",lan1);
        map.put("lanTo",lan2);
        map.put("number",number2);
        map.put("duration",length);
        // The uid comes from the static MQTTHelper.uid field, not from UserUtils as elsewhere in
        // the app.
        map.put("uid", MQTTHelper.uid);
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);

        // An empty error from UserCostUtil is recorded as "no error". An empty prologue is
        // recorded as a fixed placeholder phrase.
        String error = TextUtils.isEmpty(UserCostUtil.getInstance().getError()) ? "no error" : UserCostUtil.getInstance().getError();
        map.put("error", error);
        String pro = TextUtils.isEmpty(prologue) ? "没有使用开场白" : prologue;
        map.put("prologue", pro);


    }

    /**
     * The destination comes from the argument and the origin country from LocationUtils. Each
     * falls back to "unknow" when empty.
     */
    public void pubVoipEvent2(String country) {
        Map<String, String> map = new HashMap<>();
        String lan1 = TextUtils.isEmpty(country) ? "unknow" : country;
        String lan2 = TextUtils.isEmpty(LocationUtils.getInstance().getCountry()) ?
                "unknow" : LocationUtils.getInstance().getCountry();
        map.put("destination",lan1);
        map.put("fromCountry",lan2);

    }

    public void pubVoipEvent3(boolean isASR) {
        Map<String, String> map = new HashMap<>();
        // The flag is stored as the Chinese words for yes or no, not as "true" or "false".
        String asr = isASR ? "是" : "否";
        map.put("asr",asr);
        map.put("brand", Build.BRAND);
    }

    /**
     * This method and the ones after it up to pubRegisterEvent3 record only the device brand.
     */
    public void pubVoipEvent4() {
        Map<String, String> map = new HashMap<>();
        map.put("brand", Build.BRAND);
    }

    public void pubVoipEvent5() {

        Map<String, String> map = new HashMap<>();
        map.put("brand", Build.BRAND);

    }

    public void pubVoipEvent6() {
        Map<String, String> map = new HashMap<>();
        map.put("brand", Build.BRAND);
    }

    public void pubRegisterEvent1() {

        Map<String, String> map = new HashMap<>();
        map.put("brand", Build.BRAND);
    }

    public void pubRegisterEvent2() {

        Map<String, String> map = new HashMap<>();
        map.put("brand", Build.BRAND);
    }

    public void pubRegisterEvent3() {

        Map<String, String> map = new HashMap<>();
        map.put("brand", Build.BRAND);
    }

    public void pubLiveNormalEvent(String languageFrom,String languageTo) {
        Map<String, String> map = new HashMap<>();
        map.put("brand", Build.BRAND);
        // The languages are stored with no empty check, unlike pubVoipEvent, so null or empty
        // values go in as given.
        map.put("lanFrom", languageFrom);
        map.put("lanTo", languageTo);
    }
}
