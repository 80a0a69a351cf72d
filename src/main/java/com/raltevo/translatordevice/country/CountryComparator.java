package com.raltevo.translatordevice.country;

import java.util.Comparator;

/**
 * Orders by sort letter A-Z, entries without a letter ("#") last, then by sort key.
 */
public class CountryComparator implements Comparator<CountrySortModel> {

    @Override
    public int compare(CountrySortModel o1, CountrySortModel o2) {
        String l1 = letter(o1);
        String l2 = letter(o2);
        if (!l1.equals(l2)) {
            if ("#".equals(l1)) {
                return 1;
            }
            if ("#".equals(l2)) {
                return -1;
            }
            return l1.compareTo(l2);
        }
        String k1 = o1.countrySortKey == null ? "" : o1.countrySortKey;
        String k2 = o2.countrySortKey == null ? "" : o2.countrySortKey;
        return k1.compareToIgnoreCase(k2);
    }

    static String letter(CountrySortModel model) {
        return model.sortLetters == null || model.sortLetters.isEmpty() ? "#" : model.sortLetters;
    }
}
