/*
 * Converts text to pinyin one character at a time through pinyin4j, using a format fixed in the
 * constructor, and appends each result to the output.
 */
package com.raltevo.translatordevice.country;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Turns Chinese characters into toneless lower-case pinyin; other characters are kept as they are.
 */
public class CharacterParserUtil {
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public CharacterParserUtil() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // With WITH_V the vowel ü is written as v, so 绿 gives lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : chs.toCharArray()) {
            String[] py = null;
            // Only the CJK Unified Ideographs range U+4E00 to U+9FA5 is looked up; letters, digits
            // and rarer characters are copied unchanged.
            if (c >= 0x4e00 && c <= 0x9fa5) {
                try {
                    py = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (Exception e) {
                    // A lookup failure falls back to copying the character.
                    py = null;
                }
            }
            if (py != null && py.length > 0) {
                // A character with several readings takes the first one, so "中a" becomes "zhonga".
                sb.append(py[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
