/*
 * Scans text one Unicode code point at a time and reports whether any of them falls in a fixed set
 * of emoji-related ranges and single code points.
 */
package com.raltevo.translatordevice.utils;

/**
 * Emoji detection in text.
 */
public class EmojiUtil {

    /**
     * Whether the text contains an emoji (pictographs, symbols, dingbats, flags, variation
     * selectors).
     */
    public static boolean containsEmoji(String text) {
        if (text == null) return false;
        // Stepping by Character.charCount keeps a surrogate pair together, so a code point above
        // 0xFFFF is tested whole rather than as two halves.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (isEmoji(cp)) return true;
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)   // pictographs, emoticons, transport, flags
                || (cp >= 0x2600 && cp <= 0x27BF) // misc symbols, dingbats
                || (cp >= 0x2B00 && cp <= 0x2BFF) // arrows, stars
                || (cp >= 0x2190 && cp <= 0x21FF) // arrows
                || (cp >= 0x2300 && cp <= 0x23FF) // technical (watch, hourglass)
                || (cp >= 0xFE00 && cp <= 0xFE0F) // variation selectors
                || cp == 0x200D || cp == 0x20E3 || cp == 0x3030 || cp == 0x303D
                || cp == 0x00A9 || cp == 0x00AE || cp == 0x2122;
    }
}
