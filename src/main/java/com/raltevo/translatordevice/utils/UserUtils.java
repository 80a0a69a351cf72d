/*
 * Resolves the app's current user from local storage, trying the record under "FORMAL_USER" first
 * and then the one under "ANONYMOUS_USER". When neither exists, most getters build an anonymous
 * user and persist it. Its uid and name are one key made from device build fields and the current
 * time. Storage is the only shared state: each call opens a fresh StorageUtils on the application
 * instance, and nothing is cached here. saveUser writes to the slot chosen by login type and
 * copies the login fields into the process-wide Constant.INSTANCE.
 */
package com.raltevo.translatordevice.utils;

import android.os.Build;

import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.data.User;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.velmevel.translate.Constant;

public class UserUtils {
    /**
     * Same lookup order as the other getters. Unlike getUid, getUserName and getAnonymousCurrent,
     * this creation path also sets the speech language to "en-US". So whichever getter first
     * creates the anonymous user decides whether the stored record has that language.
     */
    public static User getCurrent() {
        User currentUser = new StorageUtils<User>(User.class, ITourBudsApplication.getInstance()).getItemByTag("FORMAL_USER");
        if (currentUser == null) {
            currentUser = new StorageUtils<User>(User.class, ITourBudsApplication.getInstance()).getItemByTag("ANONYMOUS_USER");
        }
        if (currentUser == null) {
            currentUser = new User();
            // The key has the form "@anony_" + manufacturer + "_" + brand + "_" + model + "_" +
            // millis. For example, "M", "B", "X1" and time t give "@anony_M_B_X1_t", so two
            // creations on one device differ only by the time part.
            String anonymousNameKey = "@anony_"+Build.MANUFACTURER+"_"+Build.BRAND+"_"+Build.MODEL+"_" + System.currentTimeMillis();
            if(SystemUtil.checkIsContainChinese(anonymousNameKey)){
                Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
                Matcher m = pattern.matcher(anonymousNameKey);
                anonymousNameKey = m.replaceAll("");
            }
            currentUser.setUserName(anonymousNameKey);
            currentUser.setUid(anonymousNameKey);
            currentUser.setImSpeechLang("en-US");
            currentUser.setLoginType("Anonymous");
            // Persisting the new user makes later calls reuse this uid instead of minting a new
            // time-based key on every lookup.
            new StorageUtils<User>(User.class, ITourBudsApplication.getInstance()).saveByTag(currentUser, "ANONYMOUS_USER");
        }
        return currentUser;
    }

    /**
     * Read-only variant: it returns null when neither record is stored and never creates or saves
     * anything.
     */
    public static User getCurrentNotCreate() {
        User currentUser = new StorageUtils<User>(User.class, ITourBudsApplication.getInstance()).getItemByTag("FORMAL_USER");
        if (currentUser == null) {
            currentUser = new StorageUtils<User>(User.class, ITourBudsApplication.getInstance()).getItemByTag("ANONYMOUS_USER");
        }
        return currentUser;
    }

    /**
     * Uses the same fallback and creation as getCurrent, minus the speech language, and returns
     * only the uid.
     */
    public static String getUid() {
        User currentUser = new StorageUtils<User>(User.class, ITourBudsApplication.getInstance()).getItemByTag("FORMAL_USER");
        if (currentUser == null) {
            currentUser = new StorageUtils<User>(User.class, ITourBudsApplication.getInstance()).getItemByTag("ANONYMOUS_USER");
        }
        if (currentUser == null) {
            currentUser = new User();
            String anonymousNameKey = "@anony_"+Build.MANUFACTURER+"_"+Build.BRAND+"_"+Build.MODEL+"_" + System.currentTimeMillis();
            if(SystemUtil.checkIsContainChinese(anonymousNameKey)){
                Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
                Matcher m = pattern.matcher(anonymousNameKey);
                anonymousNameKey = m.replaceAll("");
            }
            currentUser.setUserName(anonymousNameKey);
            currentUser.setUid(anonymousNameKey);
            currentUser.setLoginType("Anonymous");
            new StorageUtils<User>(User.class, ITourBudsApplication.getInstance()).saveByTag(currentUser, "ANONYMOUS_USER");
        }
        return currentUser.getUid();
    }

