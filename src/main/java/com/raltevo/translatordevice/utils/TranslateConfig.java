/*
 * Holds string constants that callers compare against or send: translation modes, service and
 * provider names, speech recognition and synthesis kinds, local or remote location, and numeric
 * ability codes. There is no logic; the values are fixed and shared app-wide.
 */
package com.raltevo.translatordevice.utils;

public class TranslateConfig {
    public static final String TEXT="TEXT";//文本->文本
    public static final String MENU="MENU";//菜单->菜单
    /**
     * The constant name is mixed case but its value is upper case "PARTIAL".
     */
    public static final String Partial="PARTIAL";

    public static final String ASR_TEXT_TTS="ASRTEXTTTS";

    public static final String OCR="OCR";//图片
    public static final String STS="STS";
    public static final String YD="YD";

    public static final String ITour="ITour";
    public static final String BAIDU="Baidu";
    public static final String ALIYUN="Aliyun";
    public static final String GOOGLE="Google";
    public static final String MICROSOFT="Microsoft";
    public static final String AI="AI";
    public static final String Free="Free";

    public static final String ASR="ASR";
    public static final String ASR2="ASR2";

    public static final String TTS="TTS";
    public static final String STT="STT";
    /**
     * These two values are lower case, unlike most of the others.
     */
    public static final String LOCAL="local";
    public static final String REMOTE="remote";

    public static final String DICTIONARY="DICTIONARY";

    public static final String DouBao ="doubao";
    public static final String DouBao_A ="doubao_a";

    /**
     * Ability codes are numeric strings "1" to "6", not ints, so compare them with equals.
     */
    public static final String ABILITY_ASR="1";
    public static final String ABILITY_TTS="2";
    public static final String ABILITY_TEXT="3";
    public static final String ABILITY_STS="4";
    public static final String ABILITY_TEXT_PARTIAL="5";

    public static final String ABILITY_GPT="6";


}
