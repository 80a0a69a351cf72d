/*
 * Reads and writes the current user's settings through StorageUtils, keyed by MQTTHelper.uid,
 * using one shared instance. Each getter loads the stored object fresh on every call and falls
 * back to a fixed value when nothing is stored. Each setter loads the object, changes one field
 * and saves the whole object back. getUserSettings is the only path that writes a full default
 * set: hands-free, translate and prologue on, and the other flags off.
 */
package com.raltevo.translatordevice.utils;

import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.home.data.UserSettings;
import com.raltevo.translatordevice.mqtt.MQTTHelper;

public class UserSettingsUtil {
    public final static boolean DEFAULT_TRANSLATE = false;

    private volatile static UserSettingsUtil mInstance;

    private UserSettingsUtil() {
    }

    /**
     * 获取单例
     */
    public static UserSettingsUtil getInstance() {
        // Double-checked locking on the volatile mInstance keeps to a single instance across
        // threads.
        if (mInstance == null) {
            synchronized (UserSettingsUtil.class) {
                if (mInstance == null) {
                    mInstance = new UserSettingsUtil();
                }
            }
        }
        return mInstance;
    }

    public UserSettings getUserSettings() {
        // Settings are stored per uid, so a change of MQTTHelper.uid switches to a different
        // stored object or to fresh defaults.
        UserSettings userSettings = new StorageUtils<>(UserSettings.class, ITourBudsApplication.getInstance()).getItemByTag(MQTTHelper.uid);
        if (userSettings == null) {
            userSettings = new UserSettings();
            userSettings.setHandsFree(true);
            userSettings.setTranslate(true);
            userSettings.setPrologue(true);
            userSettings.setEnglishTranslate(false);
            userSettings.setReverseTranslate(false);
            userSettings.setGender(false);
            // The finally block saves the defaults even if setPressToTalk throws, so the next read
            // finds a stored object.
            try {
                userSettings.setPressToTalk(false);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                UserSettingsUtil.getInstance().save(userSettings);
            }

        }
        return userSettings;
    }

    public void save(UserSettings userSettings) {
        new StorageUtils<>(UserSettings.class, ITourBudsApplication.getInstance()).saveByTag(userSettings, MQTTHelper.uid);
    }

    public boolean enableSpeaker() {
        // Falls back to true when nothing is stored, matching the hands-free default of
        // getUserSettings.
        UserSettings userSettings = new StorageUtils<>(UserSettings.class, ITourBudsApplication.getInstance()).getItemByTag(MQTTHelper.uid);
        if (userSettings == null) {
            return true;
        } else return userSettings.isHandsFree();
    }

    public void enableSpeaker(boolean handsFree) {
        // A missing object is replaced by a new UserSettings whose other fields are not given the
        // getUserSettings defaults before it is saved.
        UserSettings userSettings = new StorageUtils<>(UserSettings.class, ITourBudsApplication.getInstance()).getItemByTag(MQTTHelper.uid);
        if (userSettings == null) userSettings = new UserSettings();
        userSettings.setHandsFree(handsFree);
        save(userSettings);

    }

    /**
     * Falls back to false when nothing is stored.
     */
    public boolean enableReverse() {
        UserSettings userSettings = new StorageUtils<>(UserSettings.class, ITourBudsApplication.getInstance()).getItemByTag(MQTTHelper.uid);
        if (userSettings == null) {
            return false;
        } else return userSettings.isReverseTranslate();
    }

    public void enableReverse(boolean isReverse) {
        UserSettings userSettings = new StorageUtils<>(UserSettings.class, ITourBudsApplication.getInstance()).getItemByTag(MQTTHelper.uid);
        if (userSettings == null) userSettings = new UserSettings();
        userSettings.setReverseTranslate(isReverse);
        save(userSettings);

    }




    public boolean enableEnglish() {
        UserSettings userSettings = new StorageUtils<>(UserSettings.class, ITourBudsApplication.getInstance()).getItemByTag(MQTTHelper.uid);
        if (userSettings == null) {
            return false;
        } else return userSettings.isEnglishTranslate();
    }

    public void enableEnglish(boolean isEnglishTranslate) {
        UserSettings userSettings = new StorageUtils<>(UserSettings.class, ITourBudsApplication.getInstance()).getItemByTag(MQTTHelper.uid);
        if (userSettings == null) userSettings = new UserSettings();
        userSettings.setEnglishTranslate(isEnglishTranslate);
        save(userSettings);

    }






    /**
     * Falls back to true when nothing is stored, like the translate default of getUserSettings.
     */
    public boolean enableTranslate() {
        UserSettings userSettings = new StorageUtils<>(UserSettings.class, ITourBudsApplication.getInstance()).getItemByTag(MQTTHelper.uid);
        if (userSettings == null) {
            return true;
        } else return userSettings.isTranslate();
    }

    public void enableTranslate(boolean translate) {
        UserSettings userSettings = new StorageUtils<>(UserSettings.class, ITourBudsApplication.getInstance()).getItemByTag(MQTTHelper.uid);
        if (userSettings == null) userSettings = new UserSettings();
        userSettings.setTranslate(translate);
        save(userSettings);

    }

    /**
     * Falls back to true when nothing is stored; this class has no setter for the prologue flag.
     */
    public boolean enablePrologue() {
        UserSettings userSettings = new StorageUtils<>(UserSettings.class, ITourBudsApplication.getInstance()).getItemByTag(MQTTHelper.uid);
        if (userSettings == null) {
            return true;
        } else return userSettings.isPrologue();
    }

    /**
     * 是否美国手机
     */
    public boolean isUsPhone() {
        // Falls back to false when nothing is stored; this class has no setter for this flag.
        UserSettings userSettings = new StorageUtils<>(UserSettings.class, ITourBudsApplication.getInstance()).getItemByTag(MQTTHelper.uid);
        if (userSettings == null) {
            return false;
        } else return userSettings.isUsPhone();
    }
}
