package com.raltevo.translatordevice.country;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GetCountryNameSort {

    /**
     * The upper-case first letter of the key, or null when the key does not start with A-Z.
     */
    public String getSortLetterBySortKey(String sortKey) {
        if (sortKey == null || sortKey.trim().isEmpty()) {
            return null;
        }
        String letter = sortKey.trim().substring(0, 1).toUpperCase(Locale.ENGLISH);
        if (letter.matches("[A-Z]")) {
            return letter;
        }
        return null;
    }

    /**
     * Countries whose name, sort key (pinyin) or calling code contains the text, ignoring case.
     */
    public List<CountrySortModel> search(String str, List<CountrySortModel> list) {
        List<CountrySortModel> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        String key = str.trim().toLowerCase(Locale.ROOT);
        String digits = key.startsWith("+") ? key.substring(1) : key;
        for (CountrySortModel model : list) {
            if (contains(model.countryName, key) || contains(model.countrySortKey, key)
                    || (!digits.isEmpty() && contains(model.countryNumber, digits))) {
                result.add(model);
            }
        }
        return result;
    }

    private boolean contains(String value, String key) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(key);
    }
}
