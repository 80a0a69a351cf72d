/*
 * Keeps the app's display language. A tag saved under SAVE_LANGUAGE, or "auto"/empty to follow the
 * system, is turned into a Locale and applied to resources or to a new Context. init must run once
 * with a Context before any instance method or attachBaseContext is used, otherwise getInstance
 * throws IllegalStateException. updateLanguage stores a new tag, which later calls to
 * getLanguageLocale and setConfiguration pick up, and announces the change through EventBus. The
 * system locale is read once and cached in sysLocale.
 */
package com.raltevo.translatordevice.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MultiLanguageUtil {
    private static final String TAG = "MultiLanguageUtil";
    public static final String SAVE_LANGUAGE = "save_language_new";
    private final Context mContext;
    private static MultiLanguageUtil instance;
    /**
     * Set by the first getSysLocale call and not refreshed by this class, so later system language
     * changes are not seen through it.
     */
    public static Locale sysLocale;

    public static boolean isCN() {
        // True only when AppUtil.languageType is exactly "zh-CN"; a null value gives false.
        return "zh-CN".equals(AppUtil.languageType);
    }

    public static void init(Context context) {
        // Double-checked locking: only the first call's Context is kept, and later calls with
        // another Context are ignored.
        if (instance == null) {
            synchronized (MultiLanguageUtil.class) {
                if (instance == null) {
                    instance = new MultiLanguageUtil(context);
                }
            }
        }
    }

    public static MultiLanguageUtil getInstance() {
        if (instance == null) {
            throw new IllegalStateException("You must be init MultiLanguageUtil first");
        }
        return instance;
    }

    private MultiLanguageUtil(Context context) {
        this.mContext = context;
    }

    /**
     * 更新区域语言 Configuration
     */
    public void setConfiguration() {
        Locale targetLocale = getLanguageLocale();
        Configuration configuration = this.mContext.getResources().getConfiguration();
        // The target locale is set both as the primary locale and as a one-item locale list before
        // the resources are updated with it.
        configuration.setLocale(targetLocale);
        configuration.setLocales(new LocaleList(targetLocale));
        Resources resources = this.mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Log.d(TAG, "setConfiguration: " + targetLocale.toLanguageTag());
        resources.updateConfiguration(configuration, dm);

    }


    ///////////////////////////////// 语言选择 //////////////////////////////////////////////////////

    /**
     * 获取当前生效的locale
     *
     * @return Locale
     */
    public Locale getLanguageLocale() {
        String lang = CommSharedUtil.getInstance(this.mContext).getString(SAVE_LANGUAGE);
        Locale targetLocal;
        // An empty value or "auto" means follow the system, using the cached getSysLocale value.
        if (TextUtils.isEmpty(lang) || "auto".equals(lang)) {
            return getSysLocale();
        }
        // Stored tags must be language-country pairs: "de-DE" becomes Locale("de", "DE"). A tag
        // without a hyphen leaves split with one element, so split[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] split = lang.split("-");
        targetLocal = new Locale(split[0], split[1]);
        return targetLocal;
    }

    public String getUILanguage() {

        // A saved tag other than "auto" is returned unchanged. Only the follow-system case is
        // normalised to one of the supported tags.
        String language = CommSharedUtil.getInstance(this.mContext).getString(SAVE_LANGUAGE);
        Log.d("当前语言", "getUILanguage1: " + language);
        // language empty:folow sys
        if (TextUtils.isEmpty(language) || "auto".equals(language)) {
            Locale sysLocal = getSysLocale();
            language = sysLocal.toLanguageTag();
            Log.d("当前语言", "getUILanguage2: " + language);
            // when sys language is cn
            if (language.startsWith("zh-Hans") || language.equals("zh-CN")) {//中文简体
                language = "zh-CN";
            } else if (language.startsWith("zh-Hant") || language.equals("zh-TW") || language.equals("zh-HK") || language.equals("zh-MO")) {//中文繁体
                language = "zh-TW";
            } else {
                // The remaining checks match by prefix of the full tag, in order, and the first
                // hit wins: "en-GB" gives "en-US" and "pt-BR" gives "pt-PT".
                if (language.startsWith("en")) {//英语美国
                    language = "en-US";
                } else if (language.startsWith("ar")) {//阿拉伯语 埃及
                    language = "ar-EG";
                } else if (language.startsWith("ca")) {//加泰罗尼亚语 西班牙
                    language = "ca-ES";
                } else if (language.startsWith("da")) {//丹麦语 丹麦
                    language = "da-DK";
                } else if (language.startsWith("de")) {//德语 德国
                    language = "de-DE";
                } else if (language.startsWith("es")) {// 西班牙语西班牙语
                    language = "es-ES";
                } else if (language.startsWith("fi") && !language.startsWith("fil")) {//芬兰语 芬兰
                    language = "fi-FI";
                } else if (language.startsWith("fr")) {//法语法国
                    language = "fr-FR";
                } else if (language.startsWith("it")) {//意大利语
                    language = "it-IT";
                } else if (language.startsWith("ja")) {//日语日本
                    language = "ja-JP";
                } else if (language.startsWith("ko")) {//韩语韩国
                    language = "ko-KR";
                } else if (language.startsWith("nb")) {//挪威 挪威语
                    language = "nb-NO";
                } else if (language.startsWith("pt")) {//葡萄牙 葡萄牙
                    language = "pt-PT";
                } else if (language.startsWith("ru")) {//俄语俄罗斯
                    language = "ru-RU";
                } else if (language.startsWith("sv")) {// 瑞典语 瑞典
                    language = "sv-SE";
                } else if (language.startsWith("th")) {//泰语 泰国
                    language = "th-TH";
                } else if (language.startsWith("ro")) {//罗马尼亚 罗马尼亚语
                    language = "ro-RO";
                } else if (language.startsWith("ta")) {//泰米尔语 印度
                    language = "ta-IN";
                } else if (language.startsWith("te")) {//泰卢固语 印度
                    language = "te-IN";
                } else if (language.startsWith("tr")) { //土耳其语
                    language = "tr-TR";
                } else if (language.startsWith("gu")) { //古吉拉特语 印度
                    language = "gu-IN";
                } else if (language.startsWith("ro")) { //罗马尼亚 罗马尼亚
                    language = "ro-RO";
                } else if (language.startsWith("zu")) { //祖鲁语 南非
                    language = "zu-ZA";
                } else if (language.startsWith("jv")) { // 爪哇拉丁 印度尼西亚
                    language = "jv-ID";
                } else if (language.startsWith("km")) {//高棉语 高棉
                    language = "km-KH";
                } else if (language.startsWith("sl")) { //斯洛文尼亚拉丁 斯洛文尼亚
                    language = "sl-SI";
                } else if (language.startsWith("sw")) { //斯瓦西里拉丁 肯尼亚
                    language = "sw-KE";
                } else if (language.startsWith("ur")) { // 乌尔都语 巴基斯坦
                    language = "ur-PK";
                } else if (language.startsWith("uk")) { // 乌克兰 乌克兰
                    language = "uk-UA";
                } else if (language.startsWith("fa")) { // 波斯语 伊朗
                    language = "fa-IR";
                } else if (language.startsWith("vi")) { // 越南语 越南
                    language = "vi-VN";
                } else if (language.startsWith("nl")) { // 荷兰语 荷兰
                    language = "nl-NL";
                } else if (language.startsWith("hy")) { // 亚美尼亚 亚美尼亚
                    language = "hy-AM";
                } else if (language.startsWith("af")) { // 南非荷兰语 南非
                    language = "af-ZA";
                } else if (language.startsWith("am")) { // 阿姆哈拉 埃塞俄比亚
                    language = "am-ET";
                } else if (language.startsWith("az")) { // 阿塞拜疆 阿塞拜疆
                    language = "az-AZ";
                } else if (language.startsWith("ms")) { // 马来文 马来西亚
                    language = "ms-MY";
                } else if (language.startsWith("cs")) { // 捷克 捷克
                    language = "cs-CZ";
                } else if (language.startsWith("in") || language.startsWith("id")) { // 印度尼西亚 印度尼西亚
                    language = "id-ID";
                } else if (language.startsWith("bn")) { // 孟加拉 孟加拉国
                    language = "bn-BD";
                } else if (language.startsWith("pl")) { // 波兰 波兰
                    language = "pl-PL";
                } else if (language.startsWith("el")) { // 希腊 希腊
                    language = "el-GR";
                } else if (language.startsWith("bg")) { // 保加利亚 保加利亚
                    language = "bg-BG";
                } else if (language.startsWith("fil")) { // 菲律宾 菲律宾
                    language = "fil-PH";
                } else if (language.startsWith("hu")) { // 匈牙利 匈牙利
                    language = "hu-HU";
                } else if (language.startsWith("hr")) { // 克罗地亚 克罗地亚
                    language = "hr-HR";
                } else if (language.startsWith("hi")) { // 印地 印度
                    language = "hi-IN";
                } else if (language.startsWith("iw") || language.startsWith("he")) { // 希伯来 以色列
                    language = "he-IL";
                } else if (language.startsWith("ka")) { // 格鲁吉亚 格鲁吉亚
                    language = "ka-GE";
                } else if (language.startsWith("sr")) { // 塞尔维亚 塞尔维亚
                    language = "sr-RS";
                } else {
                    // Any language not listed falls back to "en-US".
                    language = "en-US";
                }
            }
        }
        Log.d("当前语言", "getUILanguage convert : " + language);
        return language;
    }

    /**
     * 获取系统语言（系统默认显示语言）
     *
     * @return Locale
     */
    public static Locale getSysLocale() {
        // The first result is cached, so this returns the system's top locale as it was at the
        // first call.
        if (sysLocale != null) {
            return sysLocale;
        }
        sysLocale = LocaleList.getDefault().get(0);
        return sysLocale;

    }

    public static String getSysLocaleLang() {
        // Reads the current system locale each time, without caching, e.g. "en-US". A locale with
        // no country gives a trailing hyphen, such as "en-".
        Locale locale = LocaleList.getDefault().get(0);
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * 更新语言区域信息
     *
     * @param language String
     */
    public void updateLanguage(String language) {
        Log.d("当前语言 updateLanguage-->", language);

        // The tag is saved before the event is posted, so anything that reacts to the event by
        // reading SAVE_LANGUAGE sees the new value.
        CommSharedUtil.getInstance(this.mContext).putString(SAVE_LANGUAGE, language);
        EventBus.getDefault().post(new OnChangeLanguageEvent(language));
        CountryDaoUtil.getInstance().checkCountryList(language);
        InterpreterUtil.getInstance().clearMap();
    }

    /**
     * 文字适配  7.0以上
     */
    public static Context attachBaseContext(Context context) {
        Log.d(TAG, "------------>7.0--");
        // Returns a new Context whose configuration uses the saved locale. It goes through
        // getInstance, so init must have run first or this throws IllegalStateException.
        return MultiLanguageUtil.createConfigurationResources(context);
    }

    // 根据用户设置的语言创建一个Context，并attachBaseContext
    private static Context createConfigurationResources(Context context) {

        // The Configuration from the passed context's resources is given the saved locale.
        // createConfigurationContext then builds a separate Context from it instead of updating
        // the existing resources.
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale targetLocal = MultiLanguageUtil.getInstance().getLanguageLocale();
        Log.d(TAG, "-----其他" + targetLocal);
        configuration.setLocale(targetLocal);
        configuration.setLocales(new LocaleList(targetLocal));
        return context.createConfigurationContext(configuration);
    }

}
