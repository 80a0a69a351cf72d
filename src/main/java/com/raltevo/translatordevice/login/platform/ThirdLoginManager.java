/*
 * Registry of one shared login instance per platform, built when the class loads. getPlatform
 * returns that same instance on every call, and null for QQ and OTHER.
 */
package com.raltevo.translatordevice.login.platform;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ThirdLoginManager {
    public static ThirdLogin getPlatform(LoginPlatform p) {
        Log.d("facebook--->", "" + p);
        return mLoginPlatforms.get(p);
    }

    private static final Map<LoginPlatform, ThirdLogin> mLoginPlatforms = new HashMap<LoginPlatform, ThirdLogin>() {
        {
            put(LoginPlatform.FACEBOOK,new Facebook());
            put(LoginPlatform.GOOGLE,new Google());
            put(LoginPlatform.WECHAT,new Wechat());
        }
    };
}
