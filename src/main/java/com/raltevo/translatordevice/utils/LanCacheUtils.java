/*
 * Supplies language choices for each translation service: stored defaults, per-user cached
 * selections, and built-in fallbacks. Defaults are read from storage under the tag LAN_DEFAULT_1
 * when the singleton is created and read again whenever the cached list is null. Each lookup scans
 * that list for the service, a direction of "from" or "to", and the app's current language type.
 * If nothing matches, it returns a new fixed entry: en-US for the source side or zh-CN for the
 * target side. Per-user entries are stored under tags prefixed with the user id.
 * checkInterNational matches a pair against a supported list and writes any matches back through
 * that per-user cache.
 */
package com.raltevo.translatordevice.utils;

import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.base.LxService;
import com.raltevo.translatordevice.data.LanguageData;

import java.util.List;

public class LanCacheUtils {

    public static final String VoIP_ENGLISH = "VoIP_ENGLISH";

    /**
     * Double-checked lazy singleton; volatile makes the constructed instance visible across
     * threads.
     */
    private static volatile LanCacheUtils mInstance = null;

    private LanCacheUtils() {
    }

    /**
     * Read from storage when the singleton is first built; the null checks in the lookups cover a
     * missing stored list.
     */
    private List<LanguageData> defaultLanguageList = new StorageUtils<>(LanguageData.class, ITourBudsApplication.getInstance()).getItemsByTag("LAN_DEFAULT_1");

    /**
     * Replaces the cached defaults. Passing null makes the next lookup read storage again.
     */
    public void setDefaultLanguageList(List<LanguageData> defaultLanguageList) {
        this.defaultLanguageList = defaultLanguageList;
    }

