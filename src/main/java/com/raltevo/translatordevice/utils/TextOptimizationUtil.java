/*
 * Normalises text by replacing every run of whitespace, including tabs and newlines, with one
 * space and trimming the ends, e.g. "  a\n\tb " gives "a b"; null gives an empty string.
 */
package com.raltevo.translatordevice.utils;

/**
 * Cleans user text before it is sent for translation: trims it and collapses runs of whitespace.
 */
public class TextOptimizationUtil {

    private TextOptimizationUtil() {
    }

    public static String handler(String text) {
        if (text == null) return "";
        return text.replaceAll("\\s+", " ").trim();
    }
}