    /**
     * Uses the same fallback and creation as getUid, and returns only the user name.
     */
    public static String getUserName() {
        User currentUser = new StorageUtils<User>(User.class, ITourBudsApplication.getInstance()).getItemByTag("FORMAL_USER");
        if (currentUser == null) {
            currentUser = new StorageUtils<User>(User.class, ITourBudsApplication.getInstance()).getItemByTag("ANONYMOUS_USER");
        }
        if (currentUser == null) {
            currentUser = new User();
            String anonymousNameKey = "@anony_"+Build.MANUFACTURER+"_"+Build.BRAND+"_"+Build.MODEL+"_" + System.currentTimeMillis();
            if(SystemUtil.checkIsContainChinese(anonymousNameKey)){
                Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
                Matcher m = pattern.matcher(anonymousNameKey);
                anonymousNameKey = m.replaceAll("");
            }
            currentUser.setUserName(anonymousNameKey);
            currentUser.setUid(anonymousNameKey);
            currentUser.setLoginType("Anonymous");
            new StorageUtils<User>(User.class, ITourBudsApplication.getInstance()).saveByTag(currentUser, "ANONYMOUS_USER");
        }
        return currentUser.getUserName();
    }

    /**
     * Ignores any formal user and only reads or creates the record under "ANONYMOUS_USER".
     */
    public static User getAnonymousCurrent() {
        User currentUser = new StorageUtils<User>(User.class, ITourBudsApplication.getInstance()).getItemByTag("ANONYMOUS_USER");
        if (currentUser == null) {
            currentUser = new User();
            String anonymousNameKey = "@anony_"+Build.MANUFACTURER+"_"+Build.BRAND+"_"+Build.MODEL+"_"  + System.currentTimeMillis();
            if(SystemUtil.checkIsContainChinese(anonymousNameKey)){
                Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
                Matcher m = pattern.matcher(anonymousNameKey);
                anonymousNameKey = m.replaceAll("");
            }
            currentUser.setUserName(anonymousNameKey);
            currentUser.setUid(anonymousNameKey);
            currentUser.setLoginType("Anonymous");
            new StorageUtils<User>(User.class, ITourBudsApplication.getInstance()).saveByTag(currentUser, "ANONYMOUS_USER");
        }
        return currentUser;
    }

    /**
     * A null user returns false before any storage write or Constant update.
     */
    public static boolean saveUser(User user) {
        if (user == null) return false;
        boolean result;
        // Only an exact "Anonymous" login type goes to the anonymous slot; any other value,
        // including null, overwrites the formal record.
        if (user.getLoginType() != null && user.getLoginType().equals("Anonymous")) {
            result = new StorageUtils<User>(User.class, ITourBudsApplication.getInstance()).saveByTag(user, "ANONYMOUS_USER");
        } else {
            result = new StorageUtils<User>(User.class, ITourBudsApplication.getInstance()).saveByTag(user, "FORMAL_USER");
        }
        //设置APP共用登录信息
        Constant.INSTANCE.setLoginToken(user.getLoginToken());
        // These Constant fields are overwritten even when the storage write returned false, so
        // in-memory state can differ from storage.
        Constant.INSTANCE.setUserId(user.getUid());
        Constant.INSTANCE.setAccessToken(user.getAccessToken());
        Constant.INSTANCE.setUserName(user.getUserName());
        // The UI language comes from the static AppUtil.languageType rather than from the user
        // object.
        Constant.INSTANCE.setUiLang(AppUtil.languageType);
        return result;
    }

    /**
     * prefTag must be non-null, since equals is called on it. For any tag other than "Anonymous",
     * null is saved under "FORMAL_USER"; the anonymous record is never touched here.
     */
    public static void clear(String prefTag) {
        if (!prefTag.equals("Anonymous")) {
            new StorageUtils<User>(User.class, ITourBudsApplication.getInstance()).saveByTag(null, "FORMAL_USER");
        }
    }

    /**
     * A fixed value that getTokenType returns unchanged.
     */
    private static final String tokenType = "8";
    public static String getTokenType() {
        return tokenType;
    }
}