    public static LanCacheUtils getInstance() {
        if (mInstance == null) {
            synchronized (LanCacheUtils.class) {
                if (mInstance == null) {
                    mInstance = new LanCacheUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Key is the user id followed by the tag, e.g. uid "u1" and tag "XFROM" give "u1XFROM", so
     * each user's entries stay apart.
     */
    public LanguageData getItemByTag(String name) {
        StorageUtils<LanguageData> storageUtils = new StorageUtils<>(LanguageData.class, ITourBudsApplication.getInstance());
        String user = UserUtils.getUid();
        name = user + name;
        return storageUtils.getItemByTag(name);
    }

    /**
     * Uses the same user-prefixed key as getItemByTag, so a later read by the same user and tag
     * returns this entry.
     */
    public void saveItemByTag(LanguageData languageData, String name) {
        StorageUtils<LanguageData> storageUtils = new StorageUtils<>(LanguageData.class, ITourBudsApplication.getInstance());
        String user = UserUtils.getUid();
        name = user + name;
        storageUtils.saveByTag(languageData, name);
    }


    /**
     * Returns the first stored entry matching the service, direction "from" and
     * AppUtil.languageType. Otherwise it falls back to a new en-US entry.
     */
    public LanguageData getDefaultLanguageFrom(String lxService) {
        if (defaultLanguageList == null)
            defaultLanguageList = new StorageUtils<>(LanguageData.class, ITourBudsApplication.getInstance())
                    .getItemsByTag("LAN_DEFAULT_1");
        for (LanguageData languageData : defaultLanguageList) {
            if (languageData.getLxService().equals(lxService)) {
                if (languageData.getDirection().equals("from")) {
                    if (languageData.getLanguageType().equals(AppUtil.languageType)) {
                        return languageData;
                    }
                }
            }
        }
        // The fallback is built fresh on each call and its language type is fixed at "zh-CN",
        // whatever AppUtil.languageType currently is.
        LanguageData languageData = new LanguageData();
        languageData.setLxService(lxService);
        languageData.setDirection("from");
        languageData.setCode("en-US");
        languageData.setSpeechCode("en-US");
        languageData.setTextCode("en");
        languageData.setName("英语");
        languageData.setPinyin("y");
        languageData.setLanguageType("zh-CN");
        return languageData;
    }

    // 默认语言的名称使用参数里的
    public LanguageData getDefaultLanguageFrom(String lxService, String lanName) {
        // Same lookup as the single-argument version. Only the fallback's display name comes from
        // lanName.
        if (defaultLanguageList == null)
            defaultLanguageList = new StorageUtils<>(LanguageData.class, ITourBudsApplication.getInstance())
                    .getItemsByTag("LAN_DEFAULT_1");
        for (LanguageData languageData : defaultLanguageList) {
            if (languageData.getLxService().equals(lxService)) {
                if (languageData.getDirection().equals("from")) {
                    if (languageData.getLanguageType().equals(AppUtil.languageType)) {
                        return languageData;
                    }
                }
            }
        }
        LanguageData languageData = new LanguageData();
        languageData.setLxService(lxService);
        languageData.setDirection("from");
        languageData.setCode("en-US");
        languageData.setSpeechCode("en-US");
        languageData.setTextCode("en");
        languageData.setName(lanName);
        languageData.setPinyin("y");
        languageData.setLanguageType("zh-CN");
        return languageData;
    }

    /**
     * Same lookup as getDefaultLanguageFrom, but its fallback leaves the speech code unset.
     */
    public LanguageData getDefaultLanguageFrom2(String lxService) {
        if (defaultLanguageList == null)
            defaultLanguageList = new StorageUtils<>(LanguageData.class, ITourBudsApplication.getInstance())
                    .getItemsByTag("LAN_DEFAULT_1");
        for (LanguageData languageData : defaultLanguageList) {
            if (languageData.getLxService().equals(lxService)) {
                if (languageData.getDirection().equals("from")) {
                    if (languageData.getLanguageType().equals(AppUtil.languageType)) {
                        return languageData;
                    }
                }
            }
        }
        LanguageData languageData = new LanguageData();
        languageData.setLxService(lxService);
        languageData.setDirection("from");
        languageData.setCode("en-US");
        languageData.setTextCode("en");
        languageData.setName("英语");
        languageData.setPinyin("y");
        languageData.setLanguageType("zh-CN");
        return languageData;
    }

    /**
     * Mirrors the "from" lookup for direction "to", with a zh-CN fallback.
     */
    public LanguageData getDefaultLanguageTo(String lxService) {
        if (defaultLanguageList == null)
            defaultLanguageList = new StorageUtils<>(LanguageData.class, ITourBudsApplication.getInstance())
                    .getItemsByTag("LAN_DEFAULT_1");
        for (LanguageData languageData : defaultLanguageList) {
            if (languageData.getLxService().equals(lxService)) {
                if (languageData.getDirection().equals("to")) {
                    if (languageData.getLanguageType().equals(AppUtil.languageType)) {
                        return languageData;
                    }
                }
            }
        }

        // Built fresh on each call; the text code is zh-Hans while the code and speech code are
        // zh-CN.
        LanguageData languageData = new LanguageData();
        languageData.setLxService(lxService);
        languageData.setDirection("to");
        languageData.setCode("zh-CN");
        languageData.setSpeechCode("zh-CN");
        languageData.setTextCode("zh-Hans");
        languageData.setName("中文");
        languageData.setPinyin("z");
        languageData.setLanguageType("zh-CN");
        return languageData;
    }

    /**
     * Same as the single-argument "to" lookup except that the fallback uses lanName as its name.
     */
    public LanguageData getDefaultLanguageTo(String lxService, String lanName) {
        if (defaultLanguageList == null)
            defaultLanguageList = new StorageUtils<>(LanguageData.class, ITourBudsApplication.getInstance())
                    .getItemsByTag("LAN_DEFAULT_1");
        for (LanguageData languageData : defaultLanguageList) {
            if (languageData.getLxService().equals(lxService)) {
                if (languageData.getDirection().equals("to")) {
                    if (languageData.getLanguageType().equals(AppUtil.languageType)) {
                        return languageData;
                    }
                }
            }
        }

        LanguageData languageData = new LanguageData();
        languageData.setLxService(lxService);
        languageData.setDirection("to");
        languageData.setCode("zh-CN");
        languageData.setSpeechCode("zh-CN");
        languageData.setTextCode("zh-Hans");
        languageData.setName(lanName);
        languageData.setPinyin("z");
        languageData.setLanguageType("zh-CN");
        return languageData;
    }


    /**
     * Skips the stored defaults and always builds a HEADSET_ASR entry with TTS on and the current
     * AppUtil.languageType; no speech code is set.
     */
    public LanguageData getDefaultAutoDialogueFrom(String lanName) {
        LanguageData languageData = new LanguageData();
        languageData.setCode("en-US");
        languageData.setLxService("HEADSET_ASR");
        languageData.setDirection("from");
        languageData.setTextCode("en");
        languageData.setName(lanName);
        languageData.setPinyin("y");
        languageData.setTts("true");
        languageData.setLanguageType(AppUtil.languageType);
        return languageData;
    }

    /**
     * Target-side counterpart of getDefaultAutoDialogueFrom; this one does set a speech code.
     */
    public LanguageData getDefaultAutoDialogueTo(String lanName) {
        LanguageData languageData = new LanguageData();
        languageData.setCode("zh-CN");
        languageData.setLxService("HEADSET_ASR");
        languageData.setDirection("to");
        languageData.setTextCode("zh-CN");
        languageData.setName(lanName);
        languageData.setTts("true");
        languageData.setPinyin("z");
        languageData.setSpeechCode("zh-CN");
        languageData.setLanguageType(AppUtil.languageType);
        return languageData;
    }


    /**
     * 查找from和to语言是否都在支持的语言列表中, 匹配时更新缓存
     *
     * @return true表示from和to都和支持语言有匹配
     */
    public boolean checkInterNational(LxService lxService, List<LanguageData> list, LanguageData languageDataFrom, LanguageData languageDataTo) {
        // Any null argument ends the check with false and saves nothing.
        if (list == null || languageDataFrom == null || languageDataTo == null)
            return false;
        // When both sides report isSameUi for the current language type, it returns false before
        // scanning, so nothing is saved.
        if (languageDataFrom.isSameUi(AppUtil.languageType)
                && languageDataTo.isSameUi(AppUtil.languageType))
            return false;
        // Counts matches, not sides. Two list entries sharing the source code, or a pair whose two
        // codes are equal, reach 2 without a separate match for each side.
        int i = 0;
        for (LanguageData languageData : list) {
            if (languageData.getCode().equals(languageDataFrom.getCode())) {
                i++;
                // 修改cache
                languageDataFrom.setLanguageType(languageData.getLanguageType());
                languageDataFrom.setName(languageData.getName());
                getInstance().saveItemByTag(languageDataFrom, lxService.id() + "FROM");
                if (i == 2)
                    return true;
            }
            if (languageData.getCode().equals(languageDataTo.getCode())) {
                i++;
                languageDataTo.setLanguageType(languageData.getLanguageType());
                languageDataTo.setName(languageData.getName());
                // 修改cache
                getInstance().saveItemByTag(languageDataTo, lxService.id() + "TO");
                if (i == 2)
                    return true;
            }
        }
        // Fewer than two matches in the whole list.
        return false;
    }

}
