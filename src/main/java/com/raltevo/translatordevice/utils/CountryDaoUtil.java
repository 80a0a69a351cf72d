/*
 * Serves country lookups by calling code and by ISO code from a per-language list. getCountryList
 * and checkCountryList load the bundled list on a background executor and store it under a
 * language tag. The lookup methods read the cached list for the current UI language. They fall
 * back to the English list and then to the bundled one, so lookups work before any caching has
 * run.
 */
package com.raltevo.translatordevice.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.raltevo.translatordevice.app.ITourBudsApplication;
import com.raltevo.translatordevice.data.Country;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Country list per UI language (calling code, name, ISO code), taken from the list bundled with
 * the app and cached locally.
 */
public class CountryDaoUtil {
    /**
     * The storage tag is this prefix plus the language, for example "COUNTRY_LIST_en-US".
     */
    private static final String TAG_PREFIX = "COUNTRY_LIST_";

    private static volatile CountryDaoUtil mInstance;

    public interface ResultListener {
        void result(List<Country> list);
    }

    private CountryDaoUtil() {
    }

    public static CountryDaoUtil getInstance() {
        if (mInstance == null) {
            synchronized (CountryDaoUtil.class) {
                if (mInstance == null) {
                    mInstance = new CountryDaoUtil();
                }
            }
        }
        return mInstance;
    }

    private StorageUtils<Country> storage() {
        // A new StorageUtils over the application is made on every call.
        return new StorageUtils<>(Country.class, ITourBudsApplication.getInstance());
    }

    /**
     * The cached list for the language, or null when none is stored.
     */
    public List<Country> checkExitCountry(String language) {
        return storage().getItemsByTag(TAG_PREFIX + language);
    }

    /**
     * Fetches and stores the list for the language when it is not cached yet.
     */
    public void checkCountryList(String language) {
        List<Country> cached = checkExitCountry(language);
        // An empty stored list counts as missing and is loaded again.
        if (cached != null && !cached.isEmpty()) return;
        getCountryListFromServer(language, null);
    }

    public void getCountryList(String language, ResultListener listener) {
        List<Country> cached = checkExitCountry(language);
        if (cached != null && !cached.isEmpty()) {
            // A cached list is delivered synchronously on the calling thread. A load instead
            // reports later, on the main thread.
            if (listener != null) listener.result(cached);
            return;
        }
        getCountryListFromServer(language, listener);
    }

    /**
     * Loads the country list bundled with the app (assets countryList_cn.json / countryList_en.json,
     * see LanManage.getDefCountry) and stores it for the language; no server source for the list
     * exists. The listener is called on the main thread, with null when the list cannot be read.
     */
    public void getCountryListFromServer(final String language, final ResultListener listener) {
        ExecutorUtils.getInstance().execute(() -> {
            List<Country> list = LanManage.INSTANCE.getDefCountry(ITourBudsApplication.getInstance());
            // A null or empty bundled list is not stored, so the next call tries again.
            if (list != null && !list.isEmpty()) {
                for (Country country : list) {
                    // Each country is stamped with the requested language before saving.
                    country.setUiLang(language);
                }
                storage().saveItemsByTag(list, TAG_PREFIX + language);
            }
            if (listener != null) {
                // The listener still runs when loading failed, and then receives null.
                new Handler(Looper.getMainLooper()).post(() -> listener.result(list));
            }
        });
    }

    /**
     * Current UI-language list, else the English one, else the bundled one.
     */
    private List<Country> currentList() {
        List<Country> list = checkExitCountry(AppUtil.languageType);
        if (list == null || list.isEmpty()) list = checkExitCountry("en-US");
        if (list == null || list.isEmpty()) list = LanManage.INSTANCE.getDefCountry(ITourBudsApplication.getInstance());
        // Never returns null; when nothing is found, the lookups see an empty list.
        return list == null ? new ArrayList<>() : list;
    }

    private static String digits(String s) {
        // Strips only '+', spaces and hyphens: "+1-684" becomes "1684". Other characters, such as
        // parentheses, stay and prevent a match.
        return s == null ? "" : s.replace("+", "").replace(" ", "").replace("-", "").trim();
    }

    /**
     * Countries whose calling code starts the number, longest code first; with exact only codes
     * equal to the whole number.
     */
    public List<Country> getCountryByNumber(String number, boolean exact) {
        String n = digits(number);
        List<Country> result = new ArrayList<>();
        if (TextUtils.isEmpty(n)) return result;
        for (Country country : currentList()) {
            String code = digits(country.getCountryCode());
            if (TextUtils.isEmpty(code)) continue;
            // For example, "+1 684 555" becomes "1684555". Codes "1" and "1684" both match as
            // prefixes, and the sort below puts "1684" first. With exact set to true, neither
            // matches.
            if (exact ? n.equals(code) : n.startsWith(code)) result.add(country);
        }
        // Longest code first; codes of equal length keep list order, since List.sort is stable.
        result.sort((a, b) -> digits(b.getCountryCode()).length() - digits(a.getCountryCode()).length());
        return result;
    }

    public Country getCountryByCallingCode(String code) {
        String c = digits(code);
        if (TextUtils.isEmpty(c)) return null;
        for (Country country : currentList()) {
            // The first country in list order with that code wins, so when countries share a code
            // only the earliest is returned.
            if (c.equals(digits(country.getCountryCode()))) return country;
        }
        return null;
    }

    public Country getCountryByCode(String code) {
        // Same lookup as getCountryByCallingCode: the argument is a calling code, not an ISO code.
        return getCountryByCallingCode(code);
    }

    public boolean checkCountryCodeIsCorrect(String code) {
        return getCountryByCallingCode(code) != null;
    }

    private Country getCountryByISO(String iso) {
        if (TextUtils.isEmpty(iso)) return null;
        // Matching ignores case and surrounding spaces in the argument, so " us" matches a stored
        // "US".
        String i = iso.trim().toUpperCase(Locale.ROOT);
        for (Country country : currentList()) {
            if (country.getCountryIso() != null && i.equals(country.getCountryIso().toUpperCase(Locale.ROOT))) {
                return country;
            }
        }
        return null;
    }

    public String getCountryCodeByISO(String iso) {
        Country country = getCountryByISO(iso);
        // An unknown ISO gives an empty string rather than null; getCountryNameByISO does the
        // same.
        return country == null ? "" : country.getCountryCode();
    }

    public String getCountryNameByISO(String iso) {
        Country country = getCountryByISO(iso);
        return country == null ? "" : country.getCountryName();
    }
}
